// Stand-in for Minecraft's client: runs the client entrypoints and client ticks.
package net.minecraft.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.color.block.BlockColors;

public class Minecraft {
	private static Minecraft instance;
	private final BlockColors blockColors = new BlockColors();

	private Minecraft() {
		FabricLoader.invokeEntrypoints("client", ClientModInitializer.class, ClientModInitializer::onInitializeClient);
	}

	public static synchronized Minecraft getInstance() {
		if (instance == null) {
			instance = new Minecraft();
		}
		return instance;
	}

	public BlockColors getBlockColors() {
		return blockColors;
	}

	public void tick() {
		// Only fires the end-of-tick event; Minecraft's tick also runs the game first.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}
}
