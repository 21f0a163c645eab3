// Stand-in for Minecraft's RecipeType: a named kind of recipe (smelting, ...).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    /** SMELTING */
    RecipeType<SmeltingRecipe> f_44108_ = simple("smelting");

    /**
     * A recipe type known by its name.
     */
    static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return new RecipeType<T>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
