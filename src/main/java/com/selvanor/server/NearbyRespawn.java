/*
 * Chooses a respawn position inside a ring (the "donut") around where a dead player died, then
 * respawns them there. handle reads the config and calls findSpawnSpot, then optionally the
 * water-surface fallback, and if both fail does a plain respawn and sends a message. A found spot
 * is applied by briefly overriding the player's respawn point, then restoring the saved one on the
 * new player object. Dimensions with sky light and no ceiling use random sampling with heightmap
 * lookups. Other dimensions scan chunks ring by ring outward, testing columns up and down from the
 * death height.
 */
package com.selvanor.server;

import com.selvanor.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

public final class NearbyRespawn {

    /**
     * Each chunk has 256 columns; the ring search tests at most a quarter of them per chunk.
     */
    private static final int COLUMNS_PER_CHUNK = 64;

    /**
     * Finds a usable position in one x/z column, or null. This lets the random donut sampler serve
     * both the land search and the water-surface search.
     */
    @FunctionalInterface
    private interface ColumnFinder {
        @Nullable
        BlockPos find(ServerLevel level, int x, int z);
    }

    /**
     * Ignored for living players and on hardcore servers, so a packet sent while the player is
     * alive has no effect.
     */
    public static void handle(ServerPlayer player) {
        if (player.getHealth() > 0.0F) return;
        MinecraftServer server = player.server;
        if (server.isHardcore()) return;

        ServerLevel deathLevel = player.serverLevel();
        BlockPos deathPos = player.blockPosition();

        // minR is kept below maxR: maxRadius 250 with minRadius 300 gives minR = min(300, 249) =
        // 249, and minRadius 0 stays 0.
        int maxR = Math.max(1, Config.MAX_RADIUS.get());
        int minR = Math.max(0, Math.min(Config.MIN_RADIUS.get(), maxR - 1));
        int attempts = Config.MAX_ATTEMPTS.get();

        BlockPos spot = findSpawnSpot(deathLevel, deathPos, minR, maxR, attempts);
        if (spot == null && Config.ALLOW_WATER_SPAWN.get()) {
            spot = findWaterSurface(deathLevel, deathPos, minR, maxR, attempts);
        }
        PlayerList list = server.getPlayerList();

        if (spot == null) {
            ServerPlayer fresh = respawn(list, player);
            fresh.sendSystemMessage(Component.translatable("message.selvanor.no_spot"));
            return;
        }

        // Temporarily point the respawn position at the found spot, then restore the original one
        ResourceKey<Level> savedDim = player.getRespawnDimension();
        BlockPos savedPos = player.getRespawnPosition();
        float savedAngle = player.getRespawnAngle();
        boolean savedForced = player.isRespawnForced();

        // The spot is marked as forced, and the last argument is false, which suppresses the
        // respawn-point message.
        player.setRespawnPosition(deathLevel.dimension(), spot, 0.0F, true, false);
        ServerPlayer fresh = respawn(list, player);
        // The saved values go onto the returned player, because respawn produces a new
        // ServerPlayer and the old one is discarded.
        fresh.setRespawnPosition(savedDim, savedPos, savedAngle, savedForced, false);
    }

    /**
     * Passes false for keeping all player data, as for a death respawn. It then points the
     * connection at the returned player so later packets refer to it.
     */
    private static ServerPlayer respawn(PlayerList list, ServerPlayer old) {
        ServerPlayer fresh = list.respawn(old, false, Entity.RemovalReason.KILLED);
        fresh.connection.player = fresh;
        return fresh;
    }

    @Nullable
    public static BlockPos findSpawnSpot(ServerLevel level, BlockPos center, int minR, int maxR, int maxAttempts) {
        // Open-sky dimensions get random surface sampling; dimensions without sky light or with a
        // ceiling get the ring-by-ring cave scan.
        boolean surface = level.dimensionType().hasSkyLight() && !level.dimensionType().hasCeiling();
        return surface
                ? searchDonutRandom(level, center, minR, maxR, maxAttempts, NearbyRespawn::getRespawnPos)
                : findCaveSpotNear(level, center, minR, maxR);
    }

