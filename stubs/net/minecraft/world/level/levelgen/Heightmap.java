// Stand-in for Minecraft: what each heightmap counts.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    public enum Types {
        /**
         * Only plain air is skipped here; Minecraft also skips cave and void air.
         */
        WORLD_SURFACE(state -> !state.is(Blocks.AIR)),
        MOTION_BLOCKING(state -> state.isSolid() || !state.getFluidState().isEmpty()),
        OCEAN_FLOOR(BlockState::isSolid);

        public final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }
    }
}
