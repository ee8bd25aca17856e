// What the stand-in client asks of the loader it runs the mod with, at each moment of the game.
package net.minecraft.client.main;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public interface LoaderHooks {
    /** Finds the mod and starts it. */
    void load();

    /** The world is joined: client commands are registered. */
    void joinWorld();

    void reload(ResourceManager manager);

    void startTick();

    void endTick();

    /** A payload arrives from the server. */
    void receive(Identifier channel, RegistryFriendlyByteBuf buffer);

    /** Whether the client command dispatcher knows this root. */
    boolean knowsCommand(String root);

    /** Runs a client command (without its slash); the feedback goes to the chat. */
    void runCommand(String command);

    List<String> suggest(String command);
}
