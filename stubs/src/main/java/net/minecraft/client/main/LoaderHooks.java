// What the stand-in client asks of the loader it runs the mod with, at each moment of the game.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public interface LoaderHooks<S> {
    /** Finds the mod and starts it. */
    void load();

    /** The world is joined: client commands are registered. */
    void joinWorld();

    void reload(ResourceManager manager);

    void startTick();

    void endTick();

    /** A payload arrives from the server. */
    void receive(Identifier channel, RegistryFriendlyByteBuf buffer);

    /** The client command dispatcher and the source its commands run with. */
    CommandDispatcher<S> dispatcher();

    S source();

    /** Shows an error in the chat. */
    void error(String message);

    /** Whether the client command dispatcher knows this root. */
    default boolean knowsCommand(String root) { return dispatcher().getRoot().getChild(root) != null; }

    /** Runs a client command (without its slash); the feedback goes to the chat. */
    default void runCommand(String command) {
        try {
            dispatcher().execute(command, source());
        } catch (CommandSyntaxException e) {
            error(e.getMessage());
        }
    }

    default List<String> suggest(String command) {
        return dispatcher().getCompletionSuggestions(dispatcher().parse(command, source())).join().getList().stream().map(Suggestion::getText).toList();
    }
}
