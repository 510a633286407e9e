// Stand-in for Minecraft: terrain, as a block for each position.
package net.minecraft.world.level.chunk;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.Heightmap;

public record ChunkGenerator(Function<BlockPos, Block> terrain) {
    public int getSpawnHeight(ServerLevel level) {
        return level.getChunk(0, 0).getHeight(Heightmap.Types.WORLD_SURFACE, 0, 0);
    }
}
