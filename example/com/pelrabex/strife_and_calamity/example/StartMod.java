package com.pelrabex.strife_and_calamity.example;

import com.pelrabex.strife_and_calamity.Strife_and_calamity;
import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.nio.file.Path;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The host's part: loads the mod on the stand-in as Forge would (reading config/ in the working
 * directory), makes a new world, lets one survival player join near the spawner, ticks the server
 * and prints what the mod did.
 */
public class StartMod {
    public static void main(String[] args) {
        // Tick count comes from the first argument and defaults to 2400. A non-numeric argument
        // throws NumberFormatException before anything loads.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 2400;
        // Path.of("") is the working directory, so the config is read from config/ there. Loading
        // has to come before the server exists, so that registries and Config are filled when the
        // world is made.
        ModLoader.load(Strife_and_calamity.class, Dist.DEDICATED_SERVER, Path.of(""));
        MinecraftServer server = new MinecraftServer(System.nanoTime());
        server.createWorld();
        ServerLevel overworld = server.m_129783_();
        DifficultyProgress progress = DifficultyProgress.get(overworld);
        // The player joins 20 blocks along x from the spawner, and the .5 centres it on the block.
        // This runs after createWorld because the spawner's place is only known once the world
        // exists.
        server.m_6846_().join("Player", overworld, progress.getSpawnerX() + 20.5, progress.getSpawnerY(), progress.getSpawnerZ() + 0.5);
        for (int i = 0; i < ticks; i++) server.tick();

        System.out.println("World spawn: " + overworld.m_220360_());
        System.out.println("Spawner: " + progress.getSpawnerX() + ", " + progress.getSpawnerY() + ", "
                + progress.getSpawnerZ() + " in " + progress.getSpawnerDimension());
        System.out.println("Progress: " + progress.getProgress());
        System.out.println("Resource points: " + progress.getResourcePoints());
        System.out.println("Unlocked abilities: " + DifficultyAbilityHelper.getUnlockedAbilityIds(overworld));
        System.out.println("Chat:");
        for (Component line : server.m_6846_().getChatLog()) System.out.println("  " + line.getString());
    }
}
