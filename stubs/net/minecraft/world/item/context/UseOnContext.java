// Stand-in for Minecraft's UseOnContext: a stack used by a player on one block face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record UseOnContext(Level getLevel, ServerPlayer getPlayer, ItemStack getItemInHand, BlockPos getClickedPos, Direction getClickedFace) {
}
