/*
 * Checks the igniter recolouring recipe through the server's craft, which takes a flat list of
 * stacks as the grid and returns an empty stack when nothing matches.
 */
package brarefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;

import org.junit.jupiter.api.Test;

class CraftingJobsTest extends GameTest {
	private final ItemStack igniter = DimensionIgniterItem.createStack("Reef", 0xF9FFFE);
	private final ItemStack red = new ItemStack(Items.RED_DYE);

	private ItemStack craft(ItemStack... grid) {
		return server.craft(new CraftingInput(List.of(grid)), overworld);
	}

	@Test
	void igniterWithOneDyeGivesOneIgniterOfTheDyeColour() {
		// The empty stack in the grid is ignored. The result is a new igniter in the dye's colour,
		// while the input keeps its own colour.
		ItemStack result = craft(ItemStack.EMPTY, red, igniter);
		assertTrue(result.is(ModContent.DIMENSION_IGNITER));
		assertEquals(1, result.getCount());
		assertEquals("Reef", DimensionIgniterItem.dimensionName(result));
		assertEquals(0xB02E26, DimensionIgniterItem.color(result));
		assertEquals(0xF9FFFE, DimensionIgniterItem.color(igniter));
	}

	@Test
	void onlyTheExactPairMatches() {
		ItemStack blue = new ItemStack(Items.BLUE_DYE);
		// Two dyes, two igniters, an extra stick, a lone dye or a lone igniter all give nothing.
		for (ItemStack[] grid : List.of(new ItemStack[] {igniter, red, blue}, new ItemStack[] {igniter, igniter.copyWithCount(1), red},
				new ItemStack[] {igniter, red, new ItemStack(Items.STICK)}, new ItemStack[] {red}, new ItemStack[] {igniter})) {
			assertTrue(craft(grid).isEmpty());
		}
	}
}
