// Stand-in for Minecraft's MinecraftServer: starts the mods, loads levels and recipes from data files, runs ticks.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.ValueInput;

public class MinecraftServer {
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final List<CustomRecipe> recipes = new ArrayList<>();
	private final PlayerList playerList = new PlayerList();
	private final Commands commands;

	public MinecraftServer() {
		FabricLoader.invokeEntrypoints("main", ModInitializer.class, ModInitializer::onInitialize);
		addLevel(Level.OVERWORLD.identifier());
		// Only these two levels and any dimension data files exist; Minecraft also creates the
		// end.
		addLevel(Level.NETHER.identifier());
		forEachDataFile("dimension", (id, json) -> addLevel(id));
		// Each recipe file is decoded by the serializer its type names and cast to CustomRecipe;
		// vanilla recipes are not loaded.
		forEachDataFile("recipe", (id, json) -> recipes.add((CustomRecipe) BuiltInRegistries.RECIPE_SERIALIZER
			.getValue(Identifier.parse(json.get("type").getAsString())).codec().decode(json)));
		commands = new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext());
	}

	private void addLevel(Identifier id) {
		ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, id);
		levels.put(key, new ServerLevel(this, key));
	}

	private static void forEachDataFile(String kind, BiConsumer<Identifier, JsonObject> action) {
		try {
			for (URL root : Collections.list(MinecraftServer.class.getClassLoader().getResources("data"))) {
				Path data = Path.of(root.toURI());
				try (Stream<Path> files = Files.walk(data)) {
					// Only files directly under data/<namespace>/<kind> are read; Minecraft also
					// walks subfolders, as in ns:sub/name.
					for (Path file : files.map(data::relativize).filter(path -> path.getNameCount() == 3 && path.getName(1).toString().equals(kind)).toList()) {
						String name = file.getFileName().toString();
						if (name.endsWith(".json")) {
							try (Reader reader = Files.newBufferedReader(data.resolve(file))) {
								action.accept(Identifier.fromNamespaceAndPath(file.getName(0).toString(), name.substring(0, name.length() - 5)), JsonParser.parseReader(reader).getAsJsonObject());
							}
						}
					}
				}
			}
		} catch (IOException | URISyntaxException e) {
			throw new IllegalStateException("Could not read the data files", e);
		}
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public Commands getCommands() {
		return commands;
	}

	public ServerLevel getLevel(ResourceKey<Level> key) {
		return levels.get(key);
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public Collection<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public ServerPlayer join(double x, double y, double z) {
		ServerPlayer player = new ServerPlayer(overworld());
		player.setPos(x, y, z);
		overworld().addFreshEntity(player);
		playerList.getPlayers().add(player);
		return player;
	}

	public void tick() {
		ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
	}

	public ItemStack craft(CraftingInput input, Level level) {
		for (CustomRecipe recipe : recipes) {
			if (recipe.matches(input, level)) {
				return recipe.assemble(input);
			}
		}
		return ItemStack.EMPTY;
	}

	public void restart() {
		// Rebuilds each block entity from its saved data in place, to stand in for a save and
		// reload; Minecraft has no such method.
		for (ServerLevel level : levels.values()) {
			for (LevelChunk chunk : level.getChunks()) {
				for (Map.Entry<?, BlockEntity> entry : chunk.getBlockEntities().entrySet()) {
					BlockEntity saved = entry.getValue();
					BlockEntity loaded = saved.getType().create(saved.getBlockPos(), saved.getBlockState());
					loaded.setLevel(level);
					loaded.loadWithComponents(new ValueInput(saved.saveWithoutMetadata()));
					entry.setValue(loaded);
				}
			}
		}
	}
}
