// Stand-in for NeoForge: FML, loading one mod.
package net.neoforged.fml;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.Gson;

import net.minecraft.locale.Language;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModLoader {
    // Game-bus subscribers of the last load, dropped before the next so that none listens twice.
    private static final List<Class<?>> gameBusSubscribers = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public static void load(Class<?> modClass, Dist dist, Path gameDir) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        ClassLoader loader = modClass.getClassLoader();
        List<Config> mods = new TomlParser().parse(loader.getResource("META-INF/neoforge.mods.toml")).get("mods");
        if (mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) {
            throw new IllegalStateException(modId + " is not in neoforge.mods.toml");
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer();
        // Only the (IEventBus, ModContainer) constructor is looked up; NeoForge also accepts other
        // parameter sets, such as one with Dist.
        modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);

        gameBusSubscribers.forEach(NeoForge.EVENT_BUS::unregister);
        gameBusSubscribers.clear();
        Path root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        // Only classes under the mod class's package folder are scanned, unlike NeoForge, which
        // scans every class in the mod file.
        try (Stream<Path> files = Files.walk(root.resolve(modClass.getPackageName().replace('.', '/')))) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, loader);
                EventBusSubscriber on = type.getAnnotation(EventBusSubscriber.class);
                if (on == null || !on.modid().equals(modId) || !List.of(on.value()).contains(dist)) continue;
                if (on.bus() == EventBusSubscriber.Bus.MOD) {
                    modBus.register(type);
                } else {
                    NeoForge.EVENT_BUS.register(type);
                    gameBusSubscribers.add(type);
                }
            }
        }

        for (ModConfig config : container.configs) {
            config.spec().load(gameDir.resolve("config/" + modId + "-" + config.type().name().toLowerCase() + ".toml"));
        }
        try (InputStreamReader lang = new InputStreamReader(
                loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            // All translations are replaced by this mod's en_us file; Minecraft merges the
            // language files of every loaded pack.
            Language.entries = new Gson().fromJson(lang, Map.class);
        }
        PayloadRegistrar.TO_SERVER.clear();
        modBus.post(new RegisterPayloadHandlersEvent());
    }
}
