/*
 * Registers the portal block, its block entity type, the igniter item and a data-free dyeing
 * recipe serializer in static fields, and defines the portal void's dimension key. The fields run
 * in declaration order when the class first loads, so the block must stay above the block entity
 * type built from it.
 */
package brarefen;

import com.mojang.serialization.MapCodec;

import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.jetbrains.annotations.Nullable;

public final class ModContent {
	public static final Identifier PORTAL_VOID_ID = id("portal_void");
	/**
	 * Only a key is made here; callers look the level up with server.getLevel and handle a null
	 * result.
	 */
	public static final ResourceKey<Level> PORTAL_VOID = ResourceKey.create(Registries.DIMENSION, PORTAL_VOID_ID);

	public static final ResourceKey<Block> DIMENSION_PORTAL_BLOCK_KEY = ResourceKey.create(Registries.BLOCK, id("dimension_portal"));
	public static final DimensionPortalBlock DIMENSION_PORTAL = Registry.register(
			BuiltInRegistries.BLOCK,
			DIMENSION_PORTAL_BLOCK_KEY,
			new DimensionPortalBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.NETHER_PORTAL).setId(DIMENSION_PORTAL_BLOCK_KEY).noCollision().lightLevel(unused -> 15).noLootTable())
	);
	public static final ResourceKey<BlockEntityType<?>> DIMENSION_PORTAL_BE_KEY = ResourceKey.create(Registries.BLOCK_ENTITY_TYPE, id("dimension_portal"));
	public static final BlockEntityType<DimensionPortalBlockEntity> DIMENSION_PORTAL_BE = Registry.register(
			BuiltInRegistries.BLOCK_ENTITY_TYPE,
			DIMENSION_PORTAL_BE_KEY,
			FabricBlockEntityTypeBuilder.create(DimensionPortalBlockEntity::new, DIMENSION_PORTAL).build()
	);

	public static final ResourceKey<Item> DIMENSION_IGNITER_KEY = ResourceKey.create(Registries.ITEM, id("dimension_igniter"));
	public static final DimensionIgniterItem DIMENSION_IGNITER = Registry.register(
			BuiltInRegistries.ITEM,
			DIMENSION_IGNITER_KEY,
			new DimensionIgniterItem(new Item.Properties().setId(DIMENSION_IGNITER_KEY).stacksTo(1))
	);
	public static final Identifier DIMENSION_IGNITER_DYE_RECIPE_ID = id("dimension_igniter_dyeing");
	public static final RecipeSerializer<DimensionIgniterDyeRecipe> DIMENSION_IGNITER_DYE_RECIPE_SERIALIZER = Registry.register(
			BuiltInRegistries.RECIPE_SERIALIZER,
			DIMENSION_IGNITER_DYE_RECIPE_ID,
			new RecipeSerializer<>(
					MapCodec.unit(new DimensionIgniterDyeRecipe()),
					StreamCodec.unit(new DimensionIgniterDyeRecipe())
			)
	);

	private ModContent() {
	}

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(InfinitePortalForge.MOD_ID, path);
	}

	/**
	 * Calling it makes the JVM initialize this class, which runs every registration above.
	 */
	public static void register() {
	}

	@Nullable
	public static DimensionPortalBlockEntity portalBlockEntity(Level level, BlockPos pos) {
		// Yields null both when pos has no block entity and when its block entity is of another
		// type.
		return level.getBlockEntity(pos) instanceof DimensionPortalBlockEntity portal ? portal : null;
	}
}
