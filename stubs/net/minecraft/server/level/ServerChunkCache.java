// Stand-in for Minecraft: a chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public record ServerChunkCache(ChunkGenerator generator) {
    public ChunkGenerator getGenerator() { return generator; }
}