    @Nullable
    private static BlockPos searchDonutRandom(ServerLevel level, BlockPos center, int minR, int maxR,
                                              int maxAttempts, ColumnFinder finder) {
        Random random = new Random();
        double min2 = (double) minR * minR;
        double max2 = (double) maxR * maxR;

        // Two counters bound the loop. iter caps the number of draws so that a donut lying mostly
        // outside the world border still ends, and tried counts only in-border samples that reach
        // the finder. With maxAttempts 100 there are at most 400 draws and 100 column lookups.
        for (int iter = 0, tried = 0; iter < maxAttempts * 4 && tried < maxAttempts; iter++) {
            // Sampling the squared distance keeps points evenly spread over the donut's area
            double dist = Math.sqrt(min2 + random.nextDouble() * (max2 - min2));
            double angle = random.nextDouble() * 2.0 * Math.PI;

            // Rounds to the nearest block: dist 200 at angle 0 gives x = center + 200 and z =
            // center.
            int x = center.getX() + (int) Math.round(Math.cos(angle) * dist);
            int z = center.getZ() + (int) Math.round(Math.sin(angle) * dist);

            if (!level.getWorldBorder().isWithinBounds(new BlockPos(x, center.getY(), z))) continue;

            tried++;
            BlockPos pos = finder.find(level, x, z);
            if (pos == null) continue;

            // The player's hitbox is centred on the block with its feet at pos's Y; the spot is
            // accepted only if that box collides with nothing.
            AABB box = EntityType.PLAYER.getDimensions().makeBoundingBox(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            if (level.noCollision(box)) return pos;
        }
        return null;
    }

    @Nullable
    private static BlockPos findWaterSurface(ServerLevel level, BlockPos center, int minR, int maxR, int maxAttempts) {
        // Only open-sky dimensions get a water fallback; elsewhere it returns null at once.
        if (!level.dimensionType().hasSkyLight() || level.dimensionType().hasCeiling()) return null;
        return searchDonutRandom(level, center, minR, maxR, maxAttempts, NearbyRespawn::getWaterSurfacePos);
    }

    @Nullable
    private static BlockPos getWaterSurfacePos(ServerLevel level, int x, int z) {
        LevelChunk chunk = level.getChunk(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
        // WORLD_SURFACE gives the Y just above the highest non-air block, so y - 1 is that block.
        // It must be water, and the returned position is the air block just above it.
        int y = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15);
        if (!level.getFluidState(new BlockPos(x, y - 1, z)).is(FluidTags.WATER)) return null;
        return new BlockPos(x, y, z);
    }

    @Nullable
    private static BlockPos getRespawnPos(ServerLevel level, int x, int z) {
        boolean hasCeiling = level.dimensionType().hasCeiling();
        LevelChunk chunk = level.getChunk(SectionPos.blockToSectionCoord(x), SectionPos.blockToSectionCoord(z));
        // With a ceiling, the generator's spawn height is used as the starting top instead of the
        // column's MOTION_BLOCKING height.
        int top = hasCeiling
                ? level.getChunkSource().getGenerator().getSpawnHeight(level)
                : chunk.getHeight(Heightmap.Types.MOTION_BLOCKING, x & 15, z & 15);
        // A top below the minimum build height means the column is empty.
        if (top < level.getMinBuildHeight()) return null;

        int surface = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, x & 15, z & 15);
        // This skips columns that look like water. There the highest non-air block is no higher
        // than the motion-blocking top but is above the ocean floor: for example, the sea gives
        // surface = top = 64 over a floor of 41. Plants on land leave surface above top, so those
        // columns pass.
        if (surface <= top && surface > chunk.getHeight(Heightmap.Types.OCEAN_FLOOR, x & 15, z & 15)) {
            return null;
        }

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Walks down from just above the top and gives up at the first fluid. The first block with
        // a full upward face becomes the floor, and the spot is the block above it.
        for (int y = top + 1; y >= level.getMinBuildHeight(); y--) {
            pos.set(x, y, z);
            BlockState state = level.getBlockState(pos);
            if (!state.getFluidState().isEmpty()) break;
            if (Block.isFaceFull(state.getCollisionShape(level, pos), Direction.UP)) {
                return pos.above().immutable();
            }
        }
        return null;
    }

