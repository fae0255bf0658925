// Stand-in for Minecraft's CompoundTag: named string and int values.
package net.minecraft.nbt;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class CompoundTag {
	/**
	 * A TreeMap makes toString list keys in sorted order; Minecraft's tag uses a HashMap with no
	 * set order.
	 */
	private final Map<String, Object> values = new TreeMap<>();

	public void putString(String key, String value) {
		values.put(key, value);
	}

	public void putInt(String key, int value) {
		values.put(key, value);
	}

	public String getStringOr(String key, String fallback) {
		return values.get(key) instanceof String value ? value : fallback;
	}

	public int getIntOr(String key, int fallback) {
		return values.get(key) instanceof Integer value ? value : fallback;
	}

	public CompoundTag copy() {
		CompoundTag copy = new CompoundTag();
		copy.values.putAll(values);
		return copy;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof CompoundTag tag && tag.values.equals(values);
	}

	@Override
	public int hashCode() {
		return values.hashCode();
	}

	@Override
	public String toString() {
		return values.entrySet().stream()
			.map(entry -> entry.getKey() + ":" + (entry.getValue() instanceof String text ? "\"" + text + "\"" : entry.getValue()))
			.collect(Collectors.joining(",", "{", "}"));
	}
}
