// Stand-in for Minecraft's ItemInHandRenderer: the first-person hands and the items in them.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemInHandRenderer {
    private final ItemModelResolver itemModelResolver;
    private final ItemStackRenderState itemRenderState = new ItemStackRenderState();

    public ItemInHandRenderer(ItemModelResolver itemModelResolver) { this.itemModelResolver = itemModelResolver; }

    public void submitHandsWithItems(float partialTick, PoseStack poseStack, SubmitNodeCollector collector, LocalPlayer player, int light) {
        float swing = player.getAttackAnim(partialTick);
        InteractionHand swingHand = player.swingingArm == null ? InteractionHand.MAIN_HAND : player.swingingArm;
        float pitch = player.getXRot();
        HandRenderSelection selection = evaluateWhichHandsToRender(player);
        if (selection.renderMainHand) {
            float mainSwing = swingHand == InteractionHand.MAIN_HAND ? swing : 0.0F;
            // Equip progress is always 0 here, so held items never lower when switched; Minecraft
            // interpolates it from the hand height.
            submitArmWithItem(player, partialTick, pitch, InteractionHand.MAIN_HAND, mainSwing, player.getMainHandItem(), 0.0F, poseStack, collector, light);
        }
        if (selection.renderOffHand) {
            float offSwing = swingHand == InteractionHand.OFF_HAND ? swing : 0.0F;
            submitArmWithItem(player, partialTick, pitch, InteractionHand.OFF_HAND, offSwing, player.getOffhandItem(), 0.0F, poseStack, collector, light);
        }
    }

    static HandRenderSelection evaluateWhichHandsToRender(LocalPlayer player) {
        // Always both hands; Minecraft's version can pick a single hand, as when a bow or crossbow
        // is held.
        return HandRenderSelection.RENDER_BOTH_HANDS;
    }

    private void submitArmWithItem(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand, float swingProgress,
            ItemStack stack, float equipProgress, PoseStack poseStack, SubmitNodeCollector collector, int light) {
        boolean mainHand = hand == InteractionHand.MAIN_HAND;
        HumanoidArm arm = mainHand ? player.getMainArm() : player.getMainArm().getOpposite();
        int side = arm == HumanoidArm.RIGHT ? 1 : -1;
        poseStack.pushPose();
        // the swing moves the arm and the item
        float swingRoot = Mth.sqrt(swingProgress);
        // Only translations here; Minecraft also rotates the arm and the item through the swing.
        poseStack.translate(side * -0.4F * Mth.sin(swingRoot * (float) Math.PI), 0.2F * Mth.sin(swingRoot * (float) Math.PI * 2.0F),
                -0.2F * Mth.sin(swingProgress * (float) Math.PI));
        poseStack.translate(side * 0.56F, -0.52F + equipProgress * -0.6F, -0.72F);
        ItemDisplayContext context = arm == HumanoidArm.RIGHT ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        if (stack.isEmpty()) {
            if (mainHand) {
                collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(player.getSkin().body().texturePath()),
                        context.name().toLowerCase(Locale.ROOT) + " arm");
            }
        } else {
            renderItem(player, stack, context, poseStack, collector, light);
        }
        poseStack.popPose();
    }

    public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, PoseStack poseStack,
            SubmitNodeCollector collector, int light) {
        if (stack.isEmpty()) return;
        itemModelResolver.updateForTopItem(itemRenderState, stack, displayContext, Minecraft.getInstance().level, entity, displayContext.ordinal());
        if (!itemRenderState.isEmpty()) itemRenderState.submit(poseStack, collector, light, OverlayTexture.NO_OVERLAY, 0);
    }

    enum HandRenderSelection {
        RENDER_BOTH_HANDS(true, true),
        RENDER_MAIN_HAND_ONLY(true, false),
        RENDER_OFF_HAND_ONLY(false, true);

        final boolean renderMainHand;
        final boolean renderOffHand;

        HandRenderSelection(boolean renderMainHand, boolean renderOffHand) {
            this.renderMainHand = renderMainHand;
            this.renderOffHand = renderOffHand;
        }
    }
}
