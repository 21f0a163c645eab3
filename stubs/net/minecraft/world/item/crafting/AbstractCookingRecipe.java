// Stand-in for Minecraft's AbstractCookingRecipe: one ingredient cooked into one result stack.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractCookingRecipe implements Recipe<Container> {
    private final RecipeType<?> type;
    private final ResourceLocation id;
    private final Ingredient ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    protected AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Ingredient ingredient, ItemStack result, float experience, int cookingTime) {
        this.type = type;
        this.id = id;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    /**
     * Matches when the container's first slot holds the ingredient.
     */
    @Override
    public boolean matches(Container container, Level level) {
        return container.getContainerSize() > 0 && ingredient.test(container.getItem(0));
    }

    /**
     * The result stack itself (callers copy it).
     */
    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        // This stub's Recipe has no assemble, which in Minecraft hands out a copy of the result;
        // this returns the stored stack itself, as Minecraft's getResultItem does.
        return result;
    }

    @Override
    public ResourceLocation getId() {
        return id;
    }

    @Override
    public RecipeType<?> getType() {
        return type;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public float getExperience() {
        return experience;
    }

    public int getCookingTime() {
        return cookingTime;
    }
}
