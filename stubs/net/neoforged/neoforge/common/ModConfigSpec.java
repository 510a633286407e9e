// Stand-in for NeoForge: config values, read from their TOML file on each get.
package net.neoforged.neoforge.common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final ConfigSpec spec = new ConfigSpec(Config.of(LinkedHashMap::new, TomlFormat.instance()));
    private final Map<String, String> comments = new HashMap<>();
    private Path file;

    public void load(Path file) throws Exception {
        Files.createDirectories(file.getParent());
        this.file = file;
        read("");
    }

    /**
     * Opens, corrects and parses the file on every get; NeoForge keeps loaded values and rereads
     * only on reload.
     */
    private Object read(String path) {
        if (file == null) throw new IllegalStateException("Config read before its file was loaded");
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build()) {
            config.load();
            if (spec.correct(config, (action, key, was, now) -> config.setComment(key, comments.get(key.get(0)))) > 0) {
                config.save();
            }
            return config.get(path);
        }
    }

    public static class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();
        /**
         * Kept for every later define until replaced, unlike NeoForge, where a comment applies
         * only to the next value.
         */
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            spec.spec.defineInRange(path, defaultValue, min, max);
            return value(new IntValue(), path);
        }

        public BooleanValue define(String path, boolean defaultValue) {
            spec.spec.define(path, defaultValue, value -> value instanceof Boolean);
            return value(new BooleanValue(), path);
        }

        private <V extends ConfigValue<?>> V value(V value, String path) {
            spec.comments.put(path, comment);
            value.spec = spec;
            value.path = path;
            return value;
        }

        public ModConfigSpec build() { return spec; }
    }

    public static class ConfigValue<T> {
        ModConfigSpec spec;
        String path;

        @SuppressWarnings("unchecked")
        public T get() { return (T) spec.read(path); }
    }

    public static class IntValue extends ConfigValue<Integer> {
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }
}
