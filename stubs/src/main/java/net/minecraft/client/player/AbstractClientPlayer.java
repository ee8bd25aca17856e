// Stand-in for Minecraft's AbstractClientPlayer: a player on the client, with its skin.
package net.minecraft.client.player;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public class AbstractClientPlayer extends LivingEntity {
    private final PlayerSkin skin = new PlayerSkin(new PlayerSkin.Texture(Identifier.fromNamespaceAndPath("minecraft", "textures/entity/player/wide/steve.png")));

    public PlayerSkin getSkin() { return skin; }
}
