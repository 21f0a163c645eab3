/*
 * Single-use item that, on the server and once SUBNET_MASK_PROTOCOL is unlocked, sets an
 * "interference" flag in the extra data of DifficultyProgress. It then calls progress.m_77762_(),
 * plays a sound and consumes one item unless pPlayer.m_7500_() is true. Later uses find the flag
 * already set and change nothing.
 */
package com.pelrabex.strife_and_calamity.item.items;

import com.pelrabex.strife_and_calamity.ability.DifficultyAbilityHelper;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SubnetMaskProtocolInterference extends Item {
    public SubnetMaskProtocolInterference(Item.Properties pProperties) {
        super(pProperties);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, Player pPlayer, @NotNull InteractionHand pUsedHand) {
        ItemStack stack = pPlayer.m_21120_(pUsedHand);
        // On a client level or with a non-server player, the use returns the m_19098_ result with
        // the stack untouched.
        if (pLevel instanceof ServerLevel serverLevel && pPlayer instanceof ServerPlayer) {
            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            // A null ability id skips the unlock check entirely, so the item then works without
            // any unlock.
            if (ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId() != null && !DifficultyAbilityHelper.isAbilityUnlocked(serverLevel, ModDifficultyAbilities.SUBNET_MASK_PROTOCOL.getId())) {
                return InteractionResultHolder.m_19098_(stack);
            }

            CompoundTag tag = progress.getExtraData();
            // Only the key's presence is tested, not its value, so even a stored false blocks the
            // branch; after the first success, later uses neither play the sound nor consume an
            // item.
            if (!tag.m_128441_("interference")) {
                tag.m_128379_("interference", true);
                // Called right after the tag changes so that progress records the change.
                progress.m_77762_();

                // The sound plays at the player's position with null as the first argument, and
                // with 1 and 5 as its final two values.
                pPlayer.m_9236_().m_6263_(null, pPlayer.m_20185_(), pPlayer.m_20186_(), pPlayer.m_20189_(),
                        SoundEvents.f_11983_, SoundSource.PLAYERS, 1, 5);

                // The same stack object is returned with the m_19090_ result, whether or not it
                // shrank.
                if (!pPlayer.m_7500_()) stack.m_41774_(1);
                return InteractionResultHolder.m_19090_(stack);
            } else return InteractionResultHolder.m_19098_(stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }
}
