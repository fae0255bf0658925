// Stand-in for Minecraft's BlockPos: an immutable block position.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

public record BlockPos(int getX, int getY, int getZ) {
	public static final BlockPos ZERO = new BlockPos(0, 0, 0);

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	/**
	 * Builds a list of separate immutable positions; Minecraft yields one reused mutable position,
	 * so its callers must copy it.
	 */
	public static Iterable<BlockPos> betweenClosed(BlockPos from, BlockPos to) {
		List<BlockPos> all = new ArrayList<>();
		for (int x = Math.min(from.getX, to.getX); x <= Math.max(from.getX, to.getX); x++) {
			for (int y = Math.min(from.getY, to.getY); y <= Math.max(from.getY, to.getY); y++) {
				for (int z = Math.min(from.getZ, to.getZ); z <= Math.max(from.getZ, to.getZ); z++) {
					all.add(new BlockPos(x, y, z));
				}
			}
		}
		return all;
	}

	public BlockPos offset(int x, int y, int z) {
		return new BlockPos(getX + x, getY + y, getZ + z);
	}

	public BlockPos relative(Direction direction, int distance) {
		return offset(direction.stepX * distance, direction.stepY * distance, direction.stepZ * distance);
	}

	public BlockPos relative(Direction direction) {
		return relative(direction, 1);
	}

	public BlockPos above(int distance) {
		return offset(0, distance, 0);
	}

	public BlockPos above() {
		return above(1);
	}

	public BlockPos below() {
		return above(-1);
	}

	public BlockPos immutable() {
		return this;
	}

	@Override
	public String toString() {
		return getX + " " + getY + " " + getZ;
	}
}
