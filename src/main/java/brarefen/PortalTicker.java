/*
 * Runs every server tick to move players through dimension portals and to recolor a portal when a
 * dye item lands inside it. tick ages the shared cooldown map and clears the per-tick dye set.
 * Then, for each player, it checks for a portal at their position and sends them to the named
 * island in the portal void or back to the stored return point, and it scans nearby dropped dyes.
 * Recoloring flood-fills the connected portal blocks, then the linked portal on the other side,
 * then matching igniter items. recolorNamedPortals does the same by name for callers outside the
 * tick.
 */
package brarefen;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.AABB;

public final class PortalTicker {
    /**
     * Maps a player UUID to the ticks left before that player can use a portal again; set to 80
     * after each teleport.
     */
    private static final Map<UUID, Integer> TELEPORT_COOLDOWNS = new HashMap<>();
    /**
     * Holds dye item entities already applied this tick, so a second player whose scan box
     * overlaps does not apply the same item again.
     */
    private static final Set<UUID> APPLIED_DYES = new HashSet<>();
    /**
     * Half-width in chunks of the square scanned around each player: 8 gives 17×17 chunks.
     */
    private static final int COMMAND_RECOLOR_CHUNK_RADIUS = 8;

    private PortalTicker() {
    }

    public static void tick(MinecraftServer server) {
        // Decrementing comes before removal. An entry set to 80 reaches 0 and is removed 80 ticks
        // later, and handlePlayer runs in that same tick, so the player is held back for 79 ticks.
        TELEPORT_COOLDOWNS.replaceAll((uuid, cooldown) -> cooldown - 1);
        TELEPORT_COOLDOWNS.entrySet().removeIf(entry -> entry.getValue() <= 0);
        APPLIED_DYES.clear();

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            handlePlayer(player, server);
            scanNearbyDyes(player.level(), player);
        }
    }

    private static void handlePlayer(ServerPlayer player, MinecraftServer server) {
        if (TELEPORT_COOLDOWNS.containsKey(player.getUUID())) {
            return;
        }

        ServerLevel level = player.level();
        BlockPos pos = player.blockPosition();
        // Checks feet, head and the block below in that order, so a portal at the feet wins.
        DimensionPortalBlockEntity portal = findPortalAt(level, pos);
        if (portal == null) {
            return;
        }

        // The direction depends only on the current level: any portal in the void leads back, and
        // any portal elsewhere leads to the island named on the portal.
        if (level.dimension().equals(ModContent.PORTAL_VOID)) {
            teleportBack(player, server, portal);
        } else {
            teleportToNamedIsland(player, server, portal);
        }
    }

    private static DimensionPortalBlockEntity findPortalAt(ServerLevel level, BlockPos pos) {
        for (BlockPos test : List.of(pos, pos.above(), pos.below())) {
            if (level.getBlockEntity(test) instanceof DimensionPortalBlockEntity portal) {
                return portal;
            }
        }
        return null;
    }

    private static void teleportToNamedIsland(ServerPlayer player, MinecraftServer server, DimensionPortalBlockEntity sourcePortal) {
        ServerLevel voidLevel = server.getLevel(ModContent.PORTAL_VOID);
        if (voidLevel == null) {
            player.sendSystemMessage(Component.literal("Portal void dimension is not loaded.").withStyle(ChatFormatting.RED));
            return;
        }

        // The island position comes from the portal's name alone, so every portal with the same
        // name leads to one shared island.
        BlockPos center = PortalData.islandCenter(sourcePortal.dimensionName());
        // The island is built or repaired before the teleport, so there is always ground. Each
        // entry writes the island portal's return level as this player's level and its return
        // point as this player's current block, replacing the last entrant's.
        ensureLanding(voidLevel, center, sourcePortal.dimensionName(), sourcePortal.color(), player.level().dimension().identifier(), player.blockPosition());
        // Lands the player at y 65 over the centre of the platform. Velocity is zeroed so momentum
        // carried through the portal doesn't push them off.
        player.teleportTo(voidLevel, center.getX() + 0.5, 65.0, center.getZ() + 0.5, Collections.emptySet(), player.getYRot(), player.getXRot(), true);
        player.setDeltaMovement(0.0, 0.0, 0.0);
        TELEPORT_COOLDOWNS.put(player.getUUID(), 80);
        player.sendSystemMessage(Component.literal("Now entered ")
                .append(Component.literal(sourcePortal.dimensionName()).withColor(sourcePortal.color()))
                .append(Component.literal(".")));
    }

    private static void teleportBack(ServerPlayer player, MinecraftServer server, DimensionPortalBlockEntity sourcePortal) {
        ServerLevel target = null;
        // An empty, unparseable or unknown return level falls back to the overworld.
        if (!sourcePortal.returnLevel().isBlank()) {
            try {
                ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, Identifier.parse(sourcePortal.returnLevel()));
                target = server.getLevel(key);
            } catch (IllegalArgumentException ignored) {
                target = null;
            }
        }
        if (target == null) {
            target = server.overworld();
        }

        BlockPos returnPos = sourcePortal.returnPos();
        // A return point below the target's minimum height is replaced by 0, 80, 0.
        if (returnPos.getY() < target.getMinY()) {
            returnPos = BlockPos.ZERO.above(80);
        }
        // The return point is the block the player occupied on entry, at or next to the source
        // portal. The cooldown set next stops them from being sent straight back through it.
        player.teleportTo(target, returnPos.getX() + 0.5, returnPos.getY() + 0.2, returnPos.getZ() + 0.5, Collections.emptySet(), player.getYRot(), player.getXRot(), true);
        player.setDeltaMovement(0.0, 0.0, 0.0);
        TELEPORT_COOLDOWNS.put(player.getUUID(), 80);
        player.sendSystemMessage(Component.literal("Returned from ")
                .append(Component.literal(sourcePortal.dimensionName()).withColor(sourcePortal.color()))
                .append(Component.literal(".")));
    }

    private static void ensureLanding(ServerLevel level, BlockPos center, String name, int color, Identifier returnLevel, BlockPos returnPos) {
        // Fills only air in a 5×5 square at PLATFORM_Y around the centre and leaves existing
        // blocks alone.
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                BlockPos dirt = new BlockPos(center.getX() + x, PortalData.PLATFORM_Y, center.getZ() + z);
                if (level.getBlockState(dirt).isAir()) {
                    level.setBlockAndUpdate(dirt, Blocks.DIRT.defaultBlockState());
                }
            }
        }

        BlockState portalState = ModContent.DIMENSION_PORTAL.defaultBlockState()
                .setValue(BlockStateProperties.HORIZONTAL_AXIS, Direction.Axis.X)
                .setValue(DimensionPortalBlock.COLOR, PortalData.dyeStateColor(color));
        // Builds a portal 2 wide and 3 tall on the X axis along the platform's +Z edge. Positions
        // holding any block other than air or a portal are skipped, so an obstructed portal is
        // left partial.
        for (int x = 0; x <= 1; x++) {
            for (int y = 1; y <= 3; y++) {
                BlockPos portalPos = new BlockPos(center.getX() + x, PortalData.PLATFORM_Y + y, center.getZ() + 2);
                if (level.getBlockState(portalPos).isAir() || level.getBlockState(portalPos).is(ModContent.DIMENSION_PORTAL)) {
                    level.setBlockAndUpdate(portalPos, portalState);
                    if (level.getBlockEntity(portalPos) instanceof DimensionPortalBlockEntity portal) {
                        portal.configure(name, color, returnLevel, returnPos);
                    }
                }
            }
        }
    }

    private static void scanNearbyDyes(ServerLevel level, ServerPlayer player) {
        // Only item entities within 16 blocks of this player are considered.
        AABB box = player.getBoundingBox().inflate(16.0);
        for (Entity entity : level.getEntities((Entity) null, box, candidate -> candidate instanceof ItemEntity)) {
            if (entity instanceof ItemEntity itemEntity && !APPLIED_DYES.contains(itemEntity.getUUID())) {
                ItemStack stack = itemEntity.getItem();
                if (!(stack.getItem() instanceof DyeItem dyeItem)) {
                    continue;
                }
                // A dye counts only if the block its entity stands in holds a portal block entity.
                BlockPos pos = BlockPos.containing(itemEntity.getX(), itemEntity.getY(), itemEntity.getZ());
                if (level.getBlockEntity(pos) instanceof DimensionPortalBlockEntity portal) {
                    int newColor = PortalData.dyeColor(stack);
                    recolorPortalAndLinkedSide(level, pos, portal, newColor, PortalData.dyeStateColor(stack), player);
                    // The whole stack is used up, however many dyes it holds, and its UUID is
                    // recorded for the rest of the tick.
                    itemEntity.discard();
                    APPLIED_DYES.add(itemEntity.getUUID());
                    player.sendSystemMessage(Component.literal("Portal color changed to match the dye. Matching Dimension Igniters now use the same color."));
                }
            }
        }
    }

    private static void recolorPortalAndLinkedSide(ServerLevel level, BlockPos start, DimensionPortalBlockEntity portal, int color, DyeColor stateColor, ServerPlayer player) {
        String name = portal.dimensionName();
        // With null there is no shared set, so this fill is limited only by its own visited cap.
        recolorConnectedPortal(level, start, name, color, stateColor, null);

        // In the void, the other side is the stored return point. Elsewhere it is the island
        // portal, searched around centre x, y 66, centre z + 2, where ensureLanding builds it.
        if (level.dimension().equals(ModContent.PORTAL_VOID)) {
            ServerLevel returnLevel = linkedReturnLevel(level.getServer(), portal);
            if (returnLevel != null) {
                recolorNearbyPortal(returnLevel, portal.returnPos(), name, color, stateColor);
            }
        } else {
            ServerLevel voidLevel = level.getServer().getLevel(ModContent.PORTAL_VOID);
            if (voidLevel != null) {
                BlockPos center = PortalData.islandCenter(name);
                recolorNearbyPortal(voidLevel, new BlockPos(center.getX(), 66, center.getZ() + 2), name, color, stateColor);
            }
        }

        updateMatchingIgniters(level.getServer(), name, color);
        // Dropped igniters are updated only around the player whose scan found the dye.
        updateMatchingDroppedIgniters(level, player.getBoundingBox().inflate(16.0), name, color);
    }

    /**
     * Recolors portals with the given name and returns how many portal blocks were changed. Only
     * portals in loaded chunks near players, plus the island portal, are reached.
     */
    public static int recolorNamedPortals(MinecraftServer server, String name, int color) {
        String cleanName = PortalData.cleanName(name);
        DyeColor stateColor = PortalData.dyeStateColor(color);
        int changedBlocks = 0;

        for (ServerLevel level : server.getAllLevels()) {
            changedBlocks += recolorLoadedPortalsNearPlayers(level, cleanName, color, stateColor);
        }

        ServerLevel voidLevel = server.getLevel(ModContent.PORTAL_VOID);
        if (voidLevel != null) {
            BlockPos center = PortalData.islandCenter(cleanName);
            changedBlocks += recolorNearbyPortal(voidLevel, new BlockPos(center.getX(), 66, center.getZ() + 2), cleanName, color, stateColor);
        }

        updateMatchingIgniters(server, cleanName, color);
        for (ServerPlayer onlinePlayer : server.getPlayerList().getPlayers()) {
            updateMatchingDroppedIgniters(onlinePlayer.level(), onlinePlayer.getBoundingBox().inflate(16.0), cleanName, color);
        }

        return changedBlocks;
    }

    private static int recolorLoadedPortalsNearPlayers(ServerLevel level, String name, int color, DyeColor stateColor) {
        // This set is shared across all players in the level, so a portal in chunks seen by two
        // players is filled and counted once.
        Set<BlockPos> recolored = new HashSet<>();
        int changedBlocks = 0;

        for (ServerPlayer player : level.players()) {
            // >> 4 floors a block coordinate to a chunk coordinate, negatives included: x = -17
            // gives chunk -2, and x = 20 gives chunk 1.
            int centerChunkX = player.blockPosition().getX() >> 4;
            int centerChunkZ = player.blockPosition().getZ() >> 4;
            for (int chunkX = centerChunkX - COMMAND_RECOLOR_CHUNK_RADIUS; chunkX <= centerChunkX + COMMAND_RECOLOR_CHUNK_RADIUS; chunkX++) {
                for (int chunkZ = centerChunkZ - COMMAND_RECOLOR_CHUNK_RADIUS; chunkZ <= centerChunkZ + COMMAND_RECOLOR_CHUNK_RADIUS; chunkZ++) {
                    // With false, the chunk is never loaded or generated; an unloaded chunk yields
                    // no LevelChunk and is skipped.
                    ChunkAccess access = level.getChunk(chunkX, chunkZ, ChunkStatus.FULL, false);
                    if (!(access instanceof LevelChunk chunk)) {
                        continue;
                    }

                    for (BlockEntity blockEntity : chunk.getBlockEntities().values()) {
                        if (blockEntity instanceof DimensionPortalBlockEntity portal && portal.dimensionName().equals(name)) {
                            changedBlocks += recolorConnectedPortal(level, blockEntity.getBlockPos(), name, color, stateColor, recolored);
                        }
                    }
                }
            }
        }

        return changedBlocks;
    }

    /**
     * Resolves the level the same way as teleportBack, but returns null instead of falling back to
     * the overworld.
     */
    private static ServerLevel linkedReturnLevel(MinecraftServer server, DimensionPortalBlockEntity portal) {
        if (!portal.returnLevel().isBlank()) {
            try {
                ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, Identifier.parse(portal.returnLevel()));
                return server.getLevel(key);
            } catch (IllegalArgumentException ignored) {
                return null;
            }
        }
        return null;
    }

    /**
     * Scans a 17×17×17 box (4913 positions) and flood-fills from the first portal with that name;
     * returns 0 if none is found. betweenClosed yields a reused mutable position, hence
     * immutable() before it is passed on.
     */
    private static int recolorNearbyPortal(ServerLevel level, BlockPos near, String name, int color, DyeColor stateColor) {
        for (BlockPos test : BlockPos.betweenClosed(near.offset(-8, -8, -8), near.offset(8, 8, 8))) {
            if (level.getBlockEntity(test) instanceof DimensionPortalBlockEntity nearbyPortal && nearbyPortal.dimensionName().equals(name)) {
                return recolorConnectedPortal(level, test.immutable(), name, color, stateColor, null);
            }
        }
        return 0;
    }

    private static int recolorConnectedPortal(ServerLevel level, BlockPos start, String name, int color, DyeColor stateColor, Set<BlockPos> alreadyRecolored) {
        Set<BlockPos> visited = new HashSet<>();
        ArrayDeque<BlockPos> open = new ArrayDeque<>();
        open.add(start);
        int changedBlocks = 0;

        // Breadth-first fill across the six face neighbours. The 512 cap counts every visited
        // position, non-portal neighbours included, so on a large portal fewer than 512 blocks may
        // change.
        while (!open.isEmpty() && visited.size() < 512) {
            BlockPos pos = open.removeFirst();
            // Neighbours are queued unchecked, so duplicates are dropped here.
            if (!visited.add(pos)) {
                continue;
            }
            // Only portal blocks with the same name are recolored and expanded from; anything else
            // is a boundary.
            if (!(level.getBlockEntity(pos) instanceof DimensionPortalBlockEntity portal) || !portal.dimensionName().equals(name)) {
                continue;
            }
            // A position already claimed by an earlier fill is neither recolored nor expanded from
            // again, so it is not counted twice.
            if (alreadyRecolored != null && !alreadyRecolored.add(pos.immutable())) {
                continue;
            }

            // UPDATE_ALL notifies neighbours and sends the change to clients.
            level.setBlock(pos, level.getBlockState(pos).setValue(DimensionPortalBlock.COLOR, stateColor), Block.UPDATE_ALL);
            // Keeps the block entity's exact color in step with the coarser dye color held in the
            // block state.
            portal.setColor(color);
            changedBlocks++;

            for (Direction direction : Direction.values()) {
                open.add(pos.relative(direction));
            }
        }

        return changedBlocks;
    }

    private static void updateMatchingIgniters(MinecraftServer server, String name, int color) {
        for (ServerPlayer onlinePlayer : server.getPlayerList().getPlayers()) {
            Inventory inventory = onlinePlayer.getInventory();
            boolean changed = false;
            // Checks every slot of every online player's inventory; setStackColor changes the
            // stack in place.
            for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
                ItemStack stack = inventory.getItem(slot);
                if (stack.is(ModContent.DIMENSION_IGNITER) && DimensionIgniterItem.dimensionName(stack).equals(name)) {
                    DimensionIgniterItem.setStackColor(stack, color);
                    changed = true;
                }
            }
            if (changed) {
                inventory.setChanged();
            }
        }
    }

    private static void updateMatchingDroppedIgniters(ServerLevel level, AABB box, String name, int color) {
        for (Entity entity : level.getEntities((Entity) null, box, candidate -> candidate instanceof ItemEntity)) {
            if (entity instanceof ItemEntity itemEntity) {
                ItemStack stack = itemEntity.getItem();
                if (stack.is(ModContent.DIMENSION_IGNITER) && DimensionIgniterItem.dimensionName(stack).equals(name)) {
                    DimensionIgniterItem.setStackColor(stack, color);
                    // setItem stores the stack back on the entity so the changed data is tracked
                    // and sent to clients.
                    itemEntity.setItem(stack);
                }
            }
        }
    }
}
