// Stand-in for Minecraft: a typed key.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
