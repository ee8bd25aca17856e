package com.evsario.animateditems.client.gecko;

import com.evsario.animateditems.client.camera.CameraBoneController;
import com.evsario.animateditems.client.compat.Frames;
import com.evsario.animateditems.client.data.AnimatedItemDefinition;
import com.evsario.animateditems.client.render.RenderRules;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.renderer.GeoObjectRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemDisplayContext;

/**
 * Draws one {@link AnimatedItemGeoItem} through GeckoLib's renderer with the definition's
 * {@link AnimatedItemGeoModel}. In first person the posed {@code camera} bone is handed to
 * {@link CameraBoneController}.
 */
public class AnimatedItemGeoRenderer extends GeoObjectRenderer<AnimatedItemGeoItem> {
    private final AnimatedItemDefinition definition;
    private final AnimatedItemGeoItem animatable;

    public AnimatedItemGeoRenderer(AnimatedItemDefinition definition, AnimatedItemGeoItem animatable) {
        super(new AnimatedItemGeoModel(definition));
        this.definition = definition;
        this.animatable = animatable;
    }

    /** Draws into a buffer source (the third-person layer). */
    public void renderAnimatedItem(ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffers,
            int light, int overlay, boolean leftHand) {
        render(animatable, context, poseStack, buffers, light, overlay, Frames.partialTick());
        updateCamera(context);
    }

    /** Submits to the frame's node collector (item render states and the first-person layer). */
    public void submitAnimatedItem(ItemDisplayContext context, PoseStack poseStack, SubmitNodeCollector collector,
            int light, int overlay, boolean leftHand) {
        submit(animatable, context, poseStack, collector, light, overlay, Frames.partialTick());
        updateCamera(context);
    }

    private void updateCamera(ItemDisplayContext context) {
        BakedGeoModel model = GeoModels.model(definition);
        if (model == null || !RenderRules.isFirstPerson(context)) return;
        model.getBone("camera").ifPresent(bone -> CameraBoneController.update(bone.getRotX(), bone.getRotY(), bone.getRotZ()));
    }
}
