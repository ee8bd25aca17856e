// The stand-in client: loads the mod with a loader, enters a world and plays the typed lines of the README.
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.ArmedModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.MultiPackResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.FMLLoader;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final int LIGHT = 15728880;

    private final Minecraft mc = Minecraft.getInstance();
    private final LoaderHooks<?> loader;
    private final Path gameDir;
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(itemModelResolver);
    private final ItemInHandLayer<LivingEntity, ArmedModel> itemInHandLayer = new ItemInHandLayer<>(
            (arm, pose) -> pose.translate(arm == HumanoidArm.RIGHT ? -0.3125F : 0.3125F, 0.625F, 0.0F), itemInHandRenderer);
    private final ItemStackRenderState hotbarState = new ItemStackRenderState();
    private final Camera camera = new Camera();
    private RemotePlayer other;

    private Main(LoaderHooks<?> loader, Path gameDir) {
        this.loader = loader;
        this.gameDir = gameDir;
    }

    public static void main(String[] args) throws IOException {
        // Takes positional arguments, the loader name and then the game folder, with defaults
        // fabric and run. Minecraft's own Main parses named options such as --gameDir and opens
        // the game window instead.
        Main client = start(args.length > 0 ? args[0] : "fabric", Path.of(args.length > 1 ? args[1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) client.run(line);
    }

    /** Loads the mod with "fabric" or "neoforge", reloads resources as the game does at start, and enters a world. */
    public static Main start(String loaderName, Path gameDir) {
        Main client = new Main(loaderName.equals("neoforge") ? new FMLLoader() : new FabricLoaderImpl(), gameDir);
        client.mc.gameDirectory = gameDir.toFile();
        client.loader.load();
        client.run("reload");
        client.mc.level = new ClientLevel();
        client.mc.player = new LocalPlayer();
        client.loader.joinWorld();
        return client;
    }

    /** Plays one typed line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        String arg = words.length > 1 ? words[1] : "";
        // the rest of the line keeps its trailing spaces for suggestions
        String rest = line.stripLeading().substring(words[0].length()).stripLeading();
        switch (words[0]) {
            case "", "quit" -> { }
            case "reload" -> loader.reload(new MultiPackResourceManager(packs()));
            case "hold" -> hold(mc.player, words, line.contains(" off"));
            case "other" -> hold(other == null ? other = new RemotePlayer() : other, words, line.contains(" off"));
            case "press", "release" -> press(arg, words[0].equals("press"));
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) tick();
            }
            case "move" -> move(arg);
            case "camera" -> mc.options.setCameraType(arg.equals("third") ? CameraType.THIRD_PERSON_BACK : CameraType.FIRST_PERSON);
            case "screen" -> mc.gui.setScreen(arg.equals("open") ? new Screen() : null);
            case "frame" -> frame();
            case "chat" -> chat(rest.trim());
            case "suggest" -> System.out.println("[suggest] " + String.join(", ", loader.suggest(rest.startsWith("/") ? rest.substring(1) : rest)));
            case "server" -> {
                RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
                buffer.writeUtf(rest.trim(), 32767);
                loader.receive(Identifier.fromNamespaceAndPath("animateditems", "command"), buffer);
            }
            default -> System.out.println("[error] unknown line: " + line);
        }
    }

    /** Every zip or folder in resourcepacks/, by name. */
    private List<Path> packs() {
        try {
            Path folder = Files.createDirectories(gameDir.resolve("resourcepacks"));
            try (Stream<Path> files = Files.list(folder)) {
                return files.filter(p -> Files.isDirectory(p) || p.toString().endsWith(".zip")).sorted().toList();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void hold(LivingEntity entity, String[] words, boolean offHand) {
        Identifier id = Identifier.parse(words[1]);
        Item item = BuiltInRegistries.ITEM.getValue(id);
        if (!BuiltInRegistries.ITEM.getKey(item).equals(id)) {
            System.out.println("[error] unknown item: " + words[1]);
            return;
        }
        ItemStack stack = new ItemStack(item);
        if (words.length > 2 && words[2].matches("-?\\d+")) stack.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(List.of(Float.parseFloat(words[2]))));
        entity.setItemInHand(offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND, stack.isEmpty() ? ItemStack.EMPTY : stack);
    }

    private static void press(String name, boolean down) {
        InputConstants.Key key = name.startsWith("key.keyboard.") || name.startsWith("key.mouse.") ? InputConstants.getKey(name) : KeyMapping.boundTo(name);
        if (key == null) {
            System.out.println("[error] unknown key: " + name);
            return;
        }
        if (key.getType() == InputConstants.Type.MOUSE) GLFW.setMouseButton(key.getValue(), down);
        else GLFW.setKey(key.getValue(), down);
        KeyMapping.set(key, down);
        if (down) KeyMapping.click(key);
    }

    /** start-tick hooks, the key mappings, the player and the world, end-tick hooks */
    private void tick() {
        loader.startTick();
        if (mc.gui.screen() == null) {
            for (KeyMapping mapping : mc.options.keyMappings) {
                boolean clicked = false;
                while (mapping.consumeClick()) clicked = true;
                if (mapping == mc.options.keyAttack) {
                    if (clicked) mc.player.swing(InteractionHand.MAIN_HAND);
                } else if (clicked || mapping.isDown()) {
                    System.out.println("[vanilla] " + mapping.getName());
                }
            }
        }
        mc.player.tick();
        if (other != null) other.tick();
        mc.level.tick();
        loader.endTick();
    }

    private void move(String state) {
        LocalPlayer p = mc.player;
        p.deltaMovement = switch (state) {
            case "walk", "swim" -> new Vec3(0.1, 0, 0);
            case "sprint" -> new Vec3(0.2, 0, 0);
            case "sneak_walk" -> new Vec3(0.05, 0, 0);
            case "jump" -> new Vec3(0, 0.4, 0);
            case "fall" -> new Vec3(0, -0.5, 0);
            default -> Vec3.ZERO;
        };
        p.onGround = !state.matches("jump|fall|glide");
        p.sprinting = state.equals("sprint");
        p.crouching = state.startsWith("sneak");
        p.visuallySwimming = state.matches("swim|swim_idle|crawl");
        p.inWater = state.startsWith("swim");
        p.climbing = state.equals("climb");
        p.fallFlying = state.equals("glide");
        p.sleeping = state.equals("sleep");
        p.hurtTime = state.equals("hurt") ? 10 : 0;
        p.autoSpinAttack = state.equals("riptide");
    }

    /** the camera, the hands or the held-item layers, then the hotbar slot */
    private void frame() {
        camera.alignWithEntity(0.0F);
        float roll = (float) Math.toDegrees(camera.rotation().getEulerAnglesYXZ(new Vector3f()).z);
        System.out.println(String.format(Locale.ROOT, "[camera] %.1f %.1f %.1f", camera.yRot(), camera.xRot(), roll + 0.0F));
        SubmitNodeCollector collector = (pose, type, geometry) -> draw(pose, geometry);
        PoseStack pose = new PoseStack();
        if (mc.options.getCameraType().isFirstPerson()) {
            itemInHandRenderer.submitHandsWithItems(0.0F, pose, collector, mc.player, LIGHT);
        } else {
            itemInHandLayer.render(pose, (p, type, geometry) -> draw(p, geometry), LIGHT, mc.player, 0, 0, 0, 0, 0, 0);
            if (other != null) {
                MultiBufferSource others = (p, type, geometry) -> draw(p, geometry + " (other player)");
                itemInHandLayer.render(pose, others, LIGHT, other, 0, 0, 0, 0, 0, 0);
            }
        }
        itemModelResolver.updateForTopItem(hotbarState, mc.player.getMainHandItem(), ItemDisplayContext.GUI, mc.level, mc.player, 0);
        if (!hotbarState.isEmpty()) hotbarState.submit(pose, collector, LIGHT, OverlayTexture.NO_OVERLAY, 0);
    }

    private static void draw(PoseStack pose, String geometry) {
        Vector3f at = pose.last().getTranslation(new Vector3f());
        System.out.println(String.format(Locale.ROOT, "[draw] %s at %.2f %.2f %.2f", geometry, at.x, at.y, at.z));
    }

    private void chat(String text) {
        String root = text.startsWith("/") ? text.substring(1).split(" ")[0] : null;
        if (root != null && loader.knowsCommand(root)) loader.runCommand(text.substring(1));
        else if (root != null) mc.player.connection.sendCommand(text.substring(1));
        else System.out.println("[to server] " + text);
    }
}
