// Stand-in for Minecraft's Items: air, the 16 dyes and a plain item.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
	public static final Item AIR = register("air", new Item(new Item.Properties()));
	public static final Item STICK = register("stick", new Item(new Item.Properties()));
	public static final Item WHITE_DYE = dye("white");
	public static final Item ORANGE_DYE = dye("orange");
	public static final Item MAGENTA_DYE = dye("magenta");
	public static final Item LIGHT_BLUE_DYE = dye("light_blue");
	public static final Item YELLOW_DYE = dye("yellow");
	public static final Item LIME_DYE = dye("lime");
	public static final Item PINK_DYE = dye("pink");
	public static final Item GRAY_DYE = dye("gray");
	public static final Item LIGHT_GRAY_DYE = dye("light_gray");
	public static final Item CYAN_DYE = dye("cyan");
	public static final Item PURPLE_DYE = dye("purple");
	public static final Item BLUE_DYE = dye("blue");
	public static final Item BROWN_DYE = dye("brown");
	public static final Item GREEN_DYE = dye("green");
	public static final Item RED_DYE = dye("red");
	public static final Item BLACK_DYE = dye("black");

	private Items() {
	}

	private static Item dye(String color) {
		return register(color + "_dye", new DyeItem(new Item.Properties()));
	}

	/**
	 * Properties get no id here, and this stub's Item does not need one, unlike Minecraft, whose
	 * Item constructor fails when the id is not set.
	 */
	private static Item register(String path, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, Identifier.parse(path), item);
	}
}
