// Stand-in for Minecraft's Level: blocks kept per chunk, block entities and entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.AABB;

public abstract class Level implements BlockGetter {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.parse("overworld"));
	public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, Identifier.parse("the_nether"));
	private final ResourceKey<Level> dimension;
	private final Map<Long, LevelChunk> chunks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();

	protected Level(ResourceKey<Level> dimension) {
		this.dimension = dimension;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	public boolean isClientSide() {
		return false;
	}

	/**
	 * Fixed at -64 for every dimension in this stub, unlike Minecraft, where it comes from the
	 * dimension type, so the nether starts at 0.
	 */
	public int getMinY() {
		return -64;
	}

	public ChunkAccess getChunk(int chunkX, int chunkZ, ChunkStatus status, boolean load) {
		long key = ((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL);
		return load ? chunks.computeIfAbsent(key, unused -> new LevelChunk()) : chunks.get(key);
	}

	public Collection<LevelChunk> getChunks() {
		return chunks.values();
	}

	private LevelChunk chunkAt(BlockPos pos, boolean load) {
		return (LevelChunk) getChunk(pos.getX() >> 4, pos.getZ() >> 4, ChunkStatus.FULL, load);
	}

	@Override
	public BlockState getBlockState(BlockPos pos) {
		LevelChunk chunk = chunkAt(pos, false);
		BlockState state = chunk == null ? null : chunk.getBlocks().get(pos);
		return state == null ? Blocks.AIR.defaultBlockState() : state;
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		LevelChunk chunk = chunkAt(pos, false);
		return chunk == null ? null : chunk.getBlockEntities().get(pos);
	}

	/**
	 * flags is ignored. No client update, neighbour update or build-height check happens here,
	 * unlike Minecraft, which rejects positions outside the build height and, for UPDATE_ALL,
	 * notifies neighbours and sends the change to clients.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockState old = getBlockState(pos);
		if (old.equals(state)) {
			return false;
		}
		LevelChunk chunk = chunkAt(pos, true);
		if (state.isAir()) {
			chunk.getBlocks().remove(pos);
		} else {
			chunk.getBlocks().put(pos, state);
		}
		BlockEntity blockEntity = chunk.getBlockEntities().get(pos);
		if (blockEntity != null && old.getBlock() == state.getBlock()) {
			blockEntity.setBlockState(state);
			return true;
		}
		chunk.getBlockEntities().remove(pos);
		if (state.getBlock() instanceof BaseEntityBlock entityBlock) {
			BlockEntity created = entityBlock.newBlockEntity(pos, state);
			created.setLevel(this);
			chunk.getBlockEntities().put(pos, created);
		}
		return true;
	}

	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
		return setBlock(pos, state, Block.UPDATE_ALL);
	}

	public abstract void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags);

	public void addFreshEntity(Entity entity) {
		entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
		return entities.stream().filter(entity -> entity != except && entity.getBoundingBox().intersects(box) && predicate.test(entity)).toList();
	}
}
