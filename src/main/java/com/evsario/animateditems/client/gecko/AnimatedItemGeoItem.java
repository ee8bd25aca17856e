package com.evsario.animateditems.client.gecko;

import com.evsario.animateditems.client.anim.AnimationData;
import com.evsario.animateditems.client.anim.AnimationPicker;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.input.ActionStateManager;
import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.instance.AnimatableInstanceCache;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.animation.RawAnimation;
import com.geckolib.animation.object.PlayState;
import com.geckolib.animation.state.AnimationTest;
import com.geckolib.util.GeckoLibUtil;

/**
 * One playable instance of a model: a {@link GeoAnimatable} with its own animatable instance
 * cache, renderer and animation picking state.
 */
public class AnimatedItemGeoItem implements GeoAnimatable {
    private final AnimatedItemDefinition definition;
    /**
     * GeckoLib keeps this instance's animation state in the cache, so a new instance starts its
     * animations over.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final AnimatedItemGeoRenderer renderer;
    /** Per-instance memory for {@link AnimationPicker}. */
    private final AnimationPicker.Tracker tracker = new AnimationPicker.Tracker();
    /** Whether this instance is the static variant. */
    private final boolean staticMode;

    public AnimatedItemGeoItem(AnimatedItemDefinition definition, boolean staticMode) {
        this.definition = definition;
        this.staticMode = staticMode;
        // Runs after definition and staticMode are assigned, because the renderer is handed this
        // partly built instance.
        this.renderer = new AnimatedItemGeoRenderer(definition, this);
    }

    public boolean isStaticMode() { return staticMode; }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Controller 1 — the always-on `global` loop. A model without a global animation
        // simply stops this controller.
        controllers.add(new AnimationController("global_controller", 0, test -> {
            // Checked on every evaluation, so a global animation that appears after a reload
            // starts without registering the controller again.
            if (!animations().has("global")) return PlayState.STOP;
            test.setAnimation(RawAnimation.begin().thenLoop("global"));
            return PlayState.CONTINUE;
        }));

        // Controller 2 — the action animation chosen by AnimationPicker, translated into
        // GeckoLib's play commands.
        controllers.add(new AnimationController("main_controller", 2, this::predicate));
    }

    private PlayState predicate(AnimationTest<AnimatedItemGeoItem> test) {
        // With no choice, the action controller stops and only the global loop plays.
        AnimationPicker.Choice choice = AnimationPicker.pick(animations(), staticMode, tracker);
        if (choice == null) return PlayState.STOP;
        // Resetting first makes a re-chosen animation with the same name play from its first frame
        // instead of carrying on where it was.
        if (choice.restart()) test.controller().reset();
        // LOOP repeats, ONCE plays through once, and HOLD stops on the last frame until another
        // choice replaces it.
        test.setAnimation(switch (choice.mode()) {
            case LOOP -> RawAnimation.begin().thenLoop(choice.name());
            case ONCE -> RawAnimation.begin().thenPlay(choice.name());
            case HOLD -> RawAnimation.begin().thenPlayAndHold(choice.name());
        });
        return PlayState.CONTINUE;
    }

    /** Lazy view over whatever animation set is loaded right now. */
    public AnimationData animations() { return ActionStateManager.animations(definition); }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    public AnimatedItemDefinition getDefinition() {
        return definition;
    }

    /** Returns the renderer created for this instance. */
    public AnimatedItemGeoRenderer getRenderer() {
        return renderer;
    }
}
