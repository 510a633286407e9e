// Stand-in for Minecraft: a chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.Heightmap;

public record LevelChunk(ServerLevel level, ChunkPos pos) {
    // One above the highest block that the type counts; below the world when there is none.
    public int getHeight(Heightmap.Types type, int localX, int localZ) {
        int y = level.getMaxBuildHeight() - 1;
        BlockPos.MutableBlockPos p = new BlockPos.MutableBlockPos();
        while (y >= level.getMinBuildHeight()
                && !type.isOpaque.test(level.getBlockState(p.set(pos.getMinBlockX() + localX, y, pos.getMinBlockZ() + localZ)))) {
            y--;
        }
        return y < level.getMinBuildHeight() ? y : y + 1;
    }
}
