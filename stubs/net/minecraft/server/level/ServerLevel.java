// Stand-in for Minecraft: a dimension, whose blocks come from its terrain.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    private final ResourceKey<Level> dimension;
    private final DimensionType type;
    private final ServerChunkCache chunkSource;
    private final WorldBorder border;

    public ServerLevel(ResourceKey<Level> dimension, DimensionType type, ChunkGenerator generator, WorldBorder border) {
        this.dimension = dimension;
        this.type = type;
        this.chunkSource = new ServerChunkCache(generator);
        this.border = border;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return type; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public WorldBorder getWorldBorder() { return border; }
    public int getMinBuildHeight() { return type.minY(); }
    public int getMaxBuildHeight() { return type.minY() + type.height(); }
    public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public BlockState getBlockState(BlockPos pos) {
        // Outside the build height this gives plain air, where Minecraft gives void air.
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight()) return Blocks.AIR.defaultBlockState();
        return chunkSource.getGenerator().terrain().apply(pos).defaultBlockState();
    }

    /**
     * Any solid block in a cell the box touches counts as a collision here; Minecraft tests each
     * block's collision shape, entities and the world border.
     */
    public boolean noCollision(AABB box) {
        for (int x = (int) Math.floor(box.minX()); x < box.maxX(); x++) {
            for (int y = (int) Math.floor(box.minY()); y < box.maxY(); y++) {
                for (int z = (int) Math.floor(box.minZ()); z < box.maxZ(); z++) {
                    if (getBlockState(new BlockPos(x, y, z)).isSolid()) return false;
                }
            }
        }
        return true;
    }
}
