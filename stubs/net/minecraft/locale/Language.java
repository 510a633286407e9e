// Stand-in for Minecraft: the loaded translations, which components show.
package net.minecraft.locale;

import java.util.Map;

public final class Language {
    public static Map<String, String> entries = Map.of();
}
