// Stand-in for Minecraft: fluid tags.
package net.minecraft.tags;

public final class FluidTags {
    public static final TagKey WATER = new TagKey("water");
    public static final TagKey LAVA = new TagKey("lava");
}
