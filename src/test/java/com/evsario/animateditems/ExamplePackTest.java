/*
 * Checks that the first start puts the example pack zip in resourcepacks and records it in the
 * config file, that example_wand draws and plays on a stick with custom_model_data 1, and that
 * installOnce does not bring back a deleted pack.
 */
package com.evsario.animateditems;

import static com.evsario.animateditems.TestClient.run;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evsario.animateditems.client.ExamplePack;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class ExamplePackTest {
  @Test
  void installsOnceAndItsModelPlaysAfterTheNextReload() throws Exception {
    TestClient.start("fabric");
    Path zip = TestClient.gameDir.resolve("resourcepacks/AnimatedItemsExample.zip");
    assertTrue(Files.exists(zip));
    assertTrue(Files.readString(TestClient.gameDir.resolve("config/animateditems.properties")).contains("example_pack_installed=true"));
    String out = run("hold minecraft:stick 1", "frame", "press key.keyboard.r", "tick", "release key.keyboard.r", "frame");
    assertTrue(out.contains("[draw] first_person_right_hand geo animateditems:item/example_wand texture minecraft:textures/item/example_wand.png playing idle"), out);
    assertTrue(out.contains("example_wand.png playing inspect"), out);
    // a deleted pack stays deleted when the game starts again
    Files.delete(zip);
    // The config already marks the pack installed, so this call does not recreate the zip.
    ExamplePack.installOnce(TestClient.gameDir);
    assertFalse(Files.exists(zip));
  }
}
