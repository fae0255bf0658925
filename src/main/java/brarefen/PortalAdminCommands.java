/*
 * Adds the /dimension command: give and igniter both hand out a named igniter, while delete and
 * rename need permission level 2. Names pass through PortalData.cleanName, and islandCenter
 * locates a name's island in the portal void. Delete and rename only reach loaded areas: cubes
 * around online players, the island while the void is loaded, and online players' inventories.
 * Rename moves the island first, then renames portals and igniters, because the portal search uses
 * the new island's center.
 */
package brarefen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class PortalAdminCommands implements ModInitializer {
	/**
	 * Color given to igniters created by the give commands.
	 */
	private static final int DEFAULT_COLOR = 0xF9FFFF;

	@Override
	public void onInitialize() {
		// Runs register each time the command dispatcher is built.
		CommandRegistrationCallback.EVENT.register((dispatcher, context, selection) -> register(dispatcher, context, selection));
	}

	private static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context, Commands.CommandSelection selection) {
		// old_name is a single word, so rename can only address a one-word old name, while every
		// other name argument takes the rest of the line.
		dispatcher.register(Commands.literal("dimension")
				.then(Commands.literal("give")
						.then(Commands.argument("name", StringArgumentType.greedyString())
								.executes(ctx -> giveIgniter(ctx, "name"))))
				.then(Commands.literal("igniter")
						.then(Commands.argument("name", StringArgumentType.greedyString())
								.executes(ctx -> giveIgniter(ctx, "name"))))
				.then(Commands.literal("delete")
						.requires(source -> source.hasPermission(2))
						.then(Commands.argument("name", StringArgumentType.greedyString())
								.executes(PortalAdminCommands::deleteDimension)))
				.then(Commands.literal("rename")
						.requires(source -> source.hasPermission(2))
						.then(Commands.argument("old_name", StringArgumentType.word())
								.then(Commands.argument("new_name", StringArgumentType.greedyString())
										.executes(PortalAdminCommands::renameDimension)))));
	}

	private static int giveIgniter(CommandContext<CommandSourceStack> context, String argumentName) throws CommandSyntaxException {
		// Throws when the command comes from a non-player source, so the console cannot use these
		// subcommands.
		ServerPlayer player = context.getSource().getPlayerOrException();
		String name = clean(StringArgumentType.getString(context, argumentName));
		if (name.isBlank()) {
			context.getSource().sendFailure(Component.literal("Please give the dimension a name."));
			return 0;
		}
		ItemStack stack = DimensionIgniterItem.createStack(name, DEFAULT_COLOR);
		// When the inventory has no room, the stack is dropped at the player instead.
		if (!player.getInventory().add(stack)) {
			player.drop(stack, false);
		}
		player.sendSystemMessage(Component.literal("Gave dimension igniter for " + name + "."));
		return 1;
	}

	private static int deleteDimension(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		MinecraftServer server = context.getSource().getServer();
		ServerPlayer player = context.getSource().getPlayerOrException();
		String name = clean(StringArgumentType.getString(context, "name"));
		// Portals are removed before the island is cleared; removeIgniters runs inside the
		// message, after both, since the string is built left to right.
		int loadedPortals = removeLoadedPortals(server, name);
		boolean cleared = clearIsland(server, name);
		player.sendSystemMessage(Component.literal("Deleted dimension " + name + ": removed " + loadedPortals + " loaded portal blocks and " + removeIgniters(server, name) + " igniters" + (cleared ? ", and cleared its pocket island." : ". Portal void was not loaded, so the pocket island was not cleared.")));
		return 1;
	}

	private static int renameDimension(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
		MinecraftServer server = context.getSource().getServer();
		ServerPlayer player = context.getSource().getPlayerOrException();
		String oldName = clean(StringArgumentType.getString(context, "old_name"));
		String newName = clean(StringArgumentType.getString(context, "new_name"));
		if (oldName.isBlank() || newName.isBlank()) {
			context.getSource().sendFailure(Component.literal("Use /dimension rename <old_name> <new_name>."));
			return 0;
		}
		// Moving onto another name's island would overwrite it.
		ServerLevel voidLevel = server.getLevel(ModContent.PORTAL_VOID);
		BlockPos newCenter = PortalData.islandCenter(newName);
		// Only the single block at the new center is probed, and only when the void is loaded and
		// the two names hash to different centers.
		if (voidLevel != null && !newCenter.equals(PortalData.islandCenter(oldName)) && !voidLevel.getBlockState(newCenter).isAir()) {
			context.getSource().sendFailure(Component.literal("Dimension " + newName + " already has a pocket island."));
			return 0;
		}
		player.sendSystemMessage(Component.literal("Renaming portal, this may take a few moments."));
		// The island moves first, so the portals that moved with it are found near the new center
		// afterwards.
		int moved = preserveIslandForRename(server, oldName, newName);
		int loadedPortals = renameLoadedPortals(server, oldName, newName);
		int igniters = renameIgniters(server, oldName, newName);
		player.sendSystemMessage(Component.literal("Renamed " + oldName + " to " + newName + ". Moved " + moved + " blocks, updated " + loadedPortals + " loaded portals and " + igniters + " igniters."));
		return 1;
	}

	private static String clean(String value) {
		// A null argument becomes empty, which the callers' blank checks then reject.
		return PortalData.cleanName(value == null ? "" : value);
	}

	// Moves the old island's blocks over to the new name's island location.
	private static int preserveIslandForRename(MinecraftServer server, String oldName, String newName) {
		ServerLevel level = server.getLevel(ModContent.PORTAL_VOID);
		if (level == null) {
			return 0;
		}
		BlockPos oldCenter = PortalData.islandCenter(oldName);
		BlockPos newCenter = PortalData.islandCenter(newName);
		// Y is always PLATFORM_Y, so equal X and Z mean the same center and nothing moves;
		// otherwise centers differ by at least 4096 in X or Z, so the two boxes never overlap.
		if (oldCenter.getX() == newCenter.getX() && oldCenter.getZ() == newCenter.getZ()) {
			return 0;
		}
		int moved = 0;
		// Box of 161 by 129 by 129, that is 2,679,201 positions; air is copied too, so every
		// target position is overwritten.
		for (int y = -32; y <= 128; y++) {
			for (int x = -64; x <= 64; x++) {
				for (int z = -64; z <= 64; z++) {
					BlockPos source = oldCenter.offset(x, y, z);
					BlockPos target = newCenter.offset(x, y, z);
					try {
						// Read before the source changes, because clearing the source removes its
						// block entity.
						DimensionPortalBlockEntity portal = ModContent.portalBlockEntity(level, source);
						level.setBlockAndUpdate(target, level.getBlockState(source));
						// The moved portal block gets a fresh block entity, so the portal's data is carried over.
						if (portal != null && level.getBlockEntity(target) instanceof DimensionPortalBlockEntity copy) {
							// Only portal data is copied; other block entities at the target start
							// from whatever their new state creates.
							copy.configure(portal.dimensionName(), portal.color(), Identifier.parse(portal.returnLevel()), portal.returnPos());
						}
						level.setBlockAndUpdate(source, Blocks.AIR.defaultBlockState());
						// Counts only positions that ended up non-air, so empty space is not
						// reported as moved.
						if (!level.getBlockState(target).isAir()) {
							moved++;
						}
					} catch (Throwable ignored) {
					}
				}
			}
		}
		return moved;
	}

	private static int removeLoadedPortals(MinecraftServer server, String name) {
		int count = 0;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			// Cube of radius 32, 274,625 positions per player; a portal found twice is air on the
			// second visit and not counted again.
			count += removeNamedPortalsNear(player.level(), player.blockPosition(), name, 32);
		}
		ServerLevel level = server.getLevel(ModContent.PORTAL_VOID);
		if (level != null) {
			// Searches radius 8 around a point offset by (1, 1, 4) from the island center.
			count += removeNamedPortalsNear(level, PortalData.islandCenter(name).offset(1, 1, 4), name, 8);
		}
		return count;
	}

	private static int renameLoadedPortals(MinecraftServer server, String oldName, String newName) {
		int count = 0;
		HashSet<String> seen = new HashSet<>();
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			count += renameNamedPortalsNear(player.level(), player.blockPosition(), oldName, newName, 32, seen);
		}
		ServerLevel level = server.getLevel(ModContent.PORTAL_VOID);
		if (level != null) {
			// Searches radius 12 around the new center, where the island's portals now stand.
			count += renameNamedPortalsNear(level, PortalData.islandCenter(newName).offset(1, 1, 4), oldName, newName, 12, seen);
		}
		return count;
	}

	private static int removeNamedPortalsNear(ServerLevel level, BlockPos pos, String name, int radius) {
		int removed = 0;
		for (BlockPos candidate : BlockPos.betweenClosed(pos.offset(-radius, -radius, -radius), pos.offset(radius, radius, radius))) {
			DimensionPortalBlockEntity portal = ModContent.portalBlockEntity(level, candidate);
			if (portal != null && name.equals(portal.dimensionName())) {
				level.setBlockAndUpdate(candidate, Blocks.AIR.defaultBlockState());
				removed++;
			}
		}
		return removed;
	}

	private static int renameNamedPortalsNear(ServerLevel level, BlockPos pos, String oldName, String newName, int radius, Set<String> seen) {
		int renamed = 0;
		for (BlockPos candidate : BlockPos.betweenClosed(pos.offset(-radius, -radius, -radius), pos.offset(radius, radius, radius))) {
			DimensionPortalBlockEntity portal = ModContent.portalBlockEntity(level, candidate);
			// The level's identity hash keeps equal coordinates in different dimensions apart, so
			// each position in each level is renamed at most once.
			String key = candidate.getX() + ":" + candidate.getY() + ":" + candidate.getZ() + ":" + System.identityHashCode(level);
			if (portal != null && oldName.equals(portal.dimensionName()) && seen.add(key) && setPortalName(portal, newName)) {
				renamed++;
			}
		}
		return renamed;
	}

	private static boolean setPortalName(DimensionPortalBlockEntity portal, String name) {
		try {
			// The name is written straight into the block entity's private dimensionName field.
			Field field = DimensionPortalBlockEntity.class.getDeclaredField("dimensionName");
			field.setAccessible(true);
			field.set(portal, clean(name));
			try {
				portal.setChanged();
			} catch (Throwable ignored) {
			}
			try {
				// getDeclaredMethod only finds markUpdated if it is declared on the runtime class
				// itself; if it is missing, the rename still counts.
				Method markUpdated = portal.getClass().getDeclaredMethod("markUpdated");
				markUpdated.setAccessible(true);
				markUpdated.invoke(portal);
			} catch (Throwable ignored) {
			}
			// true once the field write succeeded, even if the two follow-up calls failed.
			return true;
		} catch (Throwable ignored) {
			return false;
		}
	}

	private static boolean clearIsland(MinecraftServer server, String name) {
		ServerLevel level = server.getLevel(ModContent.PORTAL_VOID);
		if (level == null) {
			return false;
		}
		BlockPos center = PortalData.islandCenter(name);
		// Clears an 11 by 9 by 13 box, 1,287 blocks, reaching from 4 below to 8 past the center
		// along Z.
		for (int dx = -4; dx <= 6; dx++) {
			for (int dy = -2; dy <= 6; dy++) {
				for (int dz = -4; dz <= 8; dz++) {
					level.setBlockAndUpdate(center.offset(dx, dy, dz), Blocks.AIR.defaultBlockState());
				}
			}
		}
		return true;
	}

	private static int removeIgniters(MinecraftServer server, String name) {
		int count = 0;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Inventory inventory = player.getInventory();
			// Scans every slot of each online player's inventory; offline players and containers
			// are not touched.
			for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null && item.is(ModContent.DIMENSION_IGNITER) && name.equals(DimensionIgniterItem.dimensionName(item))) {
					inventory.setItem(slot, ItemStack.EMPTY);
					count++;
				}
			}
			inventory.setChanged();
		}
		return count;
	}

	private static int renameIgniters(MinecraftServer server, String oldName, String newName) {
		int count = 0;
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			Inventory inventory = player.getInventory();
			for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
				ItemStack item = inventory.getItem(slot);
				if (item != null && item.is(ModContent.DIMENSION_IGNITER) && oldName.equals(DimensionIgniterItem.dimensionName(item))) {
					// A fresh stack keeps only the color and the old count.
					ItemStack stack = DimensionIgniterItem.createStack(newName, DimensionIgniterItem.color(item));
					stack.setCount(item.getCount());
					inventory.setItem(slot, stack);
					count++;
				}
			}
			inventory.setChanged();
		}
		return count;
	}

}
