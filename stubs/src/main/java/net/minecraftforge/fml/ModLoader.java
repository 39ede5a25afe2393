// Stand-in for Forge's mod loading (stubs/, not real Forge). As Forge does it: reads META-INF/mods.toml, builds
// each mod's @Mod class with its own mod bus, registers its @Mod.EventBusSubscriber classes for the running
// side, fills the DeferredRegisters, loads the configs it registered (writing defaults where a value is
// missing or refused) and fires the client's renderer registration.
package net.minecraftforge.fml;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {

    /** Loads every mod on the classpath once; configs live under gameDir/config. */
    public static void load(Path gameDir) throws Exception {
        Class.forName(Items.class.getName()); // the game's bootstrap: vanilla items are registered first
        Path modsToml = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/mods.toml").toURI());
        Path modRoot = modsToml.getParent().getParent();
        List<Class<?>> classes = scan(modRoot);
        Config mods;
        try (Reader reader = Files.newBufferedReader(modsToml)) {
            mods = new TomlParser().parse(reader);
        }
        // Each mod runs the whole sequence (construction, subscribers, registry events, configs,
        // renderers) before the next mod starts, unlike Forge, which runs each loading phase for
        // every mod before moving on.
        for (Config mod : mods.<List<Config>>get("mods")) {
            String modId = mod.get("modId");
            IEventBus modBus = new EventBus();
            new FMLJavaModLoadingContext(modBus);
            ModLoadingContext context = ModLoadingContext.get();
            context.activeModId = modId;
            for (Class<?> type : classes) {
                Mod annotation = type.getAnnotation(Mod.class);
                if (annotation != null && annotation.value().equals(modId)) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            // This mod's bus gets the registry events right after its own construction, unlike
            // Forge, which posts them to all mod buses once every mod is built.
            ForgeRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
            for (ModConfig config : context.configs) {
                Path file = gameDir.resolve("config").resolve(config.getFileName());
                Files.createDirectories(file.getParent());
                CommentedFileConfig data = CommentedFileConfig.of(file);
                data.load();
                config.getSpec().correct(data);
                data.save();
            }
            context.configs.clear();
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
    }

    private static List<Class<?>> scan(Path root) throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
