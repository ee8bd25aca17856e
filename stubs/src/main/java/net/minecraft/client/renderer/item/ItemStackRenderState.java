// Stand-in for Minecraft's ItemStackRenderState: what one item resolves to, drawn at submit.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemStackRenderState {
    ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    /** the item model of each layer */
    final List<Identifier> layers = new ArrayList<>();

    public void clear() {
        displayContext = ItemDisplayContext.NONE;
        layers.clear();
    }

    public boolean isEmpty() { return layers.isEmpty(); }

    /** Nothing is cached between frames here, so neither changes what is drawn. */
    public void setAnimated() {}

    public void appendModelIdentityElement(Object element) {}

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        for (Identifier model : layers) {
            collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(model),
                    displayContext.name().toLowerCase(Locale.ROOT) + " item " + model);
        }
    }
}
