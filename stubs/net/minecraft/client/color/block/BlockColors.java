// Stand-in for Minecraft's BlockColors: the tint sources registered for each block.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
	private final Map<Block, List<BlockTintSource>> tints = new HashMap<>();

	public void register(List<BlockTintSource> sources, Block... blocks) {
		for (Block block : blocks) {
			tints.put(block, sources);
		}
	}

	public int getColor(BlockState state, int tintIndex) {
		List<BlockTintSource> sources = tints.get(state.getBlock());
		return sources == null || tintIndex >= sources.size() ? -1 : sources.get(tintIndex).color(state);
	}
}
