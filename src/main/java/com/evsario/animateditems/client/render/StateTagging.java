package com.evsario.animateditems.client.render;

import com.evsario.animateditems.client.compat.Ids;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.gecko.AnimatedItemGeoItem;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Decides what an item model should be in the current context: vanilla, hidden,
 * a GeckoLib model or another item used as parent.
 */
public final class StateTagging {

    public enum Kind { VANILLA, HIDE, GEO, PARENT }

    public record Decision(Kind kind, @Nullable AnimatedItemGeoItem geoItem, @Nullable Item parentItem) {
        /**
         * Shared instances for the two outcomes that carry no model or item.
         */
        static final Decision VANILLA = new Decision(Kind.VANILLA, null, null);
        static final Decision HIDE    = new Decision(Kind.HIDE, null, null);
    }

    private StateTagging() {}

    /** Whether the context is a left-hand one. */
    public static boolean isLeftHand(ItemDisplayContext displayContext) {
        return displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
    }

    /**
     * Decides what the model must be. Never throws: any error ends in vanilla.
     */
    public static Decision decide(ItemStack stack, ItemDisplayContext displayContext, @Nullable LivingEntity heldBy) {
        try {
            // --- LOCAL PLAYER'S THIRD PERSON: standalone gets top priority ---
            if (heldBy != null && RenderRules.isThirdPerson(displayContext) && RenderRules.isLocalPlayer(heldBy)) {
                final HumanoidArm ctxArm = displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                        ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
                if (ctxArm == heldBy.getMainArm()) {
                    final AnimatedItemGeoItem standalone = RenderRules.standaloneGeoItem(true);
                    if (standalone != null) {
                        return new Decision(Kind.GEO, standalone, null);
                    }
                }
            }

            // --- HAND: hide a hand that must not be drawn ---
            final boolean inHand = RenderRules.isThirdPerson(displayContext)
                    || RenderRules.isFirstPerson(displayContext);
            // Hiding comes before the empty check; an empty stack is never hidden.
            if (inHand && heldBy != null && HandVisibility.isHiddenStack(heldBy, stack)) {
                return Decision.HIDE;
            }

            if (stack.isEmpty()) return Decision.VANILLA;

            // --- ITEM WITH A MODEL FOR THIS CONTEXT ---
            final AnimatedItemDefinition def = RenderRules.geoDefinition(stack, displayContext);
            if (def == null) return Decision.VANILLA;

            // --- THIRD PERSON WITH A PARENT: the active action shows another item instead ---
            final String parent = RenderRules.thirdPersonParent(stack, displayContext, def);
            if (parent != null) {
                // Strip the "item/" folder before reading it (supports "item/chest" and "minecraft:item/chest").
                final var item = Ids.item(parent.startsWith("item/") ? parent.substring(5) : parent.replace(":item/", ":"));
                if (item != null) {
                    return new Decision(Kind.PARENT, null, item);
                }
            }

            // --- GECKOLIB ---
            final AnimatedItemGeoItem geoItem = RenderRules.geoItemFor(stack, displayContext, def);
            return geoItem == null ? Decision.VANILLA : new Decision(Kind.GEO, geoItem, null);
        } catch (Throwable ignored) {
            // Any error, including one from a hand or parent lookup, ends in the vanilla model.
            return Decision.VANILLA;
        }
    }
}
