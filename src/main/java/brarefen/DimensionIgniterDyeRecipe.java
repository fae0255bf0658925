/*
 * Defines a crafting recipe that recolors a Dimension Igniter. The grid must hold exactly one
 * igniter and exactly one dye, in any slots, and the output is a single igniter that takes the
 * dye's color and keeps its bound name. Both matches and assemble run the same scan, so the recipe
 * never matches a grid that assemble would turn into an empty stack.
 */
package brarefen;

import java.util.Optional;

import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public class DimensionIgniterDyeRecipe extends CustomRecipe {
	@Override
	public boolean matches(CraftingInput input, Level level) {
		return findResult(input).isPresent();
	}

	@Override
	public ItemStack assemble(CraftingInput input) {
		return findResult(input).orElse(ItemStack.EMPTY);
	}

	@Override
	public RecipeSerializer<? extends CustomRecipe> getSerializer() {
		return ModContent.DIMENSION_IGNITER_DYE_RECIPE_SERIALIZER;
	}

	/**
	 * Scans every slot and skips empty ones. Any other item, or a second igniter or dye, ends the
	 * scan with no result. For example, an igniter plus red dye gives the recolored igniter, while
	 * an igniter plus two dyes gives nothing.
	 */
	private static Optional<ItemStack> findResult(CraftingInput input) {
		ItemStack igniter = ItemStack.EMPTY;
		ItemStack dye = ItemStack.EMPTY;
		for (int slot = 0; slot < input.size(); slot++) {
			ItemStack stack = input.getItem(slot);
			if (stack.isEmpty()) {
				continue;
			}
			if (stack.is(ModContent.DIMENSION_IGNITER)) {
				if (!igniter.isEmpty()) {
					return Optional.empty();
				}
				igniter = stack;
			} else if (stack.getItem() instanceof DyeItem) {
				if (!dye.isEmpty()) {
					return Optional.empty();
				}
				dye = stack;
			} else {
				return Optional.empty();
			}
		}

		if (igniter.isEmpty() || dye.isEmpty()) {
			return Optional.empty();
		}
		// copyWithColor works on a one-item copy, so the result is always a single igniter even if
		// the grid slot held more.
		return Optional.of(DimensionIgniterItem.copyWithColor(igniter, PortalData.dyeColor(dye)));
	}
}
