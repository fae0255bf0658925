/*
 * Checks travel through igniter-lit portals. Standing in a portal for one tick moves the player to
 * the named island in the PORTAL_VOID level. Standing in the island's portal for 80 ticks brings
 * them back to the level and block where the portal was built. It also checks that dye thrown into
 * a portal, or the /portal color command, recolours the portal on both sides and the igniters
 * bound to that name.
 */
package brarefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TravelJobsTest extends GameTest {
	private static final BlockPos CORNER = new BlockPos(1, 65, 5);

	@Test
	void portalLeadsToTheNamedIslandAndBackAfterTheCooldown() {
		ignite("Sky Garden", CORNER);
		// 1.5 65 5.5 is the centre of the portal's bottom-left block, so one tick sends the
		// player.
		player.setPos(1.5, 65, 5.5);
		server.tick();
		ServerLevel island = server.getLevel(ModContent.PORTAL_VOID);
		BlockPos center = PortalData.islandCenter("Sky Garden");
		assertSame(island, player.level());
		// The player lands on the island centre's block column, centred on x. A 5x5 dirt pad lies
		// around the centre, and a 2x3 portal stands two blocks south.
		assertEquals(new BlockPos(center.getX(), 65, center.getZ()), player.blockPosition());
		assertEquals(center.getX() + 0.5, player.getX());
		assertEquals("Now entered Sky Garden.", player.getMessages().get(2).getString());
		for (BlockPos pad : BlockPos.betweenClosed(center.offset(-2, 0, -2), center.offset(2, 0, 2))) {
			assertTrue(island.getBlockState(pad).is(Blocks.DIRT));
		}
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(0, 1, 2), center.offset(1, 3, 2))) {
			assertEquals("Sky Garden", ModContent.portalBlockEntity(island, pos).dimensionName());
		}

		// Standing in the island portal, the player stays for 79 more ticks and leaves on the
		// 80th. They land at the centre of the overworld corner block, 0.2 above its floor.
		player.setPos(center.getX() + 0.5, 65, center.getZ() + 2.5);
		for (int tick = 1; tick < 80; tick++) {
			server.tick();
			assertSame(island, player.level());
		}
		server.tick();
		assertSame(overworld, player.level());
		assertEquals(1.5, player.getX());
		assertEquals(65.2, player.getY());
		assertEquals(5.5, player.getZ());
		assertEquals("Returned from Sky Garden.", player.getMessages().get(3).getString());
	}

	@Test
	void portalBuiltInAnotherLevelLeadsBackToThatLevel() {
		ServerLevel nether = server.getLevel(Level.NETHER);
		player.teleportTo(nether, 0.5, 64, 0.5, Set.of(), 0, 0, true);
		ignite("Reef", CORNER);
		// The return level is the one the portal was built in, so coming back lands in the nether
		// at the corner.
		assertEquals("minecraft:the_nether", ModContent.portalBlockEntity(nether, CORNER).returnLevel());
		player.setPos(1.5, 65, 5.5);
		server.tick();
		BlockPos center = PortalData.islandCenter("Reef");
		player.setPos(center.getX() + 0.5, 65, center.getZ() + 2.5);
		for (int tick = 0; tick < 80; tick++) {
			server.tick();
		}
		assertSame(nether, player.level());
		assertEquals(CORNER, player.blockPosition());
	}

	/** The colour state and RGB of the loaded portal and of its island portal. */
	private List<Object> colours(String name) {
		// Picks the overworld portal's top-left inside block and the island portal's top-right
		// one.
		BlockPos island = PortalData.islandCenter(name).offset(1, 3, 2);
		ServerLevel voidLevel = server.getLevel(ModContent.PORTAL_VOID);
		return List.of(overworld.getBlockState(CORNER.above(2)).getValue(DimensionPortalBlock.COLOR), ModContent.portalBlockEntity(overworld, CORNER.above(2)).color(),
				voidLevel.getBlockState(island).getValue(DimensionPortalBlock.COLOR), ModContent.portalBlockEntity(voidLevel, island).color());
	}

	@Test
	void dyeThrownIntoAPortalRecoloursBothSidesAndTheIgniters() {
		enterOnce("Sky Garden", CORNER);
		run("/dimension create Reef");
		ItemEntity droppedIgniter = new ItemEntity(overworld, 8, 65, 8, DimensionIgniterItem.createStack("Sky Garden", 0xF9FFFE));
		// 2.5 66.2 5.5 puts the dye inside the portal's second column. The other entity is a loose
		// Sky Garden igniter away from the portal.
		ItemEntity dye = new ItemEntity(overworld, 2.5, 66.2, 5.5, new ItemStack(Items.RED_DYE));
		overworld.addFreshEntity(droppedIgniter);
		overworld.addFreshEntity(dye);
		server.tick();
		assertEquals(List.of(DyeColor.RED, 0xB02E26, DyeColor.RED, 0xB02E26), colours("Sky Garden"));
		// The bottom block turns red as well, and the dye entity is used up in the same tick.
		assertEquals(DyeColor.RED, overworld.getBlockState(CORNER).getValue(DimensionPortalBlock.COLOR));
		assertTrue(overworld.getEntities(null, dye.getBoundingBox(), dye::equals).isEmpty());
		assertEquals(0xB02E26, DimensionIgniterItem.color(slot(0)));
		assertEquals(0xB02E26, DimensionIgniterItem.color(droppedIgniter.getItem()));
		// Slot 1 holds Reef's igniter, which dye thrown into another name's portal leaves alone.
		assertEquals(0xF9FFFE, DimensionIgniterItem.color(slot(1)));
	}

	@Test
	void portalColorCommandTakesDyeNamesAndHexAndRefusesTheRest() {
		enterOnce("Sky Garden", CORNER);
		// A hex colour is kept exactly while the block state falls back to WHITE. The 12 is six
		// portal blocks on each side.
		assertEquals("Portal color for 'Sky Garden' changed to #33AAFF. Updated 12 loaded portal blocks and matching Dimension Igniters.",
				run("/portal \"Sky Garden\" color #33AAFF"));
		assertEquals(List.of(DyeColor.WHITE, 0x33AAFF, DyeColor.WHITE, 0x33AAFF), colours("Sky Garden"));
		assertEquals(0x33AAFF, DimensionIgniterItem.color(slot(0)));
		// Dye names accept a hyphen for the underscore and grey for gray. An unknown word is
		// refused and leaves GRAY in place.
		run("/portal \"Sky Garden\" color light-blue");
		assertEquals(List.of(DyeColor.LIGHT_BLUE, 0x3AB3DA, DyeColor.LIGHT_BLUE, 0x3AB3DA), colours("Sky Garden"));
		run("/portal \"Sky Garden\" color grey");
		assertEquals(0x474F52, DimensionIgniterItem.color(slot(0)));
		assertEquals("Unknown portal color 'ultraviolet'. Use a dye color like red, light_blue, purple, or a hex color like #33AAFF.",
				run("/portal \"Sky Garden\" color ultraviolet"));
		assertEquals(List.of(DyeColor.GRAY, 0x474F52, DyeColor.GRAY, 0x474F52), colours("Sky Garden"));
		// Completing li offers the dye names that start with it, in underscore spelling and
		// alphabetical order.
		assertEquals(List.of("light_blue", "light_gray", "lime"),
				server.getCommands().getDispatcher().getCompletionSuggestions("portal x color li", player.createCommandSourceStack()).getList());
	}
}
