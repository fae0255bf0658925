// Stand-in for Brigadier's RequiredArgumentBuilder: a node parsing a typed, named argument.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
	private final ArgumentType<T> type;
	private SuggestionProvider<S> suggestions;

	private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
		super(name);
		this.type = type;
	}

	public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
		return new RequiredArgumentBuilder<>(name, type);
	}

	public RequiredArgumentBuilder<S, T> suggests(SuggestionProvider<S> provider) {
		suggestions = provider;
		return this;
	}

	@Override
	public int parse(String input, int start, Map<String, Object> arguments) {
		int[] cursor = {start};
		try {
			arguments.put(getName(), type.parse(input, cursor));
			return cursor[0];
		} catch (CommandSyntaxException e) {
			return -1;
		}
	}

	@Override
	public void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
		// With no provider nothing is suggested; Brigadier instead asks the argument type for its
		// own suggestions.
		if (suggestions != null) {
			suggestions.getSuggestions(context, new SuggestionsBuilder(builder.getRemaining())).getList().forEach(builder::suggest);
		}
	}
}
