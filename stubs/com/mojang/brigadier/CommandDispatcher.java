// Stand-in for Brigadier's CommandDispatcher: only what this mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	private record Match<S>(ArgumentBuilder<S, ?> node, Map<String, Object> arguments) {}

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		int[] far = {0};
		Match<S> match = find(root, input, 0, new HashMap<>(), source, true, far);
		if (match == null) {
			throw new CommandSyntaxException("Unknown or incomplete command, see below for error at position " + far[0] + ": " + input);
		}
		return match.node().getCommand().run(new CommandContext<>(source, match.arguments()));
	}

	/**
	 * Completes raw text at its last space and returns the result directly; Brigadier's version
	 * takes parse results and returns a future.
	 */
	public Suggestions getCompletionSuggestions(String input, S source) {
		int space = input.lastIndexOf(' ');
		SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(space + 1));
		Match<S> match = find(root, input.substring(0, Math.max(space, 0)), 0, new HashMap<>(), source, false, new int[1]);
		if (match == null) {
			return builder.build();
		}
		CommandContext<S> context = new CommandContext<>(source, match.arguments());
		for (ArgumentBuilder<S, ?> child : match.node().getChildren().stream().filter(c -> c.canUse(source)).toList()) {
			try {
				child.listSuggestions(context, builder);
			} catch (CommandSyntaxException ignored) {
			}
		}
		return builder.build();
	}

	private Match<S> find(ArgumentBuilder<S, ?> node, String input, int pos, Map<String, Object> arguments, S source, boolean needCommand, int[] far) {
		far[0] = Math.max(far[0], pos);
		if (pos == input.length()) {
			return needCommand && node.getCommand() == null ? null : new Match<>(node, arguments);
		}
		if (pos > 0 && input.charAt(pos++) != ' ') {
			return null;
		}
		// Arguments are still tried when a matching literal fails further on; Brigadier then
		// considers only that literal.
		for (ArgumentBuilder<S, ?> child : node.getChildren().stream().filter(c -> c.canUse(source))
				.sorted(Comparator.comparing(c -> c instanceof RequiredArgumentBuilder)).toList()) {
			Map<String, Object> parsed = new HashMap<>(arguments);
			int end = child.parse(input, pos, parsed);
			if (end >= 0 && (end == input.length() || input.charAt(end) == ' ')) {
				Match<S> match = find(child, input, end, parsed, source, needCommand, far);
				if (match != null) {
					return match;
				}
			}
		}
		return null;
	}
}
