// Stand-in for Brigadier's StringArgumentType: word, quotable string and greedy string.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringArgumentType implements ArgumentType<String> {
	private static final Pattern WORD = Pattern.compile("[0-9A-Za-z_.+-]+");
	private final char kind;

	private StringArgumentType(char kind) {
		this.kind = kind;
	}

	public static StringArgumentType word() {
		return new StringArgumentType('w');
	}

	public static StringArgumentType string() {
		return new StringArgumentType('s');
	}

	public static StringArgumentType greedyString() {
		return new StringArgumentType('g');
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(String input, int[] cursor) throws CommandSyntaxException {
		int start = cursor[0];
		if (kind == 'g') {
			cursor[0] = input.length();
			return input.substring(start);
		}
		// Only a double quote opens a quoted string here, and a backslash escapes any character;
		// Brigadier also accepts single quotes and rejects escapes other than a quote or
		// backslash.
		if (kind == 's' && input.startsWith("\"", start)) {
			StringBuilder out = new StringBuilder();
			for (int i = start + 1; i < input.length(); i++) {
				char c = input.charAt(i);
				if (c == '"') {
					cursor[0] = i + 1;
					return out.toString();
				}
				if (c == '\\' && ++i < input.length()) {
					c = input.charAt(i);
				}
				out.append(c);
			}
			throw new CommandSyntaxException("Unclosed quoted string at position " + start);
		}
		Matcher m = WORD.matcher(input).region(start, input.length());
		if (!m.lookingAt()) {
			throw new CommandSyntaxException("Expected a word at position " + start);
		}
		cursor[0] = m.end();
		return m.group();
	}
}
