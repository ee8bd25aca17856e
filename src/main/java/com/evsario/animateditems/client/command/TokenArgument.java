package com.evsario.animateditems.client.command;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

/**
 * One token up to the next space: a model name or an item id such as {@code minecraft:iron_sword},
 * which {@code StringArgumentType.word()} refuses for its colon.
 */
public final class TokenArgument implements ArgumentType<String> {
    private static final SimpleCommandExceptionType EMPTY =
            new SimpleCommandExceptionType(new LiteralMessage("Expected a model or item id"));

    private TokenArgument() {}

    public static TokenArgument token() {
        return new TokenArgument();
    }

    /** The token named {@code name}; throws {@link IllegalArgumentException} when the context has none. */
    public static String get(CommandContext<?> ctx, String name) {
        return ctx.getArgument(name, String.class);
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        if (reader.getCursor() == start) throw EMPTY.createWithContext(reader);
        return reader.getString().substring(start, reader.getCursor());
    }
}
