/*
 * Declares the common config spec that the server-side respawn search reads. It holds the donut's
 * inner and outer radius, the caps on random samples and on scanned chunks, the vertical window
 * used where there is no open sky, and the water-fallback switch. One static block builds every
 * value holder together with SPEC, and the mod entry point registers SPEC.
 */
package com.selvanor;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {

    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.IntValue MIN_RADIUS;
    public static final ModConfigSpec.IntValue MAX_RADIUS;
    public static final ModConfigSpec.IntValue MAX_ATTEMPTS;
    public static final ModConfigSpec.IntValue MAX_CHUNKS;
    public static final ModConfigSpec.IntValue VERTICAL_RANGE;
    public static final ModConfigSpec.BooleanValue ALLOW_WATER_SPAWN;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Values above maxRadius are accepted here. NearbyRespawn lowers minRadius to maxRadius
        // minus one when it reads them, so minRadius 300 with maxRadius 250 searches from 249 to
        // 250.
        MIN_RADIUS = b.comment(
                        "Closest distance (in blocks) from the death point where you can respawn.",
                        "Together with maxRadius this makes a donut-shaped spawn zone.",
                        "0 = no hole in the middle.")
                .defineInRange("minRadius", 150, 0, 29_999_984);

        MAX_RADIUS = b.comment(
                        "Farthest distance (in blocks) from the death point where you can respawn.",
                        "If minRadius is not smaller than maxRadius, it is lowered automatically.")
                .defineInRange("maxRadius", 250, 1, 29_999_984);

        // Only samples that land inside the world border count toward this. The sampling loop also
        // stops after four times this many draws, so 100 allows at most 400 draws.
        MAX_ATTEMPTS = b.comment(
                        "Dimensions with sky (Overworld and similar): how many random spots to try",
                        "before giving up. Each attempt may load/generate a chunk.")
                .defineInRange("maxAttempts", 100, 1, 100_000);

        // Only chunks that overlap the donut count. The count restarts in each of the two passes
        // (near the death height, then the full height), so up to twice this many chunks may be
        // read.
        MAX_CHUNKS = b.comment(
                        "Dimensions without sky or with a ceiling (Nether, End, caves):",
                        "the search goes chunk by chunk, nearest to the inner edge of the donut first.",
                        "This is the maximum number of chunks it will load/generate before giving up.")
                .defineInRange("maxChunks", 150, 1, 10_000);

        // With 32, a column is checked at up to 65 heights (the death height plus 32 above and 32
        // below) before the full-height pass.
        VERTICAL_RANGE = b.comment(
                        "Nether/End/caves: first look for a spot within this many blocks above/below",
                        "the death height (closest height first), so you return to the same cave level.",
                        "If nothing is found, the whole height of the dimension is searched.")
                .defineInRange("verticalRange", 32, 1, 1024);

        ALLOW_WATER_SPAWN = b.comment(
                        "If no land/safe spot is found (e.g. you died in the middle of an ocean),",
                        "respawn on the water surface somewhere inside the donut.",
                        "If false, a normal vanilla respawn is used instead.")
                .define("allowWaterSpawn", true);

        SPEC = b.build();
    }

    private Config() {
    }
}
