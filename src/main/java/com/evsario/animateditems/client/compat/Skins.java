package com.evsario.animateditems.client.compat;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * Resolves a translucent render type from a player's skin texture.
 */
public final class Skins {
    private Skins() {}

    /** The translucent arm render type for {@code player}'s current skin. */
    public static RenderType armRenderType(AbstractClientPlayer player) {
        // Uses the current skin's body texture, drawn with a translucent entity render type.
        return RenderTypes.entityTranslucent(player.getSkin().body().texturePath());
    }
}
