// Stand-in for Minecraft's BlockBehaviour: a block's properties and overridable behaviour.
package net.minecraft.world.level.block.state;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
	private final Properties properties;

	protected BlockBehaviour(Properties properties) {
		this.properties = properties;
	}

	public Properties properties() {
		return properties;
	}

	protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
		return input -> factory.apply(new Properties());
	}

	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
		return Shapes.create(0, 0, 0, 1, 1, 1);
	}

	public static class Properties {
		private ResourceKey<Block> id;
		private boolean air;
		private boolean replaceable;
		private boolean hasCollision = true;
		private boolean hasLootTable = true;
		private ToIntFunction<BlockState> lightEmission = state -> 0;

		public static Properties ofFullCopy(BlockBehaviour block) {
			Properties copy = new Properties();
			copy.air = block.properties.air;
			copy.replaceable = block.properties.replaceable;
			copy.hasCollision = block.properties.hasCollision;
			copy.hasLootTable = block.properties.hasLootTable;
			copy.lightEmission = block.properties.lightEmission;
			return copy;
		}

		public Properties setId(ResourceKey<Block> id) {
			this.id = id;
			return this;
		}

		/**
		 * Also makes the block replaceable and without collision in this stub, unlike Minecraft,
		 * where air() only sets the air flag and those come from their own calls.
		 */
		public Properties air() {
			air = true;
			replaceable = true;
			return noCollision();
		}

		public Properties noCollision() {
			hasCollision = false;
			return this;
		}

		public Properties noLootTable() {
			hasLootTable = false;
			return this;
		}

		public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
			this.lightEmission = lightEmission;
			return this;
		}

		public boolean isAir() {
			return air;
		}

		public boolean isReplaceable() {
			return replaceable;
		}

		public boolean hasCollision() {
			return hasCollision;
		}
	}
}
