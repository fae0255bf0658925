package brarefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class TravelJobsTest extends GameTest {
	private static final BlockPos CORNER = new BlockPos(1, 65, 5);

	@Test
	void portalLeadsToTheNamedIslandAndBackAfterTheCooldown() {
		ignite("Sky Garden", CORNER);
		player.setPos(1.5, 65, 5.5);
		server.tick();
		ServerLevel island = server.getLevel(ModContent.PORTAL_VOID);
		BlockPos center = PortalData.islandCenter("Sky Garden");
		assertSame(island, player.level());
		assertEquals(new BlockPos(center.getX(), 65, center.getZ()), player.blockPosition());
		assertEquals(center.getX() + 0.5, player.getX());
		assertEquals("Now entered Sky Garden.", player.getMessages().get(2).getString());
		for (BlockPos pad : BlockPos.betweenClosed(center.offset(-2, 0, -2), center.offset(2, 0, 2))) {
			assertTrue(island.getBlockState(pad).is(Blocks.DIRT));
		}
		for (BlockPos pos : BlockPos.betweenClosed(center.offset(0, 1, 2), center.offset(1, 3, 2))) {
			assertEquals("Sky Garden", ModContent.portalBlockEntity(island, pos).dimensionName());
		}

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
}
