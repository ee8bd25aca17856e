// Stand-in for Brigadier's CommandSyntaxException: a parse or usage error, with where it happened.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;
    private static final int CONTEXT_CHARS = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString());
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    // "reason at position N: ...text<--[HERE]"
    @Override
    public String getMessage() {
        // No check for a null input or a negative cursor; Brigadier then returns only the reason,
        // without position or context.
        String reason = message.getString();
        int from = Math.max(0, cursor - CONTEXT_CHARS);
        String before = (from > 0 ? "..." : "") + input.substring(from, Math.min(cursor, input.length()));
        return reason + " at position " + cursor + ": " + before + "<--[HERE]";
    }
}
