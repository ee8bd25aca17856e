// Stand-in for Minecraft's MultiBufferSource: the buffers a layer draws into, described in words.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.rendertype.RenderType;

public interface MultiBufferSource {
    void draw(PoseStack poseStack, RenderType renderType, String geometry);
}
