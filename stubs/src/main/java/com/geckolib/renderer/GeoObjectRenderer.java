// Stand-in for GeckoLib's GeoObjectRenderer: animates a model's bones and draws it once, described in words.
package com.geckolib.renderer;

import com.geckolib.animatable.GeoAnimatable;
import com.geckolib.animatable.manager.AnimatableManager;
import com.geckolib.animation.AnimationController;
import com.geckolib.cache.animation.BoneAnimation;
import com.geckolib.cache.model.BakedGeoModel;
import com.geckolib.cache.model.GeoBone;
import com.geckolib.model.GeoModel;
import com.geckolib.renderer.base.GeoRenderState;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.Vector3d;

public class GeoObjectRenderer<T extends GeoAnimatable> {
    private final GeoModel<T> model;

    public GeoObjectRenderer(GeoModel<T> model) {
        this.model = model;
    }

    public void submit(T animatable, ItemDisplayContext context, PoseStack poseStack, SubmitNodeCollector collector,
                       int packedLight, int packedOverlay, float partialTick) {
        Draw draw = animate(animatable, context, partialTick);
        // Submits a one-line text description instead of the model's vertices, and light and
        // overlay go unused, whereas GeckoLib renders each cube with them.
        collector.submitCustomGeometry(poseStack, draw.renderType(), draw.geometry());
    }

    public void render(T animatable, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource bufferSource,
                       int packedLight, int packedOverlay, float partialTick) {
        Draw draw = animate(animatable, context, partialTick);
        bufferSource.draw(poseStack, draw.renderType(), draw.geometry());
    }

    private record Draw(RenderType renderType, String geometry) {}

    /** Runs the controllers, poses the bones and describes the draw. */
    private Draw animate(T animatable, ItemDisplayContext context, float partialTick) {
        GeoRenderState state = new GeoRenderState();
        AnimatableManager<T> manager = animatable.getAnimatableInstanceCache().getManagerForId(0);
        ClientLevel level = Minecraft.getInstance().level;
        double now = (level == null ? 0 : level.getGameTime()) + partialTick;

        List<AnimationController<T>> playing = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (AnimationController<T> controller : manager.getAnimationControllers().values()) {
            controller.process(animatable, model, now);
            if (controller.getCurrentAnimation() != null) {
                playing.add(controller);
                names.add(controller.getCurrentAnimationName());
            }
        }

        Identifier modelResource = model.getModelResource(state);
        BakedGeoModel baked = model.getBakedModel(modelResource);
        for (GeoBone bone : baked.bones()) {
            bone.resetPose();
            for (AnimationController<T> controller : playing) {
                BoneAnimation keys = controller.getCurrentAnimation().boneAnimations().get(bone.getName());
                if (keys == null) continue;
                // Only rotation is posed, each playing controller's value simply added, whereas
                // GeckoLib also poses position and scale.
                Vector3d degrees = keys.rotationAt(controller.getAnimationSeconds());
                bone.setRotX(bone.getRotX() + (float) Math.toRadians(degrees.x));
                bone.setRotY(bone.getRotY() + (float) Math.toRadians(degrees.y));
                bone.setRotZ(bone.getRotZ() + (float) Math.toRadians(degrees.z));
            }
        }

        Identifier texture = model.getTextureResource(state);
        String geometry = context.name().toLowerCase(Locale.ROOT) + " geo " + modelResource + " texture " + texture
                + " playing " + (names.isEmpty() ? "none" : String.join(", ", names));
        return new Draw(RenderTypes.entityTranslucent(texture), geometry);
    }
}
