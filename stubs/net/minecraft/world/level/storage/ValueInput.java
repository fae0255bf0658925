// Stand-in for Minecraft's ValueInput: reads saved values from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public record ValueInput(CompoundTag tag) {
	public Optional<String> getString(String key) {
		return Optional.ofNullable(tag.getStringOr(key, null));
	}

	public int getIntOr(String key, int fallback) {
		return tag.getIntOr(key, fallback);
	}
}
