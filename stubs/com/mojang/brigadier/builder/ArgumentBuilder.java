// Stand-in for Brigadier's ArgumentBuilder; the builders double as the command tree nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final String name;
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private Command<S> command;
	private Predicate<S> requirement = source -> true;

	protected ArgumentBuilder(String name) {
		this.name = name;
	}

	public T then(ArgumentBuilder<S, ?> child) {
		ArgumentBuilder<S, ?> old = children.stream().filter(c -> c.name.equals(child.name)).findFirst().orElse(null);
		if (old == null) {
			// The builder itself joins the tree, so later calls on it still change the tree;
			// Brigadier builds a node here, which later builder calls do not reach.
			children.add(child);
		} else {
			if (child.command != null) {
				old.command = child.command;
			}
			child.children.forEach(old::then);
		}
		return self();
	}

	public T executes(Command<S> command) {
		this.command = command;
		return self();
	}

	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return self();
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	@SuppressWarnings("unchecked")
	private T self() {
		return (T) this;
	}

	public String getName() {
		return name;
	}

	public List<ArgumentBuilder<S, ?>> getChildren() {
		return children;
	}

	public Command<S> getCommand() {
		return command;
	}

	public abstract int parse(String input, int start, Map<String, Object> arguments);

	public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