    @Nullable
    private static BlockPos findCaveSpotNear(ServerLevel level, BlockPos center, int minR, int maxR) {
        BlockPos near = searchRings(level, center, minR, maxR, Config.VERTICAL_RANGE.get());
        if (near != null) return near;
        // The second pass uses a range far beyond any build height, so the column scan's own
        // height bounds are what end it.
        return searchRings(level, center, minR, maxR, Integer.MAX_VALUE / 4);
    }

    @Nullable
    private static BlockPos searchRings(ServerLevel level, BlockPos center, int minR, int maxR, int verticalRange) {
        int cx0 = center.getX() >> 4;
        int cz0 = center.getZ() >> 4;
        // This reaches one ring past the outer radius so that death points away from a chunk's
        // origin are still covered: maxR 250 gives (250 + 15) / 16 + 1 = 17 rings.
        int maxRing = (maxR + 15) / 16 + 1;
        int maxChunks = Config.MAX_CHUNKS.get();

        long min2 = (long) minR * minR;
        long max2 = (long) maxR * maxR;

        int tried = 0;
        Random random = new Random();
        // Rings run outward, nearest first, and are shuffled within each ring. Chunks that miss
        // the donut, such as the inner rings when minR is large, are skipped without counting
        // against maxChunks.
        for (int d = 0; d <= maxRing; d++) {
            List<ChunkPos> ring = ringChunks(cx0, cz0, d);
            Collections.shuffle(ring, random);
            for (ChunkPos cp : ring) {
                if (!chunkTouchesDonut(cp, center, min2, max2)) continue;
                // The chunk counter is local to this call, so each pass gets its own budget.
                if (tried++ >= maxChunks) return null;
                int start = random.nextInt(256);
                for (int i = 0; i < COLUMNS_PER_CHUNK; i++) {
                    // Odd stride visits distinct columns scattered across the chunk
                    int idx = (start + i * 37) & 255;
                    int x = cp.getMinBlockX() + (idx & 15);
                    int z = cp.getMinBlockZ() + (idx >> 4);
                    long dx = x - center.getX();
                    long dz = z - center.getZ();
                    long d2 = dx * dx + dz * dz;
                    // A chunk may overlap the donut only in part, so each column's squared
                    // distance is checked again; long arithmetic keeps the squares from
                    // overflowing.
                    if (d2 < min2 || d2 > max2) continue;
                    if (!level.getWorldBorder().isWithinBounds(new BlockPos(x, center.getY(), z))) continue;
                    BlockPos pos = scanColumn(level, x, z, center.getY(), verticalRange);
                    if (pos != null) return pos;
                }
            }
        }
        return null;
    }

    /**
     * Compares the chunk square's nearest point and its farthest corner against the donut. It
     * overlaps when nearest² ≤ max² and farthest² ≥ min². For a death in the middle of a chunk
     * with minR 150, that chunk's farthest corner is about 11 blocks away, so the chunk is
     * skipped.
     */
    private static boolean chunkTouchesDonut(ChunkPos cp, BlockPos c, long min2, long max2) {
        long minX = cp.getMinBlockX(), maxX = cp.getMaxBlockX();
        long minZ = cp.getMinBlockZ(), maxZ = cp.getMaxBlockZ();
        long nx = Math.max(Math.max(minX - c.getX(), c.getX() - maxX), 0);
        long nz = Math.max(Math.max(minZ - c.getZ(), c.getZ() - maxZ), 0);
        long nearest = nx * nx + nz * nz;
        long fx = Math.max(Math.abs(minX - c.getX()), Math.abs(maxX - c.getX()));
        long fz = Math.max(Math.abs(minZ - c.getZ()), Math.abs(maxZ - c.getZ()));
        long farthest = fx * fx + fz * fz;
        return nearest <= max2 && farthest >= min2;
    }

