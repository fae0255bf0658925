/*
 * Drives the /dimension commands, and the old /demension spelling, through GameTest's run, which
 * executes a line as the joined player and returns that line's chat joined by newlines. Each test
 * then checks the igniters that land in the inventory or the world, and the portals and pocket
 * islands that delete and rename change. Delete and rename are accepted only once the player is at
 * permission level 2.
 */
package brarefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CommandJobsTest extends GameTest {
	@Test
	void createGivesAnIgniterBoundToTheName() {
		assertEquals("Created dimension igniter for 'Sky Garden'. Build a nether-portal-shaped frame from any solid blocks, then ignite its empty inside.",
				run("/dimension create Sky   Garden "));
		assertTrue(slot(0).is(ModContent.DIMENSION_IGNITER));
		assertEquals("Sky Garden", DimensionIgniterItem.dimensionName(slot(0)));
		assertEquals(0xF9FFFE, DimensionIgniterItem.color(slot(0)));
		assertEquals("Dimension Igniter: Sky Garden", slot(0).getHoverName().getString());
	}

	@Test
	void blankNameFailsAndGivesNothing() {
		// Both create and give refuse a blank name, and neither hands out an item.
		assertEquals("Please give the dimension a name.", run("/dimension create   "));
		assertEquals("Please give the dimension a name.", run("/dimension give  "));
		assertTrue(slot(0).isEmpty());
	}

	@Test
	void fullInventoryDropsTheIgniterAtThePlayer() {
		// Sticks in slots 0 to 35 leave no room, so the igniter must instead appear as an item
		// entity within 2 blocks of the player's box.
		for (int slot = 0; slot < 36; slot++) {
			player.getInventory().setItem(slot, new ItemStack(Items.STICK));
		}
		run("/dimension create Reef");
		ItemEntity dropped = (ItemEntity) overworld.getEntities(player, player.getBoundingBox().inflate(2), ItemEntity.class::isInstance).get(0);
		assertEquals("Reef", DimensionIgniterItem.dimensionName(dropped.getItem()));
	}

	@Test
	void oldSpellingGivesTheIgniterAndAYellowTip() {
		// The old spelling still gives the igniter, with a yellow tip as the first chat line.
		run("/demension create Reef");
		assertEquals("Tip: the command is now spelled /dimension create <name>.", player.getMessages().get(0).getString());
		assertEquals(ChatFormatting.YELLOW.getColor(), player.getMessages().get(0).getColor());
		assertEquals("Reef", DimensionIgniterItem.dimensionName(slot(0)));
	}

	@Test
	void adminGiveAndIgniterShareTheDimensionRootWithCreate() {
		// give, igniter and create each fill the next free slot in call order, so the slots end up
		// Moon Base, Moon Base, Reef. give's reply names the dimension without quotes.
		assertEquals("Gave dimension igniter for Moon Base.", run("/dimension give Moon Base"));
		run("/dimension igniter Moon Base");
		run("/dimension create Reef");
		assertEquals("Moon Base", DimensionIgniterItem.dimensionName(slot(0)));
		assertEquals("Moon Base", DimensionIgniterItem.dimensionName(slot(1)));
		assertEquals("Reef", DimensionIgniterItem.dimensionName(slot(2)));
	}

	@Test
	void deleteRemovesThatNamesPortalsIslandAndIgniters() {
		ServerLevel island = enterOnce("Reef", new BlockPos(1, 65, 5));
		ignite("Atoll", new BlockPos(10, 65, 5));
		BlockPos center = PortalData.islandCenter("Reef");
		// At the default permission level, delete and rename are not matched at all, and the
		// island stays as it was.
		assertTrue(run("/dimension delete Reef").startsWith("Unknown or incomplete command"));
		assertTrue(run("/dimension rename Reef Coral").startsWith("Unknown or incomplete command"));
		assertTrue(island.getBlockState(center).is(Blocks.DIRT));
		player.setPermissionLevel(2);
		// 12 is the 2x3 overworld portal plus the 2x3 island portal. The 1 igniter is Reef's in
		// slot 0; Atoll's igniter stays in slot 1, and its portal at 10 65 5 is left alone.
		assertEquals("Deleted dimension Reef: removed 12 loaded portal blocks and 1 igniters, and cleared its pocket island.", run("/dimension delete Reef"));
		assertTrue(overworld.getBlockState(new BlockPos(1, 65, 5)).isAir());
		assertTrue(island.getBlockState(center).isAir());
		assertTrue(island.getBlockState(center.offset(0, 1, 2)).isAir());
		assertTrue(slot(0).isEmpty());
		assertEquals("Atoll", ModContent.portalBlockEntity(overworld, new BlockPos(10, 65, 5)).dimensionName());
		assertEquals("Atoll", DimensionIgniterItem.dimensionName(slot(1)));
	}

	@Test
	void renameMovesTheIslandAndRenamesPortalsAndIgniters() {
		ServerLevel island = enterOnce("Reef", new BlockPos(1, 65, 5));
		BlockPos oldCenter = PortalData.islandCenter("Reef");
		BlockPos newCenter = PortalData.islandCenter("Atoll");
		player.setPermissionLevel(2);
		// Stone at Coral's island centre makes that name count as taken, so the rename is refused
		// and nothing moves.
		island.setBlockAndUpdate(PortalData.islandCenter("Coral"), Blocks.STONE.defaultBlockState());
		assertEquals("Dimension Coral already has a pocket island.", run("/dimension rename Reef Coral"));
		assertTrue(island.getBlockState(PortalData.islandCenter("Coral")).is(Blocks.STONE));
		assertTrue(island.getBlockState(oldCenter).is(Blocks.DIRT));
		// Only the tail is checked, so the count of moved blocks is left open.
		assertTrue(run("/dimension rename Reef Atoll").endsWith(" blocks, updated 12 loaded portals and 1 igniters."));
		// The island portal moves with the island and keeps its return level.
		assertEquals("Atoll", ModContent.portalBlockEntity(island, newCenter.offset(1, 3, 2)).dimensionName());
		assertEquals("minecraft:overworld", ModContent.portalBlockEntity(island, newCenter.offset(1, 3, 2)).returnLevel());
		assertTrue(island.getBlockState(newCenter).is(Blocks.DIRT));
		assertTrue(island.getBlockState(newCenter.offset(1, 3, 2)).is(ModContent.DIMENSION_PORTAL));
		assertTrue(island.getBlockState(oldCenter).isAir());
		assertTrue(island.getBlockState(oldCenter.offset(1, 3, 2)).isAir());
		// 2 67 5 is the overworld portal's top-right inside block: corner 1 65 5, one block east
		// and two up.
		assertEquals("Atoll", ModContent.portalBlockEntity(overworld, new BlockPos(2, 67, 5)).dimensionName());
		assertEquals("Atoll", DimensionIgniterItem.dimensionName(slot(0)));
	}
}
