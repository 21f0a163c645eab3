// Stand-in for Minecraft's DispenseItemBehavior: what a dispenser does with a stack; returns the stack it keeps.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockSource;
import net.minecraft.world.item.ItemStack;

public interface DispenseItemBehavior {
    org.slf4j.Logger f_181892_ = org.slf4j.LoggerFactory.getLogger(DispenseItemBehavior.class);

    ItemStack m_6115_(BlockSource source, ItemStack stack);
}
