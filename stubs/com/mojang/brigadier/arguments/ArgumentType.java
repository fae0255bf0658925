// Stand-in for Brigadier's ArgumentType: reads a value from input at cursor[0] and advances it.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	T parse(String input, int[] cursor) throws CommandSyntaxException;
}
