// Stand-in for Minecraft: a translation key.
package net.minecraft.network.chat.contents;

public record TranslatableContents(String key) {
    public String getKey() { return key; }
}
