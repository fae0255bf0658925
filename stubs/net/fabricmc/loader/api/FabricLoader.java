// Stand-in for Fabric Loader: reads every fabric.mod.json on the classpath and runs the entrypoints it names, once per key.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FabricLoader {
	private static final Set<String> STARTED = new HashSet<>();

	private FabricLoader() {
	}

	/**
	 * Static here; Fabric Loader declares it on the instance from getInstance().
	 */
	public static synchronized <T> void invokeEntrypoints(String key, Class<T> type, Consumer<? super T> invoker) {
		// Repeat calls for a key do nothing here; Fabric Loader runs the entrypoints on every
		// call.
		if (!STARTED.add(key)) {
			return;
		}
		try {
			for (URL modFile : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(modFile.openStream(), StandardCharsets.UTF_8)) {
					JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
					if (entrypoints != null && entrypoints.has(key)) {
						for (JsonElement className : entrypoints.getAsJsonArray(key)) {
							invoker.accept(type.cast(Class.forName(className.getAsString()).getConstructor().newInstance()));
						}
					}
				}
			}
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Could not start the " + key + " entrypoints", e);
		}
	}
}
