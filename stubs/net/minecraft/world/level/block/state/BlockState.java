// Stand-in for Minecraft: a placed block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block) {
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey tag) { return tag.equals(block.tag()); }
    public boolean isSolid() { return block.solid(); }
    public FluidState getFluidState() { return block.fluid(); }
    /**
     * Any solid block gives a full cube here; Minecraft returns each block's own shape.
     */
    public VoxelShape getCollisionShape(Level level, BlockPos pos) { return new VoxelShape(block.solid()); }
}
