package com.evsario.animateditems.client;

import com.evsario.animateditems.AnimatedItems;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Adds the example pack as a normal resourcepacks zip. Installs once, recorded in
 * config/animateditems.properties, and never again after that, so deleting it sticks.
 */
public final class ExamplePack {
  private static final String FILE_NAME = "AnimatedItemsExample.zip";
  private static final String BUNDLED = "/animateditems_example_pack.zip";

  private ExamplePack() {}

  /** Install the example pack once, ever. Failures just get logged. */
  public static void installOnce(Path gameDir) {
    Path configFile = gameDir.resolve("config").resolve("animateditems.properties");
    Properties config = new Properties();
    try {
      if (Files.exists(configFile)) {
        try (InputStream in = Files.newInputStream(configFile)) {
          config.load(in);
        }
      }
      // A missing file or missing key parses as false, so the install goes ahead.
      if (Boolean.parseBoolean(config.getProperty("example_pack_installed"))) return;

      Path target = gameDir.resolve("resourcepacks").resolve(FILE_NAME);
      // An existing zip is never overwritten, but the flag below is still recorded.
      if (!Files.exists(target)) {
        try (InputStream in = ExamplePack.class.getResourceAsStream(BUNDLED)) {
          // Returns before the flag is written, so a later run tries again.
          if (in == null) {
            // the bundled zip is missing from this build
            return;
          }
          Files.createDirectories(target.getParent());
          Files.copy(in, target);
        }
        AnimatedItems.LOGGER.info("Added the example pack to resourcepacks/{}", FILE_NAME);
      }

      // remember the install so it never happens again
      config.setProperty("example_pack_installed", "true");
      // The config folder may not exist yet on a fresh game directory.
      Files.createDirectories(configFile.getParent());
      try (OutputStream out = Files.newOutputStream(configFile)) {
        config.store(out, "Animated Items");
      }
    } catch (IOException e) {
      // Any IO failure ends the whole step. If the flag wasn't stored, the next run tries again.
      AnimatedItems.LOGGER.warn("Couldn't add the example pack: {}", e.getMessage());
    }
  }
}
