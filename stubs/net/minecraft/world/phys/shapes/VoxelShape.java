// Stand-in for Minecraft: a full cube or no shape.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean full) {
}
