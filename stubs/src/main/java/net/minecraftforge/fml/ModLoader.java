// Stand-in for Forge 47's mod loading (FML): finds each mod by its META-INF/mods.toml and @Mod class and loads it.
package net.minecraftforge.fml;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Map<ForgeConfigSpec, Path> CONFIGS = new LinkedHashMap<>();

    private ModLoader() {}

    /**
     * Loads every mod on the classpath as FML does on that side: constructs its @Mod class with its mod bus
     * current, registers its @Mod.EventBusSubscriber classes on the bus and side they name, loads its configs
     * from gameDir/config, then posts RegisterEvent (custom stats), FMLCommonSetupEvent and, on a client,
     * RegisterGuiOverlaysEvent on its mod bus. Returns the overlays registered.
     */
    public static Map<ResourceLocation, IGuiOverlay> load(Dist dist, Path gameDir) throws Exception {
        FMLEnvironment.dist = dist;
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
        // Each mod is constructed, configured and sent its events before the next mod is
        // constructed; FML constructs every mod first, then runs each stage across all of them.
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Class<?>> classes = classesBeside(modsToml.toURI(), loader);
            Config toml = new TomlParser().parse(new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8));
            for (Config mod : toml.<List<Config>>get("mods")) {
                String modId = mod.get("modId");
                IEventBus bus = new EventBus();
                ModLoadingContext context = new ModLoadingContext(modId, bus);
                ModLoadingContext.current = context;
                for (Class<?> type : classes) {
                    Mod main = type.getAnnotation(Mod.class);
                    if (main != null && main.value().equals(modId)) type.getConstructor().newInstance();
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(dist)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
                // Every config is loaded here from gameDir/config; Forge loads server configs from
                // each world's serverconfig folder when the server starts.
                for (ModConfig config : context.configs) {
                    Path file = gameDir.resolve("config").resolve(config.fileName());
                    CONFIGS.put(config.spec(), file);
                    config.spec().load(file);
                }
                // Only one RegisterEvent is posted; Forge posts one for each registry.
                bus.post(new RegisterEvent(Registries.f_256887_));
                bus.post(new FMLCommonSetupEvent());
                if (dist == Dist.CLIENT) bus.post(new RegisterGuiOverlaysEvent(modId, overlays));
                // Only the mod's en_us file is read, on both sides; Forge's client loads the
                // selected language through resource packs.
                loadLanguage(loader, modId);
            }
        }
        return overlays;
    }

    /** Loads every mod config again from its file, as Forge does when the file is edited. */
    public static void reloadConfigs() {
        CONFIGS.forEach(ForgeConfigSpec::load);
    }

    private static List<Class<?>> classesBeside(URI modsToml, ClassLoader loader) throws Exception {
        Path root;
        if (modsToml.getScheme().equals("jar")) {
            try {
                root = FileSystems.newFileSystem(modsToml, Map.of()).getPath("/");
            } catch (FileSystemAlreadyExistsException e) {
                root = FileSystems.getFileSystem(modsToml).getPath("/");
            }
        } else {
            root = Path.of(modsToml).getParent().getParent();
        }
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (name.endsWith(".class")) classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
            }
        }
        return classes;
    }

    private static void loadLanguage(ClassLoader loader, String modId) throws Exception {
        try (InputStream in = loader.getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(e -> Component.LANGUAGE.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
