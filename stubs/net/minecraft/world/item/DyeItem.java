// Stand-in for Minecraft's DyeItem: the item type of every dye.
package net.minecraft.world.item;

public class DyeItem extends Item {
	public DyeItem(Properties properties) {
		super(properties);
	}
}
