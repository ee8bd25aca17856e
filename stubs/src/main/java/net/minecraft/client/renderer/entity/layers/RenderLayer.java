// Stand-in for Minecraft's RenderLayer: one layer drawn over an entity's model.
package net.minecraft.client.renderer.entity.layers;

public abstract class RenderLayer<S, M> {
    private final M parentModel;

    protected RenderLayer(M parentModel) { this.parentModel = parentModel; }

    public M getParentModel() { return parentModel; }
}
