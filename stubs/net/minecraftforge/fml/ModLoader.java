// Stand-in for what Forge's loader and the game do at start: constructs the @Mod class with its mod bus,
// registers its @Mod.EventBusSubscriber classes on their bus and side, fires NewRegistryEvent, RegisterEvent,
// EntityAttributeCreationEvent, loads the config, fires FMLCommonSetupEvent and, on the client, the renderer and
// layer events. The example and the tests start the mod through load(...) only.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.NewRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private final String modId;
    private final Dist dist;
    private final IEventBus modEventBus = new IEventBus();
    private final Object mod;

    private ModLoader(Class<?> modClass, Dist dist, Path gameDir) throws ReflectiveOperationException, IOException {
        this.modId = modClass.getAnnotation(Mod.class).value();
        this.dist = dist;
        Bootstrap.m_135870_();
        ForgeRegistry.get(Registries.f_279569_, true);
        new FMLJavaModLoadingContext(modEventBus);
        this.mod = modClass.getDeclaredConstructor().newInstance();
        for (Class<?> subscriber : subscribers(modClass)) {
            Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
            if (!List.of(annotation.value()).contains(dist)) continue;
            (annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? modEventBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        modEventBus.post(new NewRegistryEvent());
        for (ForgeRegistry<?> registry : ForgeRegistry.all()) modEventBus.post(new RegisterEvent(registry));
        modEventBus.post(new EntityAttributeCreationEvent());
        for (ModConfig config : ModLoadingContext.get().getConfigs()) loadConfig(config, gameDir);
        modEventBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            (Minecraft.m_91087_() != null ? Minecraft.m_91087_() : Minecraft.init()).registerRenderers(modEventBus);
        } else {
            Minecraft.clear();
        }
    }

    /**
     * Loads the mod as Forge would on the given side, reading config/ under gameDir.
     */
    public static ModLoader load(Class<?> modClass, Dist dist, Path gameDir) {
        try {
            return new ModLoader(modClass, dist, gameDir);
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("Failed to load " + modClass.getName(), e);
        }
    }

    private void loadConfig(ModConfig config, Path gameDir) throws IOException {
        // Forge reads SERVER configs from each world's serverconfig folder when that world loads;
        // here every type comes from config/ at start.
        Path file = gameDir.resolve("config").resolve(modId + "-" + config.getType().name().toLowerCase() + ".toml");
        Config values = Config.inMemory();
        // A missing file is not written here; Forge creates it with the defaults.
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                values = new TomlParser().parse(reader);
            } catch (RuntimeException e) {
                // An unreadable file leaves every value at its default, as Forge does after backing it up.
            }
        }
        config.getSpec().load(values);
        modEventBus.post(new ModConfigEvent.Loading(config));
    }

    /**
     * The classes beside the mod class (its package and below) that carry @Mod.EventBusSubscriber for this mod.
     */
    private List<Class<?>> subscribers(Class<?> modClass) throws IOException, ClassNotFoundException {
        Path root;
        try {
            root = Path.of(modClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
        String packagePath = modClass.getPackageName().replace('.', '/');
        List<Class<?>> found = new ArrayList<>();
        List<String> names;
        // Only the mod class's package and below are scanned; Forge scans the whole mod file.
        try (Stream<Path> files = Files.walk(root.resolve(packagePath))) {
            names = files.map(path -> root.relativize(path).toString().replace('\\', '/'))
                    .filter(name -> name.endsWith(".class")).sorted().toList();
        }
        for (String name : names) {
            Class<?> cls = Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, modClass.getClassLoader());
            Mod.EventBusSubscriber annotation = cls.getAnnotation(Mod.EventBusSubscriber.class);
            if (annotation != null && (annotation.modid().isEmpty() || annotation.modid().equals(modId))) found.add(cls);
        }
        return found;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }

    public Object getMod() {
        return mod;
    }

    public Dist getDist() {
        return dist;
    }
}
