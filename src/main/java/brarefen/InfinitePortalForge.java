/*
 * Serves as the mod's server-side entry point. It registers content, the chat commands and a
 * handler that runs at the end of every server tick. "/dimension create <name>" and its alias give
 * the player a named igniter in the default color. "/portal <name> color <color>" parses a color
 * and passes it to PortalTicker to recolor loaded portals with that name. Each command handler
 * returns 1 on success and 0 after sending a failure message.
 */
package brarefen;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Arrays;
import java.util.Locale;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InfinitePortalForge implements ModInitializer {
	public static final String MOD_ID = "infinite-portal-forge-rbhb2o5f";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Content is registered first, so the items and blocks exist before any command or tick
		// handler refers to them.
		ModContent.register();
		registerCommands();
		ServerTickEvents.END_SERVER_TICK.register(PortalTicker::tick);
		LOGGER.info("Initializing {}", MOD_ID);
	}

	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			dispatcher.register(Commands.literal("dimension")
				.then(Commands.literal("create")
					.then(Commands.argument("name", StringArgumentType.greedyString())
						.executes(ctx -> createDimensionIgniter(ctx.getSource().getPlayerOrException(), PortalData.cleanName(StringArgumentType.getString(ctx, "name")), false)))));
			// Misspelled alias kept so the old command still works
			dispatcher.register(Commands.literal("demension")
				.then(Commands.literal("create")
					.then(Commands.argument("name", StringArgumentType.greedyString())
						.executes(ctx -> createDimensionIgniter(ctx.getSource().getPlayerOrException(), PortalData.cleanName(StringArgumentType.getString(ctx, "name")), true)))));
			dispatcher.register(Commands.literal("portal")
				.then(Commands.argument("dimension_name", StringArgumentType.string())
					.then(Commands.literal("color")
						.then(Commands.argument("color", StringArgumentType.greedyString())
							.suggests((ctx, builder) -> SharedSuggestionProvider.suggest(Arrays.stream(DyeColor.values()).map(DyeColor::getName), builder))
							.executes(ctx -> recolorPortal(ctx.getSource().getServer(), ctx.getSource().getPlayerOrException(), PortalData.cleanName(StringArgumentType.getString(ctx, "dimension_name")), StringArgumentType.getString(ctx, "color")))))));
		});
	}

	private static int createDimensionIgniter(ServerPlayer player, String name, boolean legacySpelling) {
		if (name.isBlank()) {
			player.createCommandSourceStack().sendFailure(Component.literal("Please give the dimension a name."));
			return 0;
		}

		ItemStack stack = DimensionIgniterItem.createStack(name, PortalData.DEFAULT_COLOR);
		// When the inventory has no room, the igniter is dropped at the player instead of being
		// lost.
		if (!player.getInventory().add(stack)) {
			player.drop(stack, false);
		}
		if (legacySpelling) {
			player.sendSystemMessage(Component.literal("Tip: the command is now spelled /dimension create <name>.").withStyle(ChatFormatting.YELLOW));
		}
		player.sendSystemMessage(Component.literal("Created dimension igniter for '")
			.append(Component.literal(name).withStyle(ChatFormatting.AQUA))
			.append(Component.literal("'. Build a nether-portal-shaped frame from any solid blocks, then ignite its empty inside.")));
		return 1;
	}

	private static int recolorPortal(MinecraftServer server, ServerPlayer player, String name, String colorInput) {
		if (name.isBlank()) {
			player.createCommandSourceStack().sendFailure(Component.literal("Please give the portal dimension name."));
			return 0;
		}

		// A null result means parseColor did not recognize the input, so nothing is recolored.
		Integer color = PortalData.parseColor(colorInput);
		if (color == null) {
			player.createCommandSourceStack().sendFailure(Component.literal("Unknown portal color '")
				.append(Component.literal(colorInput))
				.append(Component.literal("'. Use a dye color like red, light_blue, purple, or a hex color like #33AAFF.")));
			return 0;
		}

		int changedBlocks = PortalTicker.recolorNamedPortals(server, name, color);
		Component message = Component.literal("Portal color for '")
			.append(Component.literal(name).withColor(color))
			.append(Component.literal(String.format(Locale.ROOT, "' changed to #%06X", color)))
			.append(Component.literal(". Updated "))
			.append(Component.literal(Integer.toString(changedBlocks)).withStyle(ChatFormatting.AQUA))
			.append(Component.literal(" loaded portal block" + (changedBlocks == 1 ? "" : "s") + " and matching Dimension Igniters."));
		if (changedBlocks == 0) {
			// message is typed as Component, so copy() is needed to get a mutable component before
			// appending the warning.
			message = message.copy().append(Component.literal(" No loaded portal blocks with that dimension name were found near online players or at the pocket-dimension return portal.").withStyle(ChatFormatting.YELLOW));
		}
		player.sendSystemMessage(message);
		return 1;
	}
}
