// Stand-in for Minecraft's BlockState: a block with one value for each of its properties.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public record BlockState(Block getBlock, Map<EnumProperty<?>, Object> values) {
	@SuppressWarnings("unchecked")
	public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist in " + this);
		}
		return (T) values.get(property);
	}

	/**
	 * Each call builds a new record, so states match by equals here, unlike Minecraft, where each
	 * combination is one shared instance.
	 */
	public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
		if (!values.containsKey(property) || !property.values().contains(value)) {
			throw new IllegalArgumentException("Cannot set property " + property.name() + " to " + value + " on " + this);
		}
		Map<EnumProperty<?>, Object> changed = new LinkedHashMap<>(values);
		changed.put(property, value);
		return new BlockState(getBlock, changed);
	}

	public boolean is(Block block) {
		return getBlock == block;
	}

	public boolean isAir() {
		return getBlock.properties().isAir();
	}

	public boolean canBeReplaced() {
		return getBlock.properties().isReplaceable();
	}

	/**
	 * Any non-air block with collision counts as a full cube here, unlike Minecraft, which checks
	 * the actual collision shape, so slabs are not full.
	 */
	public boolean isCollisionShapeFullBlock(BlockGetter level, BlockPos pos) {
		return !isAir() && getBlock.properties().hasCollision();
	}

	@Override
	public String toString() {
		String id = String.valueOf(BuiltInRegistries.BLOCK.getKey(getBlock));
		return values.isEmpty() ? id : id + values.entrySet().stream()
			.map(entry -> entry.getKey().name() + "=" + entry.getValue().toString().toLowerCase())
			.collect(Collectors.joining(",", "[", "]"));
	}
}
