// Stand-in for Minecraft's Ingredient: a set of items a stack may be (empty ingredient: only empty stacks).
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final Item[] items;

    private Ingredient(Item[] items) {
        this.items = items;
    }

    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::m_5456_).toArray(Item[]::new));
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        // Matches by listed items only; Minecraft's Ingredient can also match an item tag, which
        // this stub cannot express.
        if (stack == null) return false;
        if (items.length == 0) return stack.m_41619_();
        for (Item item : items) {
            if (stack.m_41720_() == item && !stack.m_41619_()) return true;
        }
        return false;
    }

    public ItemStack[] getItems() {
        return Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new);
    }

    public boolean isEmpty() {
        return items.length == 0;
    }
}
