// Stand-in for Minecraft's LivingEntity: the state the mod reads, its hands and its arm swing.
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class LivingEntity implements ItemOwner {
    /**
     * Fixed at six ticks here; Minecraft lengthens or shortens the swing with Haste and Mining
     * Fatigue.
     */
    private static final int SWING_DURATION = 6;

    public int hurtTime;
    public boolean swinging;
    public int swingTime;
    public float attackAnim;
    public float oAttackAnim;
    public InteractionHand swingingArm;
    // the state set by the stand-in client's "move"
    public Vec3 deltaMovement = Vec3.ZERO;
    public boolean onGround = true, sprinting, crouching, visuallySwimming, inWater, inLava, fallFlying, sleeping, climbing, autoSpinAttack;
    public float yRot, xRot;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private final RandomSource random = RandomSource.create();

    @Override public LivingEntity asLivingEntity() { return this; }

    public ItemStack getMainHandItem() { return mainHand; }

    public ItemStack getOffhandItem() { return offHand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    /**
     * Always right here; Minecraft reads the entity's chosen main arm.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public boolean onGround() { return onGround; }

    public boolean isSprinting() { return sprinting; }

    public boolean isCrouching() { return crouching; }

    public boolean isVisuallySwimming() { return visuallySwimming; }

    public boolean isInWater() { return inWater; }

    public boolean isInLava() { return inLava; }

    public boolean isFallFlying() { return fallFlying; }

    public boolean isSleeping() { return sleeping; }

    public boolean onClimbable() { return climbing; }

    public boolean isAutoSpinAttack() { return autoSpinAttack; }

    public float getYRot() { return yRot; }

    public float getXRot() { return xRot; }

    /**
     * The position is fixed at 0, 64, 0 in this stub; Minecraft returns the entity's real
     * position.
     */
    public double getX() { return 0; }

    public double getY() { return 64; }

    public double getZ() { return 0; }

    public RandomSource getRandom() { return random; }

    public void swing(InteractionHand hand) {
        if (!swinging || swingTime >= SWING_DURATION / 2 || swingTime < 0) {
            swingTime = -1;
            swinging = true;
            swingingArm = hand;
        }
    }

    public float getAttackAnim(float partialTick) {
        float diff = attackAnim - oAttackAnim;
        if (diff < 0) diff++;
        return oAttackAnim + diff * partialTick;
    }

    /** One game tick: the swing and the hurt time advance. */
    public void tick() {
        if (hurtTime > 0) hurtTime--;
        oAttackAnim = attackAnim;
        if (swinging) {
            if (++swingTime >= SWING_DURATION) {
                swingTime = 0;
                swinging = false;
            }
        } else {
            swingTime = 0;
        }
        attackAnim = (float) swingTime / SWING_DURATION;
    }
}
