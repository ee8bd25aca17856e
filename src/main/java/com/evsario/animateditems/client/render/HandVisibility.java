package com.evsario.animateditems.client.render;

import com.evsario.animateditems.client.data.AnimatedItemAction;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.input.ActionStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Centralizes whether the hand opposite an animated item is drawn. For the local
 * player the active standalone model and the active action are considered; for
 * remote players only the definition of the held item.
 */
public final class HandVisibility {

    private HandVisibility() {}

    /**
     * Whether the item at the given hand should be hidden (not drawn) at this moment.
     */
    public static boolean isHidden(@Nullable LivingEntity entity, InteractionHand hand) {
        // Any error keeps the hand drawn.
        try {
            final Minecraft mc = Minecraft.getInstance();
            if (entity == null || mc.player == null) return false;

            if (entity == mc.player) {
                return isHiddenForLocalPlayer(mc.player, hand);
            } else if (entity instanceof AbstractClientPlayer player) {
                return isHiddenForRemotePlayer(player, hand);
            }

            // Entities other than players never hide a hand.
            return false;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Visibility of an item by stack (same rule as {@link #isHidden}, but identifies the
     * hand by object identity).
     */
    public static boolean isHiddenStack(@Nullable LivingEntity entity, ItemStack stack) {
        if (entity == null || stack == null || stack.isEmpty()) return false;
        // Compared by identity, so an equal copy of a held stack matches neither hand and stays
        // visible. The off-hand is tested first.
        if (stack == entity.getOffhandItem()) return isHidden(entity, InteractionHand.OFF_HAND);
        if (stack == entity.getMainHandItem())  return isHidden(entity, InteractionHand.MAIN_HAND);
        return false;
    }

    /** Whether the off-hand remains visible, with the action taking priority over the definition. */
    public static boolean resolveVisibleOffhand(AnimatedItemDefinition def, @Nullable AnimatedItemAction activeAction) {
        // An action's null flag means unset and defers to the definition. With no definition the
        // off-hand stays visible.
        if (activeAction != null && activeAction.visibleOffhand != null) {
            return activeAction.visibleOffhand;
        }
        return def == null || def.visibleOffhand;
    }

    // ============= LOCAL PLAYER =============

    private static boolean isHiddenForLocalPlayer(AbstractClientPlayer player, InteractionHand hand) {
        // --- CASE 0: Standalone model (takes priority) ---
        final AnimatedItemDefinition standaloneDef = ActionStateManager.getActiveStandaloneDefinition();
        // While a standalone model is active, the held items' definitions are ignored and the main
        // hand is never hidden.
        if (standaloneDef != null) {
            // With a standalone model the off-hand is hidden, unless the action or
            // definition keeps it visible.
            if (hand != InteractionHand.OFF_HAND) return false;
            final AnimatedItemAction standaloneAction = ActionStateManager.activeActionOf(standaloneDef);
            return !resolveVisibleOffhand(standaloneDef, standaloneAction);
        }

        // --- CASE 1: Item definition in main hand ---
        final AnimatedItemDefinition mainHandDef = ActionStateManager.definitionOf(player.getMainHandItem());
        if (mainHandDef != null) {
            // An item in the main hand can only hide the off-hand.
            if (hand != InteractionHand.OFF_HAND) return false;

            final AnimatedItemAction action = ActionStateManager.activeActionOf(mainHandDef);
            return !resolveVisibleOffhand(mainHandDef, action);
        }

        // --- CASE 2: Item definition in off-hand ---
        final AnimatedItemDefinition offHandDef = ActionStateManager.definitionOf(player.getOffhandItem());
        if (offHandDef != null) {
            // An item in the off-hand can hide the main hand. The decision uses that definition's
            // visibleOffhand flag.
            if (hand != InteractionHand.MAIN_HAND) return false;

            final AnimatedItemAction action = ActionStateManager.activeActionOf(offHandDef);
            return !resolveVisibleOffhand(offHandDef, action);
        }

        return false;
    }

    // ============= REMOTE PLAYER =============

    private static boolean isHiddenForRemotePlayer(AbstractClientPlayer player, InteractionHand hand) {
        // Main hand is an item definition?
        final AnimatedItemDefinition mainHandDef = ActionStateManager.definitionOf(player.getMainHandItem());
        // Remote players use only the definition flag; active actions are not considered. When
        // both hands hold definitions, the main hand's wins, so only the off-hand can be hidden.
        if (mainHandDef != null) {
            if (hand != InteractionHand.OFF_HAND) return false;
            return !mainHandDef.visibleOffhand;
        }

        // Off-hand is an item definition?
        final AnimatedItemDefinition offHandDef = ActionStateManager.definitionOf(player.getOffhandItem());
        if (offHandDef != null) {
            if (hand != InteractionHand.MAIN_HAND) return false;
            return !offHandDef.visibleOffhand;
        }

        return false;
    }
}
