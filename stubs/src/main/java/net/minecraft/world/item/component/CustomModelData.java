// Stand-in for Minecraft's CustomModelData component: its floats.
package net.minecraft.world.item.component;

import java.util.List;

public record CustomModelData(List<Float> floats) {}
