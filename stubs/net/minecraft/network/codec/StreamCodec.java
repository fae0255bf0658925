// Stand-in for Minecraft's StreamCodec: a unit codec that always gives its value.
package net.minecraft.network.codec;

public record StreamCodec<V>(V value) {
	public static <V> StreamCodec<V> unit(V value) {
		return new StreamCodec<>(value);
	}
}
