/*
 * Checks portal lighting with a bound igniter, the frame finder's size limits, what a portal block
 * entity keeps across a server restart and sends to the client, and how the client tints portal
 * blocks and shows an igniter. Frames come from GameTest's frame, which rings an air inside with
 * stone. They are lit by using the igniter on the top face of the block under the inside's
 * bottom-left corner.
 */
package brarefen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class PortalJobsTest extends GameTest {
	private static final BlockPos CORNER = new BlockPos(1, 65, 5);

	@Test
	void igniterFillsAFrameInEitherPlane() {
		run("/dimension create Sky Garden");
		// An X frame runs east from 1 65 5 and a Z frame south from 40 65 1. Both are lit with the
		// igniter in slot 0, which the first lighting does not use up.
		for (Direction.Axis axis : List.of(Direction.Axis.X, Direction.Axis.Z)) {
			BlockPos corner = axis == Direction.Axis.X ? CORNER : new BlockPos(40, 65, 1);
			Direction along = axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH;
			frame(corner, axis, 2, 3);
			assertEquals(InteractionResult.SUCCESS, use(slot(0), corner.below(), Direction.UP));
			// Each of the six inside blocks stores the frame's bottom-left inside block as its
			// return position, not its own position.
			for (BlockPos pos : BlockPos.betweenClosed(corner, corner.relative(along).above(2))) {
				assertEquals(axis, overworld.getBlockState(pos).getValue(DimensionPortalBlock.AXIS));
				DimensionPortalBlockEntity portal = ModContent.portalBlockEntity(overworld, pos);
				assertEquals("Sky Garden", portal.dimensionName());
				assertEquals(0xF9FFFE, portal.color());
				assertEquals("minecraft:overworld", portal.returnLevel());
				assertEquals(corner, portal.returnPos());
			}
		}
		// create and each lighting send one line, so index 2 is the second lighting's message.
		assertEquals("Opened portal to 'Sky Garden'. Throw any dye into it to recolor the portal.", player.getMessages().get(2).getString());
	}

	@Test
	void unboundIgniterAndOpenFrameFail() {
		frame(CORNER, Direction.Axis.X, 2, 3);
		// A plain igniter stack has no name, so use fails with a hint.
		assertEquals(InteractionResult.FAIL, use(new ItemStack(ModContent.DIMENSION_IGNITER), CORNER.below(), Direction.UP));
		assertEquals("This igniter is missing a dimension name. Use /dimension create <name>.", player.getMessages().get(0).getString());
		run("/dimension create Reef");
		// Removing the frame block west of the corner, one block up, opens the side, so lighting
		// fails and places nothing.
		overworld.setBlockAndUpdate(CORNER.relative(Direction.WEST).above(1), Blocks.AIR.defaultBlockState());
		assertEquals(InteractionResult.FAIL, use(slot(0), CORNER.below(), Direction.UP));
		assertEquals("No empty nether-portal-shaped frame found. The frame can be made from any solid block.", player.getMessages().get(1).getString());
		assertTrue(overworld.getBlockState(CORNER).isAir());
	}

	@Test
	void frameFinderKeepsToItsBounds() {
		// Insides of width 1 and 22 are refused, widths 2 and 21 are accepted, and 21 by 21 yields
		// all 441 inside blocks. Only heights 3 and 21 are tried.
		frame(new BlockPos(0, 65, 0), Direction.Axis.X, 1, 3);
		assertNull(PortalFrameFinder.find(overworld, new BlockPos(0, 64, 0), Direction.UP));
		frame(new BlockPos(0, 65, 40), Direction.Axis.X, 22, 3);
		assertNull(PortalFrameFinder.find(overworld, new BlockPos(0, 64, 40), Direction.UP));
		frame(new BlockPos(0, 65, 80), Direction.Axis.X, 21, 21);
		assertEquals(21 * 21, PortalFrameFinder.find(overworld, new BlockPos(0, 64, 80), Direction.UP).interior().size());
		frame(new BlockPos(0, 65, 120), Direction.Axis.X, 2, 3);
		assertNotNull(PortalFrameFinder.find(overworld, new BlockPos(0, 64, 120), Direction.UP));
		// A portal block in the frame's left side does not count as frame, so the same 2x3 frame
		// is refused.
		overworld.setBlockAndUpdate(new BlockPos(-1, 65, 120), ModContent.DIMENSION_PORTAL.defaultBlockState());
		assertNull(PortalFrameFinder.find(overworld, new BlockPos(0, 64, 120), Direction.UP));
	}

	@Test
	void portalKeepsItsDataOverARestartAndSendsTheSameFields() {
		ignite("Sky Garden", CORNER);
		DimensionPortalBlockEntity before = ModContent.portalBlockEntity(overworld, CORNER);
		server.restart();
		DimensionPortalBlockEntity after = ModContent.portalBlockEntity(overworld, CORNER);
		// After the restart the block entity is a new object, yet it holds the same name, colour,
		// return level and position.
		assertNotSame(before, after);
		assertEquals("Sky Garden", after.dimensionName());
		assertEquals(0xF9FFFE, after.color());
		assertEquals("minecraft:overworld", after.returnLevel());
		assertEquals(CORNER, after.returnPos());
		// The first packet the player got carries the same tag as saveWithoutMetadata, and
		// getUpdateTag gives that tag too.
		ClientboundBlockEntityDataPacket sent = (ClientboundBlockEntityDataPacket) player.getReceivedPackets().get(0);
		assertEquals(after.saveWithoutMetadata(), sent.tag());
		assertEquals(after.saveWithoutMetadata(), after.getUpdateTag(null));
	}

	@Test
	void clientTintsPortalsByDyeAndDrawsTheIgniter() {
		Minecraft client = Minecraft.getInstance();
		client.tick();
		BlockState red = ModContent.DIMENSION_PORTAL.defaultBlockState().setValue(DimensionPortalBlock.COLOR, DyeColor.RED);
		// A portal block's tint comes from its COLOR property: RED gives DyeColor.RED's diffuse
		// colour.
		assertEquals(DyeColor.RED.getTextureDiffuseColor(), client.getBlockColors().getColor(red, 0));
		ItemStack igniter = DimensionIgniterItem.createStack("Sky Garden", 0xF9FFFE);
		List<String> lines = igniter.getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
		// The first three tooltip lines are the name, the bound dimension and the colour in hex.
		assertEquals(List.of("Dimension Igniter: Sky Garden", "Bound dimension: Sky Garden", "Portal glow color: #F9FFFE"), lines.subList(0, 3));
		assertTrue(igniter.isBarVisible());
		// The bar is shown at its full width of 13, in the igniter's colour.
		assertEquals(13, igniter.getBarWidth());
		assertEquals(0xF9FFFE, igniter.getBarColor());
	}
}
