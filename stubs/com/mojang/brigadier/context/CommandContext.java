// Stand-in for Brigadier's CommandContext: the source plus the arguments parsed so far.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
	public <V> V getArgument(String name, Class<V> type) {
		Object value = arguments.get(name);
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException("No argument '" + name + "' of type " + type.getSimpleName());
		}
		return type.cast(value);
	}
}
