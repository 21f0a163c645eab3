// Stand-in for Minecraft's SimpleContainer: a Container over a list of stacks.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final List<ItemStack> items;

    public SimpleContainer(ItemStack... stacks) {
        this.items = new ArrayList<>(Arrays.asList(stacks));
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_;
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Stores the stack as given, unlike Minecraft, which caps its count at the slot limit and
        // marks the container changed.
        items.set(slot, stack);
    }
}
