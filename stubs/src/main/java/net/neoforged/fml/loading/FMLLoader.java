// Stand-in for NeoForge's mod loader: reads neoforge.mods.toml, builds the @Mod class with the mod bus, and posts the events.
package net.neoforged.fml.loading;

import com.mojang.brigadier.CommandDispatcher;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.client.main.LoaderHooks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.AddClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Loads a single mod: the first neoforge.mods.toml on the system class path and the first modId
 * found in its text, whereas FML loads every mod it finds and parses the TOML as a whole.
 */
public class FMLLoader implements LoaderHooks<CommandSourceStack> {
    private static final String TOML = "META-INF/neoforge.mods.toml";

    private final IEventBus modBus = IEventBus.create();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack source = new CommandSourceStack();
    private Map<Identifier, ResourceManagerReloadListener> reloadListeners;
    private Map<Identifier, PayloadRegistrar.Registration<?>> payloads;

    @Override
    public void load() {
        try {
            URL toml = ClassLoader.getSystemResource(TOML);
            String text;
            try (InputStream in = toml.openStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
            if (!modId.find()) throw new IllegalStateException(TOML + " names no modId");
            String root = toml.toString().substring(0, toml.toString().length() - TOML.length());
            Class<?> modClass = findModClass(root, modId.group(1));
            // The mod class must have a public constructor whose only parameter is the IEventBus;
            // FML also accepts ModContainer and Dist parameters.
            modClass.getConstructor(IEventBus.class).newInstance(modBus);
            payloads = modBus.post(new RegisterPayloadHandlersEvent()).registrations();
            reloadListeners = modBus.post(new AddClientReloadListenersEvent()).listeners();
        } catch (Exception e) {
            throw new IllegalStateException("Couldn't load the mod", e);
        }
    }

    /** The mod's own class annotated @Mod with that id; only classes naming the annotation are loaded. */
    private static Class<?> findModClass(String root, String modId) throws Exception {
        FileSystem jar = root.startsWith("jar:") ? FileSystems.newFileSystem(java.net.URI.create(root.substring(0, root.length() - 2)), Map.of()) : null;
        Path base = jar != null ? jar.getPath("/") : Path.of(java.net.URI.create(root));
        byte[] marker = "Lnet/neoforged/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);
        try (Stream<Path> files = Files.walk(base)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(new String(marker, StandardCharsets.ISO_8859_1))) continue;
                String name = base.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) return type;
            }
        }
        throw new IllegalStateException("No @Mod class for " + modId);
    }

    @Override
    public void joinWorld() { NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher)); }

    @Override
    public void reload(ResourceManager manager) {
        for (ResourceManagerReloadListener listener : reloadListeners.values()) listener.onResourceManagerReload(manager);
    }

    @Override
    public void startTick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre()); }

    @Override
    public void endTick() { NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()); }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void receive(Identifier channel, RegistryFriendlyByteBuf buffer) {
        PayloadRegistrar.Registration registration = payloads.get(channel);
        if (registration == null) {
            System.out.println("[error] no receiver for " + channel);
            return;
        }
        // The handler is called straight away, inside receive; NeoForge runs play payload handlers
        // on the main game thread by default.
        registration.handler().handle(registration.codec().decode(buffer), Runnable::run);
    }

    @Override
    public CommandDispatcher<CommandSourceStack> dispatcher() { return dispatcher; }

    @Override
    public CommandSourceStack source() { return source; }

    @Override
    public void error(String message) { source.sendFailure(Component.literal(message)); }
}
