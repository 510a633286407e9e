// Stand-in for Minecraft: block tags.
package net.minecraft.tags;

public final class BlockTags {
    public static final TagKey FIRE = new TagKey("fire");
}
