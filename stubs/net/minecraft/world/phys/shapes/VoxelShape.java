// Stand-in for Minecraft's VoxelShape: one box inside a block.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB bounds) {
}
