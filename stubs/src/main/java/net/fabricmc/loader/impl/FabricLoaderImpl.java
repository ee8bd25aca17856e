// Stand-in for Fabric Loader: reads fabric.mod.json, calls the client entrypoint, and uses what the mod registered with Fabric API.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.resource.v1.ResourceLoader;
import net.fabricmc.fabric.api.resource.v1.reloader.ResourceReloaderKeys;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.LoaderHooks;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;

public class FabricLoaderImpl implements LoaderHooks<FabricClientCommandSource> {
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource() {
        @Override public void sendFeedback(Component message) { System.out.println("[chat] " + message.getString()); }

        @Override public void sendError(Component message) { System.out.println("[error] " + message.getString()); }
    };

    @Override
    public void load() {
        try (InputStreamReader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
            // Takes each client entrypoint as a plain class name string, from the single
            // fabric.mod.json on the system class path. Fabric Loader also accepts object entries
            // with an adapter and a value, which getAsString rejects here, so the load fails.
            for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't load the mod", e);
        }
    }

    @Override
    public void joinWorld() {
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(dispatcher, new CommandBuildContext());
        }
    }

    /** Runs the listeners so that each ordering holds; the vanilla ones (none here) come before AFTER_VANILLA. */
    @Override
    public void reload(ResourceManager manager) {
        ResourceLoader loader = ResourceLoader.get(PackType.CLIENT_RESOURCES);
        List<Identifier> pending = new ArrayList<>(List.of(ResourceReloaderKeys.AFTER_VANILLA));
        pending.addAll(loader.listeners().keySet());
        while (!pending.isEmpty()) {
            Identifier next = pending.stream()
                    .filter(id -> loader.orderings().stream().noneMatch(o -> o[1].equals(id) && pending.contains(o[0])))
                    .findFirst().orElseThrow(() -> new IllegalStateException("Reload listener orderings form a cycle"));
            pending.remove(next);
            if (loader.listeners().containsKey(next)) loader.listeners().get(next).onResourceManagerReload(manager);
        }
    }

    @Override
    public void startTick() {
        for (ClientTickEvents.StartTick hook : ClientTickEvents.START_CLIENT_TICK.listeners()) hook.onStartTick(Minecraft.getInstance());
    }

    @Override
    public void endTick() {
        for (ClientTickEvents.EndTick hook : ClientTickEvents.END_CLIENT_TICK.listeners()) hook.onEndTick(Minecraft.getInstance());
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void receive(Identifier channel, RegistryFriendlyByteBuf buffer) {
        StreamCodec codec = PayloadTypeRegistry.clientboundPlay().codec(channel);
        ClientPlayNetworking.PlayPayloadHandler handler = ClientPlayNetworking.receiver(channel);
        if (codec == null || handler == null) {
            System.out.println("[error] no receiver for " + channel);
            return;
        }
        handler.receive((CustomPacketPayload) codec.decode(buffer), Minecraft::getInstance);
    }

    @Override
    public CommandDispatcher<FabricClientCommandSource> dispatcher() { return dispatcher; }

    @Override
    public FabricClientCommandSource source() { return source; }

    @Override
    public void error(String message) { source.sendError(Component.literal(message)); }
}
