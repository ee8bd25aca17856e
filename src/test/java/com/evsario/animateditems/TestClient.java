/*
 * Starts one client per JVM on a fresh temporary game directory, writes a test resource pack into
 * it, and replays text lines on it while capturing all printed output. start builds the directory
 * and client on its first call and returns that client afterwards, whatever loader name is passed;
 * run starts with fabric, so a test needing another loader must be the first to start the client
 * in its JVM. The pack strings hold the sword definition, its animations and broken or incomplete
 * definitions that the reload tests expect to be rejected.
 */
package com.evsario.animateditems;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.main.Main;

/**
 * The stand-in client, started once per test JVM on a fresh game directory holding a test pack,
 * with the typed lines' output captured.
 */
public final class TestClient {
  /**
   * The sword definition: iron_sword with custom_model_data 1001 and ten actions covering
   * cooldown, chain, held key, cancelled keybind, parent, hidden third person and random pick; the
   * last two lack an id and a keybind and are dropped on load.
   */
  static final String SWORD = "{\"item\":\"minecraft:iron_sword\",\"custom_model_data\":1001,\"model\":\"animated_items/geo/test.geo.json\","
      + "\"texture\":\"item/sword\",\"animations\":\"animated_items/animations/test.animation.json\",\"item_hotbar_model\":false,\"actions\":["
      + "{\"id\":\"inspect\",\"keybind\":\"key.keyboard.r\",\"animation\":\"inspect\",\"cooldown_ticks\":30,\"command_onstart\":\"/say start\","
      + "\"command_onfinish\":\"say done\",\"sound\":\"entity.player.levelup;vol:50;pitch:1.5\"},"
      + "{\"id\":\"swing\",\"keybind\":\"key.attack\",\"animation\":\"swing\",\"next\":\"swing2\",\"chain_window_ticks\":2},"
      + "{\"id\":\"swing2\",\"keybind\":\"key.attack\",\"animation\":\"swing2\"},"
      + "{\"id\":\"block\",\"keybind\":\"key.keyboard.space\",\"animation\":\"block\",\"held\":true,\"cancel_keybind\":true,\"visible_offhand\":false},"
      + "{\"id\":\"peek\",\"keybind\":\"key.keyboard.g\",\"animation\":\"inspect\",\"parent\":\"minecraft:item/chest\"},"
      + "{\"id\":\"hide\",\"keybind\":\"key.keyboard.h\",\"animation\":\"swing\",\"visible_thirdperson\":false},"
      + "{\"id\":\"roll\",\"keybind\":\"key.keyboard.j\",\"random_animation\":\"swing2, pose\"},"
      + "{\"id\":\"pose\",\"keybind\":\"key.keyboard.p\",\"animation\":\"pose\"},"
      + "{\"keybind\":\"key.keyboard.k\",\"animation\":\"idle\"},{\"id\":\"nokey\",\"animation\":\"idle\"}]}";
  /**
   * Lengths are in seconds, so 1 is 20 ticks and 0.5 is 10; only inspect moves the camera bone,
   * and pose holds its last frame instead of looping.
   */
  static final String ANIMATIONS = "{\"format_version\":\"1.8.0\",\"animations\":{"
      + "\"idle\":{\"loop\":true,\"animation_length\":1},\"walk\":{\"loop\":true,\"animation_length\":1},"
      + "\"hurt\":{\"loop\":true,\"animation_length\":1},\"fall\":{\"loop\":true,\"animation_length\":1},\"global\":{\"loop\":true,\"animation_length\":1},"
      + "\"inspect\":{\"animation_length\":1,\"bones\":{\"camera\":{\"rotation\":[0,30,0]}}},"
      + "\"swing\":{\"animation_length\":0.5},\"swing2\":{\"animation_length\":0.5},\"block\":{\"loop\":true,\"animation_length\":1},"
      + "\"pose\":{\"loop\":\"hold_on_last_frame\",\"animation_length\":0.5}}}";
  /**
   * Paths are under assets/minecraft in the test pack. orb uses custom_animated_item with no
   * custom_model_data, making it a standalone model; broken is cut-off JSON, nomodel lacks model,
   * texture and animations, ghost names an unknown item and loose has no custom_model_data.
   */
  static final Map<String, String> PACK = Map.of(
      "animated_items/sword.json", SWORD,
      "animated_items/tools/orb.json", "{\"item\":\"custom_animated_item\",\"model\":\"animated_items/geo/test.geo.json\",\"texture\":\"item/orb\","
          + "\"animations\":\"animated_items/animations/test.animation.json\",\"visible_offhand\":false,"
          + "\"actions\":[{\"id\":\"wave\",\"keybind\":\"key.keyboard.v\",\"animation\":\"swing\"},{\"id\":\"hit\",\"keybind\":\"key.attack\",\"animation\":\"swing2\"}]}",
      "animated_items/bow.json", "{\"item\":\"minecraft:bow\",\"custom_model_data\":7,\"model\":\"animated_items/geo/test.geo.json\",\"texture\":\"item/bow\","
          + "\"animations\":\"animated_items/animations/test.animation.json\",\"item_hotbar_model\":true,\"visible_offhand\":false}",
      "animated_items/broken.json", "{\"item\":",
      "animated_items/nomodel.json", "{\"item\":\"minecraft:stick\",\"custom_model_data\":5}",
      "animated_items/ghost.json", "{\"item\":\"minecraft:nosuch\",\"custom_model_data\":3,\"model\":\"m\",\"texture\":\"t\",\"animations\":\"a\"}",
      "animated_items/loose.json", "{\"item\":\"minecraft:torch\",\"model\":\"m\",\"texture\":\"t\",\"animations\":\"a\"}",
      "animated_items/geo/test.geo.json", "{\"minecraft:geometry\":[{\"bones\":[{\"name\":\"root\",\"pivot\":[0,0,0]},{\"name\":\"camera\",\"pivot\":[0,0,0]}]}]}",
      "animated_items/animations/test.animation.json", ANIMATIONS);

  /**
   * Set on the first start and used by tests that move, delete or check files in the game
   * directory.
   */
  static Path gameDir;
  private static Main client;

  private TestClient() {}

  /** Starts the client with "fabric" or "neoforge" and the test pack in place, then reloads once more. */
  public static Main start(String loader) {
    if (client == null) {
      try {
        gameDir = Files.createTempDirectory("animateditems");
        for (Map.Entry<String, String> file : PACK.entrySet()) {
          Path path = gameDir.resolve("resourcepacks/test/assets/minecraft/" + file.getKey());
          Files.createDirectories(path.getParent());
          Files.writeString(path, file.getValue());
        }
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
      client = Main.start(loader, gameDir);
      // the example pack that the first reload installed
      client.run("reload");
    }
    return client;
  }

  /** Plays the lines on a Fabric client and returns what they printed, log included. */
  public static String run(String... lines) {
    // Output printed while the client first starts comes before the streams are swapped and is not
    // captured.
    start("fabric");
    PrintStream out = System.out;
    PrintStream err = System.err;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // Autoflush with UTF-8, matching the decoding on return, so every printed line is in the
    // buffer when it is read.
    PrintStream capture = new PrintStream(buffer, true, StandardCharsets.UTF_8);
    System.setOut(capture);
    System.setErr(capture);
    try {
      for (String line : lines) client.run(line);
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return buffer.toString(StandardCharsets.UTF_8);
  }
}
