// Stand-in for Minecraft's ItemOwner: who holds a rendered stack.
package net.minecraft.world.entity;

public interface ItemOwner {
    LivingEntity asLivingEntity();
}
