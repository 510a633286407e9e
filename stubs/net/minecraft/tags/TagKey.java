// Stand-in for Minecraft: a tag.
package net.minecraft.tags;

public record TagKey(String name) {
}
