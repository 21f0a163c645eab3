// Stand-in for Minecraft's ClientLevel: the client's copy of a dimension; a plain Level with isClientSide true.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final RecipeManager recipeManager = new RecipeManager();

    /** Host: the client's level of the given dimension. */
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true, RandomSource.m_216327_());
    }

    @Override
    public RecipeManager m_7465_() {
        return recipeManager;
    }
}
