// Stand-in for DataFixerUpper's MapCodec: decodes a value from a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

@FunctionalInterface
public interface MapCodec<A> {
	A decode(JsonObject input);

	static <A> MapCodec<A> unit(A value) {
		return input -> value;
	}
}
