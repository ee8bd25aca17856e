package com.evsario.animateditems.mixin;

import com.evsario.animateditems.client.render.GeoItemState;
import com.evsario.animateditems.client.render.StateTagging;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routing point for the client item-model resolver.
 *
 * After vanilla's {@code updateForTopItem} resolves the item's layers, run
 * {@link StateTagging#decide} and apply the result to the state:
 * <ul>
 *   <li>{@code GEO} → store the geo payload; {@link ItemStackRenderStateMixin} draws it at submit.</li>
 *   <li>{@code PARENT} → re-resolve as the parent item via {@code appendItemLayers},
 *       keeping the display context.</li>
 *   <li>{@code HIDE} → {@code state.clear()}, hiding the item in that context.</li>
 * </ul>
 */
@Mixin(ItemModelResolver.class)
public abstract class ItemModelResolverMixin {

    @Shadow
    public abstract void appendItemLayers(ItemStackRenderState output, ItemStack itemStack,
                                          ItemDisplayContext displayContext, @Nullable Level level, @Nullable ItemOwner owner, int seed);

    /**
     * Runs at TAIL, so vanilla has already filled the output. The decision then clears it, adds to
     * it, or replaces it.
     */
    @Inject(method = "updateForTopItem", at = @At("TAIL"))
    private void animateditems$afterUpdate(ItemStackRenderState output, ItemStack itemStack, ItemDisplayContext displayContext,
                                           @Nullable Level level, @Nullable ItemOwner owner, int seed, CallbackInfo ci) {
        // With no owner, the decision gets a null entity.
        StateTagging.Decision decision = StateTagging.decide(itemStack, displayContext, owner == null ? null : owner.asLivingEntity());
        switch (decision.kind()) {
            // Clearing also drops any geo payload, through the clear hook in
            // ItemStackRenderStateMixin.
            case HIDE -> output.clear();
            // Handedness is derived from the display context here and stored, so submit later
            // draws with the same side.
            case GEO -> {
                ((GeoItemState) output).animateditems$setGeo(decision.geoItem(), displayContext, StateTagging.isLeftHand(displayContext));
                output.setAnimated();
                // Include the GeckoLib item in the model identity so states of different
                // GeckoLib items are not treated as identical.
                output.appendModelIdentityElement(decision.geoItem());
            }
            case PARENT -> {
                // Drop the fill phase's result (and any geo payload) before re-resolving as the parent.
                output.clear();
                // Restore the display context on the state via the accessor mixin before re-resolving.
                ((ItemStackRenderStateAccessor) output).animateditems$setDisplayContext(displayContext);
                // A fresh stack of the parent item has a count of 1 and carries none of the
                // original stack's data. Level, owner and seed are passed through unchanged.
                appendItemLayers(output, new ItemStack(decision.parentItem()), displayContext, level, owner, seed);
            }
            // Any other kind leaves vanilla's output exactly as resolved.
            default -> { /* vanilla result stands */ }
        }
    }
}
