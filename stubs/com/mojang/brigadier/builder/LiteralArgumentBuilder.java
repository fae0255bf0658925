// Stand-in for Brigadier's LiteralArgumentBuilder: a node matching one fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private LiteralArgumentBuilder(String literal) {
		super(literal);
	}

	public static <S> LiteralArgumentBuilder<S> literal(String literal) {
		return new LiteralArgumentBuilder<>(literal);
	}

	@Override
	public int parse(String input, int start, Map<String, Object> arguments) {
		// Accepts a bare prefix, so "homes" matches "home"; Brigadier also needs a space or the
		// end after it.
		return input.startsWith(getName(), start) ? start + getName().length() : -1;
	}

	@Override
	public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		if (getName().startsWith(builder.getRemaining())) {
			builder.suggest(getName());
		}
	}
}
