// Stand-in for Minecraft's RecipeManager: the server's recipes (a few vanilla smelting recipes plus any the host
// adds), looked up by type and container.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final List<Recipe<?>> recipes = new ArrayList<>();

    /**
     * Starts with vanilla's furnace recipes for the vanilla items this stand-in has.
     */
    public RecipeManager() {
        addSmelting("iron_ingot_from_smelting_raw_iron", Items.RAW_IRON, Items.IRON_INGOT, 0.7F);
        addSmelting("gold_ingot_from_smelting_raw_gold", Items.RAW_GOLD, Items.GOLD_INGOT, 1.0F);
        addSmelting("stone", Items.COBBLESTONE, Items.STONE, 0.1F);
        // Only oak logs are used here, while Minecraft's charcoal recipe takes any log.
        addSmelting("charcoal", Items.OAK_LOG, Items.CHARCOAL, 0.15F);
    }

    private void addSmelting(String name, Item input, Item output, float experience) {
        addRecipe(new SmeltingRecipe(new ResourceLocation("minecraft", name), Ingredient.m_43929_(input), new ItemStack(output), experience, 200));
    }

    /**
     * Adds a recipe; one with the same id replaces the old one.
     */
    public void addRecipe(Recipe<?> recipe) {
        recipes.removeIf(r -> r.getId().equals(recipe.getId()));
        recipes.add(recipe);
    }

    public List<Recipe<?>> getRecipes() {
        return List.copyOf(recipes);
    }

    /**
     * The first recipe of the type that matches the container.
     */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes) {
            if (recipe.getType() == type && ((Recipe<C>) recipe).matches(container, level)) {
                return Optional.of((T) recipe);
            }
        }
        return Optional.empty();
    }
}
