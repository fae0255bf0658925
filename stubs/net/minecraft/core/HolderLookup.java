// Stand-in for Minecraft's HolderLookup: only the Provider type this mod names.
package net.minecraft.core;

public interface HolderLookup {
	interface Provider {
	}
}
