/*
 * Defines the Dimension Igniter item, which binds a dimension name and a 24-bit color to a stack.
 * Both values are stored in the stack's custom data tag and are also shown in its custom display
 * name. The static helpers read and write these values: createStack builds a new stack,
 * copyWithColor is used by the dye recipe, and setStackColor edits a stack in place. Readers fall
 * back to "unnamed" and the default color when a key is missing. On the server, useOn finds an
 * empty frame and fills its interior with portal blocks whose block entities get the stack's name,
 * its color and a return point.
 */
package brarefen;

import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class DimensionIgniterItem extends Item {
	/**
	 * These keys name the entries in the custom data tag. If they are renamed, existing stacks
	 * lose their name and color and fall back to the defaults.
	 */
	private static final String NAME_KEY = "dimension_name";
	private static final String COLOR_KEY = "color";

	public DimensionIgniterItem(Properties properties) {
		super(properties);
	}

	public static ItemStack createStack(String dimensionName, int color) {
		ItemStack stack = new ItemStack(ModContent.DIMENSION_IGNITER);
		CompoundTag tag = new CompoundTag();
		tag.putString(NAME_KEY, PortalData.cleanName(dimensionName));
		// The mask keeps only the RGB bits, so a value such as 0xFF33AAFF is stored as 0x33AAFF.
		tag.putInt(COLOR_KEY, color & 0xFFFFFF);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		applyDisplayName(stack, PortalData.cleanName(dimensionName), color);
		return stack;
	}

	public static String dimensionName(ItemStack stack) {
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		// A missing key gives "unnamed", which useOn treats as an igniter that is not bound to a
		// dimension.
		return PortalData.cleanName(tag.getStringOr(NAME_KEY, "unnamed"));
	}

	public static int color(ItemStack stack) {
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		return tag.getIntOr(COLOR_KEY, PortalData.DEFAULT_COLOR) & 0xFFFFFF;
	}

	/**
	 * The name is taken from the copy's tag if it has one, otherwise from dimensionName. The
	 * rebuilt tag and display name therefore always carry a name.
	 */
	public static ItemStack copyWithColor(ItemStack stack, int newColor) {
		ItemStack result = stack.copyWithCount(1);
		CompoundTag tag = result.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		String name = PortalData.cleanName(tag.getStringOr(NAME_KEY, dimensionName(stack)));
		tag.putString(NAME_KEY, name);
		tag.putInt(COLOR_KEY, newColor & 0xFFFFFF);
		result.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		applyDisplayName(result, name, newColor);
		return result;
	}

	/**
	 * Unlike copyWithColor, this changes the given stack itself and does nothing when the stack is
	 * a different item.
	 */
	public static void setStackColor(ItemStack stack, int newColor) {
		if (!stack.is(ModContent.DIMENSION_IGNITER)) {
			return;
		}
		String name = dimensionName(stack);
		CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
		tag.putString(NAME_KEY, name);
		tag.putInt(COLOR_KEY, newColor & 0xFFFFFF);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
		applyDisplayName(stack, name, newColor);
	}

	/**
	 * The prefix is light purple, and only the dimension name part is drawn in the stored color.
	 */
	private static void applyDisplayName(ItemStack stack, String dimensionName, int color) {
		stack.set(DataComponents.CUSTOM_NAME, Component.literal("Dimension Igniter: ")
			.append(Component.literal(PortalData.cleanName(dimensionName)).withColor(color & 0xFFFFFF))
			.withStyle(ChatFormatting.LIGHT_PURPLE));
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		ItemStack stack = context.getItemInHand();
		// On the client this only reports success and places nothing. All block changes happen in
		// the server branch below.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		if (!(level instanceof ServerLevel serverLevel)) {
			return InteractionResult.PASS;
		}

		String name = dimensionName(stack);
		// Stacks without a real name are refused before any frame search, so a portal is never
		// configured as "unnamed".
		if (name.isBlank() || "unnamed".equals(name)) {
			if (context.getPlayer() != null) {
				context.getPlayer().sendSystemMessage(Component.literal("This igniter is missing a dimension name. Use /dimension create <name>."));
			}
			return InteractionResult.FAIL;
		}

		PortalFrameFinder.Frame frame = PortalFrameFinder.find(serverLevel, context.getClickedPos(), context.getClickedFace());
		if (frame == null) {
			if (context.getPlayer() != null) {
				context.getPlayer().sendSystemMessage(Component.literal("No empty nether-portal-shaped frame found. The frame can be made from any solid block."));
			}
			return InteractionResult.FAIL;
		}

		// The block state stores a DyeColor derived from the stack's color, which the client uses
		// for tinting. The exact 24-bit value goes to the block entity.
		BlockState portalState = ModContent.DIMENSION_PORTAL.defaultBlockState()
			.setValue(DimensionPortalBlock.AXIS, frame.axis())
			.setValue(DimensionPortalBlock.COLOR, PortalData.dyeStateColor(color(stack)));
		for (BlockPos pos : frame.interior()) {
			// The block is placed first, because its block entity exists only after placement. The
			// check on the next line then finds it.
			serverLevel.setBlockAndUpdate(pos, portalState);
			if (serverLevel.getBlockEntity(pos) instanceof DimensionPortalBlockEntity portal) {
				// Every interior block gets the same name and color. Its return point is the
				// block next to the clicked face, in this level.
				portal.configure(name, color(stack), serverLevel.dimension().identifier(), context.getClickedPos().relative(context.getClickedFace()));
			}
		}

		if (context.getPlayer() != null) {
			context.getPlayer().sendSystemMessage(Component.literal("Opened portal to '")
				.append(Component.literal(name).withStyle(ChatFormatting.AQUA))
				.append(Component.literal("'. Throw any dye into it to recolor the portal.")));
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	public boolean isBarVisible(ItemStack stack) {
		// The bar is always shown at full width (13), so it acts as a swatch of the stack's color
		// instead of a durability meter.
		return true;
	}

	@Override
	public int getBarWidth(ItemStack stack) {
		return 13;
	}

	@Override
	public int getBarColor(ItemStack stack) {
		return color(stack);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag type) {
		tooltip.accept(Component.literal("Bound dimension: ").append(Component.literal(dimensionName(stack)).withColor(color(stack))));
		// Prints the color as six hex digits, so 0x33AAFF appears as "#33AAFF".
		tooltip.accept(Component.literal(String.format(Locale.ROOT, "Portal glow color: #%06X", color(stack))).withStyle(ChatFormatting.GRAY));
		tooltip.accept(Component.literal("Ignites portal frames made from any solid blocks."));
		tooltip.accept(Component.literal("Craft with any dye to set newly ignited portal color."));
		tooltip.accept(Component.literal("Throw dye into an open portal to recolor it."));
	}
}
