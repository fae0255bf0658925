package brarefen;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

/**
 * A stand-in server that loaded the mod through fabric.mod.json, and one player in its overworld.
 */
abstract class GameTest {
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel overworld = server.overworld();
	final ServerPlayer player = server.join(0.5, 64, 0.5);

	/** Runs a command line as the player and returns the chat lines it got, one a line. */
	String run(String command) {
		player.getMessages().clear();
		server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
		return player.getMessages().stream().map(Component::getString).collect(Collectors.joining("\n"));
	}

	ItemStack slot(int slot) {
		return player.getInventory().getItem(slot);
	}

	/** A stone frame in the player's level around an empty inside of width x height whose bottom-left inside block is corner. */
	void frame(BlockPos corner, Direction.Axis axis, int width, int height) {
		Direction along = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
		for (int across = -1; across <= width; across++) {
			for (int up = -1; up <= height; up++) {
				boolean inside = across >= 0 && across < width && up >= 0 && up < height;
				player.level().setBlockAndUpdate(corner.relative(along, across).above(up), (inside ? Blocks.AIR : Blocks.STONE).defaultBlockState());
			}
		}
	}

	InteractionResult use(ItemStack stack, BlockPos pos, Direction face) {
		return stack.getItem().useOn(new UseOnContext(player.level(), player, stack, pos, face));
	}

	/** Ignites a 2x3 X-plane portal for the igniter of /dimension create name, inside from corner. */
	void ignite(String name, BlockPos corner) {
		int free = 0;
		while (!slot(free).isEmpty()) {
			free++;
		}
		run("/dimension create " + name);
		frame(corner, Direction.Axis.X, 2, 3);
		use(slot(free), corner.below(), Direction.UP);
	}

	/** Ignites a portal for name at corner, enters its island once and comes back beside the portal. */
	ServerLevel enterOnce(String name, BlockPos corner) {
		ignite(name, corner);
		player.setPos(corner.getX() + 0.5, corner.getY(), corner.getZ() + 0.5);
		server.tick();
		player.teleportTo(overworld, 5.5, 65, 8.5, Set.of(), 0, 0, true);
		return server.getLevel(ModContent.PORTAL_VOID);
	}
}
