// Stand-in for Minecraft's Blocks: the vanilla blocks this mod, the example and the tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
	public static final Block AIR = register("air", new Properties().air());
	public static final Block STONE = register("stone", new Properties());
	public static final Block DIRT = register("dirt", new Properties());
	/**
	 * A plain Block without an axis property in this stub, unlike Minecraft's nether portal, whose
	 * states carry the horizontal axis.
	 */
	public static final Block NETHER_PORTAL = register("nether_portal", new Properties().noCollision().lightLevel(state -> 11));

	private Blocks() {
	}

	private static Block register(String path, Properties properties) {
		return Registry.register(BuiltInRegistries.BLOCK, Identifier.parse(path), new Block(properties));
	}
}
