// The example start: plays the game's part. Starts the stand-in server and client (which load the mod), joins one
// player and runs the lines typed on standard input, printing every chat message the player gets.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * main owns the input loop and the chat output, and run handles one line by its first word. A
 * RuntimeException from bad input, such as a missing word or a number that does not parse, is
 * caught in main, so the session goes on.
 */
public final class ExampleStart {
	private ExampleStart() {
	}

	public static void main(String[] args) throws Exception {
		MinecraftServer server = new MinecraftServer();
		Minecraft client = Minecraft.getInstance();
		ServerPlayer player = server.join(0.5, 64, 0.5);
		// The world's owner, with cheats on, may use every command.
		player.setPermissionLevel(4);
		System.out.println("Joined the overworld at 0.5 64 0.5. Type commands; an empty line or end of input stops.");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.isBlank(); ) {
			System.out.println("> " + line);
			// Trimming first keeps an empty first word out of the split, and " +" merges runs of
			// spaces: "  tp 1  2 3" gives tp, 1, 2, 3.
			String[] words = line.trim().split(" +");
			try {
				run(server, client, player, line, words);
			} catch (RuntimeException e) {
				System.out.println("Could not run that: " + e);
			}
			// Chat is printed even after a failed line and then cleared, so each line shows only
			// the messages it caused.
			for (Component message : player.getMessages()) {
				System.out.println("[chat] " + message.getString());
			}
			player.getMessages().clear();
		}
	}

	private static void run(MinecraftServer server, Minecraft client, ServerPlayer player, String line, String[] words) {
		ServerLevel level = player.level();
		Inventory inventory = player.getInventory();
		// A line starting with a slash goes to the command system whole. The check is on the
		// untrimmed line, so a leading space makes it an unknown verb.
		switch (line.startsWith("/") ? "/" : words[0]) {
			case "/" -> server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), line);
			// Completes what follows the first slash: suggest /portal x color li passes portal x
			// color li. With no slash, indexOf gives -1 and the whole line, verb included, is
			// passed.
			case "suggest" -> System.out.println(server.getCommands().getDispatcher()
				.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), player.createCommandSourceStack()).getList());
			// Words 1-3 and 4-6 are opposite corners, both included, and word 7 is the block id:
			// fill 0 64 0 2 64 0 minecraft:stone sets three blocks.
			case "fill" -> {
				BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(words[7])).defaultBlockState();
				for (BlockPos pos : BlockPos.betweenClosed(pos(words, 1), pos(words, 4))) {
					level.setBlockAndUpdate(pos, state);
				}
			}
			// Words 1-3 are each absolute or ~ relative. An optional word 4 names a dimension, or
			// else the current level is kept. Passing the current yaw and pitch keeps the facing.
			case "tp" -> player.teleportTo(words.length > 4 ? server.getLevel(ResourceKey.create(Registries.DIMENSION, Identifier.parse(words[4]))) : level, coordinate(words[1], player.getX()), coordinate(words[2], player.getY()), coordinate(words[3], player.getZ()), Set.of(), player.getYRot(), player.getXRot(), true);
			case "where" -> System.out.printf(Locale.ROOT, "%s %.1f %.1f %.1f%n", level.dimension().identifier(), player.getX(), player.getY(), player.getZ());
			case "permission" -> player.setPermissionLevel(Integer.parseInt(words[1]));
			case "select" -> inventory.setSelectedSlot(Integer.parseInt(words[1]));
			// Uses the selected item on the block at words 1-3 with the face in word 4, as in use
			// 1 64 5 up; valueOf needs the upper-case constant name.
			case "use" -> System.out.println(inventory.getSelectedItem().getItem().useOn(new UseOnContext(level, player, inventory.getSelectedItem(), pos(words, 1),
				Direction.valueOf(words[4].toUpperCase(Locale.ROOT)))));
			// x and z get 0.5 to centre the item on its block; y is used as given.
			case "summon" -> level.addFreshEntity(new ItemEntity(level, Double.parseDouble(words[2]) + 0.5, Double.parseDouble(words[3]), Double.parseDouble(words[4]) + 0.5,
				new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(words[1])))));
			// The grid is the selected stack, then one fresh stack per named id, in order. The
			// named items cost nothing, and a result replaces the whole selected stack whatever
			// its count.
			case "craft" -> {
				List<ItemStack> grid = new ArrayList<>(List.of(inventory.getSelectedItem()));
				Arrays.stream(words, 1, words.length).forEach(id -> grid.add(new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(id)))));
				ItemStack result = server.craft(new CraftingInput(grid), level);
				System.out.println(result.isEmpty() ? "Nothing crafted." : "Crafted " + result.getHoverName().getString());
				if (!result.isEmpty()) {
					inventory.setItem(inventory.getSelectedSlot(), result);
				}
			}
			case "tick" -> {
				// Runs words[1] rounds, or one without a count, each ticking the server before the
				// client; tick 80 covers the portal cooldown.
				for (int tick = 0; tick < (words.length > 1 ? Integer.parseInt(words[1]) : 1); tick++) {
					server.tick();
					client.tick();
				}
			}
			case "look" -> {
				BlockState state = level.getBlockState(pos(words, 1));
				BlockEntity blockEntity = level.getBlockEntity(pos(words, 1));
				// -1 is taken as no tint. Otherwise the mask keeps the low 24 bits, so 0xFF123456
				// prints as #123456.
				int tint = client.getBlockColors().getColor(state, 0);
				System.out.println(state + (tint == -1 ? "" : String.format(Locale.ROOT, " tint #%06X", tint & 0xFFFFFF))
					+ (blockEntity == null ? "" : " " + blockEntity.getUpdateTag(null)));
			}
			case "inv" -> {
				for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
					ItemStack stack = inventory.getItem(slot);
					if (!stack.isEmpty()) {
						System.out.println("slot " + slot + ":");
						stack.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).forEach(tooltip -> System.out.println("  " + tooltip.getString()));
						if (stack.isBarVisible()) {
							System.out.printf(Locale.ROOT, "  bar %d/13 #%06X%n", stack.getBarWidth(), stack.getBarColor());
						}
					}
				}
			}
			case "restart" -> {
				server.restart();
				System.out.println("World saved and loaded again.");
			}
			default -> System.out.println("Unknown verb: " + words[0]);
		}
	}

	private static BlockPos pos(String[] words, int from) {
		// A line with too few words throws ArrayIndexOutOfBoundsException here, which main
		// reports.
		return new BlockPos(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
	}

	private static double coordinate(String word, double current) {
		// ~ alone keeps the current value, ~2 adds 2, and a plain number replaces it: with x at
		// 0.5, ~-1 gives -0.5.
		return word.startsWith("~") ? current + (word.length() > 1 ? Double.parseDouble(word.substring(1)) : 0) : Double.parseDouble(word);
	}
}
