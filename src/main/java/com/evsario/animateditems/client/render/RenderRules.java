package com.evsario.animateditems.client.render;

import com.evsario.animateditems.client.compat.Stacks;
import com.evsario.animateditems.client.data.AnimatedItemAction;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.gecko.AnimatedItemGeoItem;
import com.evsario.animateditems.client.gecko.RendererCache;
import com.evsario.animateditems.client.input.ActionStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Shared rendering decisions: which model goes where, and with what parent.
 */
public final class RenderRules {

    private RenderRules() {}

    public static boolean isHotbar(ItemDisplayContext displayContext) {
        // ON_SHELF is compared by name, so no reference to that constant is needed.
        return displayContext == ItemDisplayContext.GUI
                || displayContext == ItemDisplayContext.FIXED
                || displayContext == ItemDisplayContext.GROUND
                || displayContext.name().equals("ON_SHELF");
    }

    public static boolean isThirdPerson(ItemDisplayContext displayContext) {
        return displayContext == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND
                || displayContext == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
    }

    public static boolean isFirstPerson(ItemDisplayContext displayContext) {
        return displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
    }

    /**
     * Definition of the animated model for this stack and context, or null if none applies:
     * in hotbar-like contexts only when {@code item_hotbar_model} is set.
     */
    public static @Nullable AnimatedItemDefinition geoDefinition(ItemStack stack, ItemDisplayContext displayContext) {
        final AnimatedItemDefinition def = ActionStateManager.definitionOf(stack);
        if (def == null) return null;
        // GUI, FIXED, GROUND and shelf contexts show the animated model only when the definition
        // opts in.
        if (isHotbar(displayContext) && !def.itemHotbarModel) return null;
        return def;
    }

    public static boolean isLocalHeld(ItemStack stack) {
        final Minecraft mc = Minecraft.getInstance();
        // Identity comparison: only the exact stacks in the local player's hands count.
        return mc.player != null
                && (stack == mc.player.getMainHandItem() || stack == mc.player.getOffhandItem());
    }

    /**
     * The active action's {@code "parent"}, trimmed, or null if there is none.
     * Only applies in third person to a stack held by the local player.
     */
    public static @Nullable String thirdPersonParent(ItemStack stack, ItemDisplayContext displayContext,
                                                     AnimatedItemDefinition def) {
        // Stacks held by other players never get a parent.
        if (!isThirdPerson(displayContext) || !isLocalHeld(stack)) return null;

        final AnimatedItemAction action = ActionStateManager.activeActionOf(def);
        // A blank parent counts as none.
        if (action == null || action.parent == null || action.parent.isBlank()) return null;
        return action.parent.trim();
    }

    /**
     * GeckoLib model of an item. Stacks not held by the local player get the static
     * model. For the local player the static model is also used while an active action
     * is hidden in third person ({@code visible_thirdperson}) or on the hotbar
     * ({@code visible_on_hotbar}); otherwise the animated model is used.
     */
    public static @Nullable AnimatedItemGeoItem geoItemFor(ItemStack stack, ItemDisplayContext displayContext,
                                                            AnimatedItemDefinition def) {
        final int customModelData = Stacks.customModelData(stack);
        // Anything not in the local player's hands always gets the static model.
        if (!isLocalHeld(stack)) {
            return RendererCache.getStaticItem(stack.getItem(), customModelData);
        }

        final AnimatedItemAction action = ActionStateManager.activeActionOf(def);
        // With no active action, the animated model is used in every context.
        if (action != null
                && ((isThirdPerson(displayContext) && !action.visibleThirdperson)
                    || (isHotbar(displayContext) && !action.visibleOnHotbar))) {
            return RendererCache.getStaticItem(stack.getItem(), customModelData);
        }
        return RendererCache.getItem(stack.getItem(), customModelData);
    }

    /**
     * The standalone model, or null if none is active. In third person, when the
     * active action is hidden there, the static model is used.
     */
    public static @Nullable AnimatedItemGeoItem standaloneGeoItem(boolean thirdPerson) {
        final AnimatedItemDefinition def = ActionStateManager.getActiveStandaloneDefinition();
        if (def == null) return null;
        if (thirdPerson && ActionStateManager.shouldHideActiveActionInThirdPerson(def)) {
            return RendererCache.getStandaloneStaticItem(def.modelName);
        }
        return RendererCache.getStandaloneItem(def.modelName);
    }

    /** Whether the entity is the local player. */
    public static boolean isLocalPlayer(@Nullable LivingEntity entity) {
        final Minecraft mc = Minecraft.getInstance();
        return entity != null && entity == mc.player;
    }

    /**
     * Whether vanilla's swing should not be applied because an action is bound
     * to the attack key.
     */
    public static boolean hidesVanillaSwing(ItemStack stack) {
        try {
            // An attack action on the standalone model counts even when another item is held.
            final AnimatedItemDefinition standalone = ActionStateManager.getActiveStandaloneDefinition();
            // The attack keybind id is what actions bind to.
            if (standalone != null && standalone.hasActionOn("key.attack")) return true;
            final AnimatedItemDefinition def = ActionStateManager.definitionOf(stack);
            return def != null && def.hasActionOn("key.attack");
        } catch (Throwable t) {
            // On error, vanilla's swing is kept.
            return false;
        }
    }
}
