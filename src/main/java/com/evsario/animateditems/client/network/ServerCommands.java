package com.evsario.animateditems.client.network;

import com.evsario.animateditems.AnimatedItems;
import com.evsario.animateditems.client.command.AnimatedItemsCommand;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Runs {@code /animated_items} commands sent by the server.
 *
 * <p>A command received over this channel is executed here, on the client, through
 * the same command tree as the client commands, with a feedback that only logs
 * instead of answering. The dispatcher is built once on first use.</p>
 */
public final class ServerCommands {

    /** The path of the payload received from the server. */
    public static final String CHANNEL_PATH = "command";

    /** The maximum command length. */
    public static final int MAX_LENGTH = 32_767;

    /**
     * A single placeholder source; the feedback below never reads it.
     */
    private static final Object SOURCE = new Object();
    private static CommandDispatcher<Object> dispatcher;

    private ServerCommands() {}

    /** Runs one {@code /animated_items} command received from the server. */
    public static void run(String command) {
        if (command == null || command.isBlank()) return;
        // "/animated_items model set x" and "model set x" both end up as "animated_items model set
        // x".
        String text = command.trim();
        if (text.startsWith("/")) text = text.substring(1);
        if (!text.startsWith(AnimatedItemsCommand.ROOT + " ")) text = AnimatedItemsCommand.ROOT + " " + text;

        try {
            dispatcher().execute(text, SOURCE);
        } catch (CommandSyntaxException e) {
            // Syntax errors log only their message; any other failure logs the stack trace.
            // Neither reaches the server.
            AnimatedItems.LOGGER.warn("Bad command from the server '{}': {}", command, e.getMessage());
        } catch (Exception e) {
            AnimatedItems.LOGGER.warn("Server command '{}' failed", command, e);
        }
    }

    private static CommandDispatcher<Object> dispatcher() {
        // Built on first call and reused. There is no locking around this check.
        if (dispatcher == null) {
            dispatcher = new CommandDispatcher<>();
            // Success messages are dropped and errors only reach the debug log.
            dispatcher.register(AnimatedItemsCommand.build(new AnimatedItemsCommand.Feedback<>() {
                @Override public void success(Object source, String message) {}
                @Override public void error(Object source, String message) {
                    AnimatedItems.LOGGER.debug("Server command: {}", message);
                }
            }));
        }
        return dispatcher;
    }
}
