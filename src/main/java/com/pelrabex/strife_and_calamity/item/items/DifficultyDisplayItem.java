/*
 * Item whose use opens the difficulty screen on the client side only. The other side does nothing
 * but return the held stack.
 */
package com.pelrabex.strife_and_calamity.item.items;

import com.pelrabex.strife_and_calamity.client.gui.DifficultyDisplayScreen;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the difficulty screen on the client; the screen asks the server for the data itself.
 */
public class DifficultyDisplayItem extends Item {
    public DifficultyDisplayItem(Item.Properties pProperties) {
        super(pProperties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, Player pPlayer, @NotNull InteractionHand pUsedHand) {
        ItemStack stack = pPlayer.m_21120_(pUsedHand);
        // Only the side where f_46443_ is true touches the screen class. Both sides return the
        // same stack, unchanged.
        if (pLevel.f_46443_) {
            DifficultyDisplayScreen.open();
        }
        return InteractionResultHolder.m_19090_(stack);
    }
}