    /**
     * Returns the square ring of chunks at Chebyshev distance d, which is 8d chunks for d > 0. The
     * top and bottom rows run the full width and the side columns leave out the corners so no
     * chunk repeats: d = 1 gives 3 + 3 + 1 + 1 = 8.
     */
    private static List<ChunkPos> ringChunks(int cx, int cz, int d) {
        List<ChunkPos> list = new ArrayList<>();
        if (d == 0) {
            list.add(new ChunkPos(cx, cz));
            return list;
        }
        for (int i = -d; i <= d; i++) {
            list.add(new ChunkPos(cx + i, cz - d));
            list.add(new ChunkPos(cx + i, cz + d));
        }
        for (int i = -d + 1; i <= d - 1; i++) {
            list.add(new ChunkPos(cx - d, cz + i));
            list.add(new ChunkPos(cx + d, cz + i));
        }
        return list;
    }

    @Nullable
    private static BlockPos scanColumn(ServerLevel level, int x, int z, int deathY, int range) {
        int minY = level.getMinBuildHeight() + 1;
        // The -3 keeps the feet, the head and the block above the head under the lower of logical
        // height and build height; minY leaves room for a floor block below the feet.
        int maxY = Math.min(level.dimensionType().logicalHeight(), level.getMaxBuildHeight()) - 3;
        if (maxY < minY) return null;
        int y0 = Mth.clamp(deathY, minY, maxY);
        BlockPos.MutableBlockPos feet = new BlockPos.MutableBlockPos();
        // Alternate above and below the death height, nearest first
        for (int k = 0; k <= range; k++) {
            // The loop ends once both directions have left the column's bounds. For example, y0 =
            // 40 tries 40, 41, 39, 42, 38 and so on.
            boolean inBounds = false;
            int up = y0 + k;
            if (up <= maxY) {
                inBounds = true;
                feet.set(x, up, z);
                if (isSafeStandingSpot(level, feet)) return feet.immutable();
            }
            int down = y0 - k;
            // k > 0 keeps y0 itself from being tested twice.
            if (k > 0 && down >= minY) {
                inBounds = true;
                feet.set(x, down, z);
                if (isSafeStandingSpot(level, feet)) return feet.immutable();
            }
            if (!inBounds) break;
        }
        return null;
    }

    /**
     * Requires a floor with a full upward face that is not magma, and a collision-free player
     * hitbox. The 3×3 area from one block below the feet to two above must hold no lava and no
     * fire. The feet and head blocks must hold no fluid at all, while water elsewhere in that area
     * is allowed.
     */
    private static boolean isSafeStandingSpot(ServerLevel level, BlockPos feet) {
        BlockPos below = feet.below();
        BlockState floor = level.getBlockState(below);
        if (!Block.isFaceFull(floor.getCollisionShape(level, below), Direction.UP)) return false;
        if (floor.is(Blocks.MAGMA_BLOCK)) return false;

        AABB box = EntityType.PLAYER.getDimensions().makeBoundingBox(feet.getX() + 0.5, feet.getY(), feet.getZ() + 0.5);
        if (!level.noCollision(box)) return false;

        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                for (int dy = -1; dy <= 2; dy++) {
                    BlockPos p = feet.offset(dx, dy, dz);
                    FluidState fluid = level.getFluidState(p);
                    if (fluid.is(FluidTags.LAVA)) return false;
                    if (dx == 0 && dz == 0 && dy >= 0 && dy <= 1 && !fluid.isEmpty()) return false;
                    if (level.getBlockState(p).is(BlockTags.FIRE)) return false;
                }
            }
        }
        return true;
    }

    private NearbyRespawn() {
    }
}
