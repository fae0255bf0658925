// Stand-in for Minecraft's Component: literal chat text with a colour and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public class Component {
	private final String text;
	private Integer color;
	private final List<Component> siblings = new ArrayList<>();

	private Component(String text) {
		this.text = text;
	}

	public static Component literal(String text) {
		return new Component(text);
	}

	public Component append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public Component withStyle(ChatFormatting format) {
		return withColor(format.getColor());
	}

	public Component withColor(int color) {
		this.color = color;
		return this;
	}

	public Integer getColor() {
		return color;
	}

	public Component copy() {
		Component copy = new Component(text);
		copy.color = color;
		siblings.forEach(sibling -> copy.append(sibling.copy()));
		return copy;
	}

	public String getString() {
		StringBuilder all = new StringBuilder(text);
		siblings.forEach(sibling -> all.append(sibling.getString()));
		return all.toString();
	}

	/**
	 * Gives only the plain text; Minecraft's toString also shows the contents, style and siblings.
	 */
	@Override
	public String toString() {
		return getString();
	}
}
