// Stand-in for Minecraft: a block kind.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record Block(String name, boolean solid, FluidState fluid, TagKey tag) {
    public BlockState defaultBlockState() { return new BlockState(this); }

    /**
     * Ignores the face here; Minecraft checks whether the shape covers that whole face.
     */
    public static boolean isFaceFull(VoxelShape shape, Direction face) { return shape.full(); }
}
