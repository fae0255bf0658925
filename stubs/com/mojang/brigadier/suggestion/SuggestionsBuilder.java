// Stand-in for Brigadier's SuggestionsBuilder: collects suggestions for a partial word, sorted when built.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;

public record SuggestionsBuilder(String getRemaining, List<String> list) {
	public SuggestionsBuilder(String remaining) {
		this(remaining, new ArrayList<>());
	}

	public SuggestionsBuilder suggest(String text) {
		list.add(text);
		return this;
	}

	public Suggestions build() {
		return new Suggestions(list.stream().sorted().toList());
	}
}
