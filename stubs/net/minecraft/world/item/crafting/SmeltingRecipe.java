// Stand-in for Minecraft's SmeltingRecipe: a furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class SmeltingRecipe extends AbstractCookingRecipe {
    public SmeltingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        super(RecipeType.f_44108_, id, ingredient, result, experience, cookingTime);
    }

    /**
     * A furnace recipe with the furnace's usual 200 ticks.
     */
    public SmeltingRecipe(ResourceLocation id, Ingredient ingredient, ItemStack result) {
        this(id, ingredient, result, 0.1F, 200);
    }
}
