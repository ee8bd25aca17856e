package com.evsario.animateditems.neoforge;

import com.evsario.animateditems.AnimatedItems;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/** NeoForge client entry point. The event-bus listeners are registered in
 *  {@link NeoForgeClientSetup}. */
@Mod(value = AnimatedItems.MOD_ID, dist = Dist.CLIENT)
public final class AnimatedItemsNeoForge {

	/**
	 * NeoForge passes the mod event bus to the constructor. The annotation limits loading to the
	 * client distribution.
	 */
	public AnimatedItemsNeoForge(IEventBus modBus) {
		NeoForgeClientSetup.init(modBus);
	}
}
