package com.pelrabex.strife_and_calamity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Starts the mod the way the stand-in host does: Forge's load on the given side with a config file
 * (or none), then a new world. The host keeps its registries in statics, so a test class loads once.
 */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Each call makes a new temporary game directory, so a config file written by one start is
     * never seen by another.
     */
    public static MinecraftServer start(Dist dist, String configToml) {
        try {
            Path gameDir = Files.createTempDirectory("strife_and_calamity");
            if (configToml != null) {
                Files.createDirectories(gameDir.resolve("config"));
                // The file name matches the COMMON config for mod id strife_and_calamity; any
                // other name would leave the defaults in place.
                Files.writeString(gameDir.resolve("config/strife_and_calamity-common.toml"), configToml);
            }
            ModLoader.load(Strife_and_calamity.class, dist, gameDir);
        } catch (IOException e) {
            // The exception is rethrown unchecked so static initialisers such as Beasts.server can
            // call this.
            throw new UncheckedIOException(e);
        }
        // The seed is always 42, so every test gets the same world; StartMod passes
        // System.nanoTime() instead.
        MinecraftServer server = new MinecraftServer(42L);
        server.createWorld();
        return server;
    }
}
