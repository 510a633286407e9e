// Stand-in for Minecraft: a translatable text.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.contents.TranslatableContents;

public record Component(TranslatableContents contents) {
    public static Component translatable(String key) { return new Component(new TranslatableContents(key)); }
    public Object getContents() { return contents; }
    /**
     * Reads a static map, not Language.getInstance().
     */
    public String getString() { return Language.entries.getOrDefault(contents.getKey(), contents.getKey()); }
}
