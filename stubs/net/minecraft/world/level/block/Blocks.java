// Stand-in for Minecraft: the blocks.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.material.FluidState;

/**
 * Only six blocks exist here; Minecraft's Blocks defines every block in the game.
 */
public final class Blocks {
    public static final Block AIR = new Block("air", false, FluidState.EMPTY, null);
    public static final Block STONE = new Block("stone", true, FluidState.EMPTY, null);
    public static final Block WATER = new Block("water", false, new FluidState(FluidTags.WATER), null);
    public static final Block LAVA = new Block("lava", false, new FluidState(FluidTags.LAVA), null);
    public static final Block FIRE = new Block("fire", false, FluidState.EMPTY, BlockTags.FIRE);
    public static final Block MAGMA_BLOCK = new Block("magma_block", true, FluidState.EMPTY, null);
}
