// Stand-in for Minecraft's ChatFormatting: the chat colours this mod uses.
package net.minecraft;

public enum ChatFormatting {
	RED(0xFF5555), YELLOW(0xFFFF55), AQUA(0x55FFFF), LIGHT_PURPLE(0xFF55FF), GRAY(0xAAAAAA);

	private final int color;

	ChatFormatting(int color) {
		this.color = color;
	}

	public Integer getColor() {
		return color;
	}
}
