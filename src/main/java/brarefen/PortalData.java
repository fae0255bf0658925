/*
 * Shared helpers for names, island placement and colors. cleanName normalizes names, islandCenter
 * hashes a cleaned, lowercased name to a fixed grid position in the portal void, and the dye
 * tables convert between dye items, DyeColor values and the RGB ints stored on portals and
 * igniters. parseColor accepts hex text or a dye name and returns null when it matches neither.
 */
package brarefen;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class PortalData {
	public static final int DEFAULT_COLOR = 0xF9FFFE;
	public static final int PLATFORM_Y = 64;
	/**
	 * Distance between neighboring island centers along X and Z.
	 */
	public static final int SPACING = 4096;

	/**
	 * Grid cells per axis, so there are 1024 by 1024 possible centers.
	 */
	private static final int GRID_SIZE = 1024;

	private PortalData() {
	}

	public static String cleanName(String input) {
		// Trims and collapses whitespace runs, for example "  my   world " to "my world"; case is
		// kept.
		return input == null ? "" : input.trim().replaceAll("\\s+", " ");
	}

	public static BlockPos islandCenter(String name) {
		// Lowercasing makes "A" and " a " share an island; names whose hashes agree in the bits
		// used here share a center.
		int hash = cleanName(name).toLowerCase(Locale.ROOT).hashCode();
		int gridX = Math.floorMod(hash, GRID_SIZE) - GRID_SIZE / 2;
		// Example "a": hash 97, gridX 97 - 512 = -415, gridZ 0 - 512 = -512, center (-1,699,840,
		// 64, -2,097,152); each axis spans gridX from -512 to 511.
		int gridZ = Math.floorMod(hash / GRID_SIZE, GRID_SIZE) - GRID_SIZE / 2;
		return new BlockPos(gridX * SPACING, PLATFORM_Y, gridZ * SPACING);
	}

	public static int dyeColor(ItemStack stack) {
		// A stack that is no dye yields DEFAULT_COLOR, which equals the white value.
		if (stack.is(Items.WHITE_DYE)) return 0xF9FFFE;
		if (stack.is(Items.ORANGE_DYE)) return 0xF9801D;
		if (stack.is(Items.MAGENTA_DYE)) return 0xC74EBD;
		if (stack.is(Items.LIGHT_BLUE_DYE)) return 0x3AB3DA;
		if (stack.is(Items.YELLOW_DYE)) return 0xFED83D;
		if (stack.is(Items.LIME_DYE)) return 0x80C71F;
		if (stack.is(Items.PINK_DYE)) return 0xF38BAA;
		if (stack.is(Items.GRAY_DYE)) return 0x474F52;
		if (stack.is(Items.LIGHT_GRAY_DYE)) return 0x9D9D97;
		if (stack.is(Items.CYAN_DYE)) return 0x169C9C;
		if (stack.is(Items.PURPLE_DYE)) return 0x8932B8;
		if (stack.is(Items.BLUE_DYE)) return 0x3C44AA;
		if (stack.is(Items.BROWN_DYE)) return 0x835432;
		if (stack.is(Items.GREEN_DYE)) return 0x5E7C16;
		if (stack.is(Items.RED_DYE)) return 0xB02E26;
		if (stack.is(Items.BLACK_DYE)) return 0x1D1D21;
		return DEFAULT_COLOR;
	}

	public static DyeColor dyeStateColor(ItemStack stack) {
		if (stack.is(Items.WHITE_DYE)) return DyeColor.WHITE;
		if (stack.is(Items.ORANGE_DYE)) return DyeColor.ORANGE;
		if (stack.is(Items.MAGENTA_DYE)) return DyeColor.MAGENTA;
		if (stack.is(Items.LIGHT_BLUE_DYE)) return DyeColor.LIGHT_BLUE;
		if (stack.is(Items.YELLOW_DYE)) return DyeColor.YELLOW;
		if (stack.is(Items.LIME_DYE)) return DyeColor.LIME;
		if (stack.is(Items.PINK_DYE)) return DyeColor.PINK;
		if (stack.is(Items.GRAY_DYE)) return DyeColor.GRAY;
		if (stack.is(Items.LIGHT_GRAY_DYE)) return DyeColor.LIGHT_GRAY;
		if (stack.is(Items.CYAN_DYE)) return DyeColor.CYAN;
		if (stack.is(Items.PURPLE_DYE)) return DyeColor.PURPLE;
		if (stack.is(Items.BLUE_DYE)) return DyeColor.BLUE;
		if (stack.is(Items.BROWN_DYE)) return DyeColor.BROWN;
		if (stack.is(Items.GREEN_DYE)) return DyeColor.GREEN;
		if (stack.is(Items.RED_DYE)) return DyeColor.RED;
		if (stack.is(Items.BLACK_DYE)) return DyeColor.BLACK;
		return DyeColor.WHITE;
	}

	public static DyeColor dyeStateColor(int rgb) {
		// The top byte is masked off, and white and any unknown color fall to the default WHITE.
		return switch (rgb & 0xFFFFFF) {
			case 0xF9801D -> DyeColor.ORANGE;
			case 0xC74EBD -> DyeColor.MAGENTA;
			case 0x3AB3DA -> DyeColor.LIGHT_BLUE;
			case 0xFED83D -> DyeColor.YELLOW;
			case 0x80C71F -> DyeColor.LIME;
			case 0xF38BAA -> DyeColor.PINK;
			case 0x474F52 -> DyeColor.GRAY;
			case 0x9D9D97 -> DyeColor.LIGHT_GRAY;
			case 0x169C9C -> DyeColor.CYAN;
			case 0x8932B8 -> DyeColor.PURPLE;
			case 0x3C44AA -> DyeColor.BLUE;
			case 0x835432 -> DyeColor.BROWN;
			case 0x5E7C16 -> DyeColor.GREEN;
			case 0xB02E26 -> DyeColor.RED;
			case 0x1D1D21 -> DyeColor.BLACK;
			default -> DyeColor.WHITE;
		};
	}

	public static int dyeColor(DyeColor color) {
		return switch (color) {
			case WHITE -> 0xF9FFFE;
			case ORANGE -> 0xF9801D;
			case MAGENTA -> 0xC74EBD;
			case LIGHT_BLUE -> 0x3AB3DA;
			case YELLOW -> 0xFED83D;
			case LIME -> 0x80C71F;
			case PINK -> 0xF38BAA;
			case GRAY -> 0x474F52;
			case LIGHT_GRAY -> 0x9D9D97;
			case CYAN -> 0x169C9C;
			case PURPLE -> 0x8932B8;
			case BLUE -> 0x3C44AA;
			case BROWN -> 0x835432;
			case GREEN -> 0x5E7C16;
			case RED -> 0xB02E26;
			case BLACK -> 0x1D1D21;
		};
	}

	public static Integer parseColor(String input) {
		if (input == null) {
			return null;
		}
		// Hyphens become underscores, so "light-grey" is handled like "light_grey".
		String normalized = input.trim().toLowerCase(Locale.ROOT).replace('-', '_');
		if (normalized.isBlank()) {
			return null;
		}
		String hex = normalized;
		if (hex.startsWith("#")) {
			hex = hex.substring(1);
		} else if (hex.startsWith("0x")) {
			hex = hex.substring(2);
		}
		// Example "#F9801D" becomes "f9801d" and returns 0xF9801D.
		if (hex.matches("[0-9a-f]{6}")) {
			try {
				return Integer.parseInt(hex, 16) & 0xFFFFFF;
			} catch (NumberFormatException ignored) {
				return null;
			}
		}
		if ("grey".equals(normalized)) {
			normalized = "gray";
		} else if ("light_grey".equals(normalized)) {
			normalized = "light_gray";
		}
		// Underscores are dropped, so "lightgray" matches LIGHT_GRAY and returns 0x9D9D97.
		String squashed = normalized.replace("_", "");
		for (DyeColor dyeColor : DyeColor.values()) {
			String dyeName = dyeColor.getName();
			if (dyeName.equals(normalized) || dyeName.replace("_", "").equals(squashed)) {
				return dyeColor(dyeColor);
			}
		}
		return null;
	}
}
