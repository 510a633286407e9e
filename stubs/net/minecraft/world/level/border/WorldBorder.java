// Stand-in for Minecraft: a square border around x 0, z 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public record WorldBorder(double size) {
    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX() + 0.5) < size / 2 && Math.abs(pos.getZ() + 0.5) < size / 2;
    }
}
