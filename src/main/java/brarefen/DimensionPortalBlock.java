/*
 * Defines the thin portal block that fills an ignited frame. Its state stores the frame's
 * horizontal axis and a DyeColor. The axis picks the outline shape, and the client tints the block
 * from the DyeColor. Each block owns a DimensionPortalBlockEntity that holds the destination name,
 * the exact color and the return point.
 */
package brarefen;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class DimensionPortalBlock extends BaseEntityBlock {
	public static final EnumProperty<Direction.Axis> AXIS = BlockStateProperties.HORIZONTAL_AXIS;
	/**
	 * Only the sixteen dye colors fit here. The block entity keeps the full 24-bit color
	 * separately.
	 */
	public static final EnumProperty<DyeColor> COLOR = EnumProperty.create("color", DyeColor.class);

	/**
	 * Each shape is a full-height pane 4/16 thick, centered between 6/16 and 10/16. The X shape
	 * spans the full x range, and the Z shape spans the full z range.
	 */
	private static final VoxelShape X_AXIS_SHAPE = Shapes.create(0, 0, 6.0 / 16.0, 1, 1, 10.0 / 16.0);
	private static final VoxelShape Z_AXIS_SHAPE = Shapes.create(6.0 / 16.0, 0, 0, 10.0 / 16.0, 1, 1);

	public DimensionPortalBlock(Properties properties) {
		super(properties);
		// Fresh placements default to the X axis and white until setValue overrides them.
		registerDefaultState(this.defaultBlockState().setValue(AXIS, Direction.Axis.X).setValue(COLOR, DyeColor.WHITE));
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return simpleCodec(DimensionPortalBlock::new);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Both properties must be added here. setValue throws for a property that is not part of
		// the state definition.
		builder.add(AXIS, COLOR);
	}

	@Override
	public RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return state.getValue(AXIS) == Direction.Axis.X ? X_AXIS_SHAPE : Z_AXIS_SHAPE;
	}

	@Override
	public @Nullable BlockEntity newBlockEntity(BlockPos pos, BlockState blockState) {
		return new DimensionPortalBlockEntity(pos, blockState);
	}
}
