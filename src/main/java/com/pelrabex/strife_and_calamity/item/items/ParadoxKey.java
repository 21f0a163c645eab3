/*
 * Sword whose hits on a server level add five extra 1-point damage calls, apply or escalate the
 * FALLACY_LOOP effect, spend half of m_41776_() as damage on the stack, and raise the target's
 * m_146888_ value by 2000.
 */
package com.pelrabex.strife_and_calamity.item.items;

import com.pelrabex.strife_and_calamity.effect.ModEffects;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

import org.jetbrains.annotations.NotNull;

public class ParadoxKey extends SwordItem {
    public ParadoxKey(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, pProperties);
    }

    @Override
    public boolean m_7579_(@NotNull ItemStack pStack, @NotNull LivingEntity pTarget, @NotNull LivingEntity pAttacker) {
        // The superclass result is kept and returned unchanged, so nothing below alters what the
        // hit reports.
        boolean hurt = super.m_7579_(pStack, pTarget, pAttacker);
        // Only the attacker's server level runs the extra effects; elsewhere the method ends after
        // the superclass call.
        if (pAttacker.m_9236_() instanceof ServerLevel serverLevel){
            // Five separate m_6469_ calls with amount 1, each using a different source from
            // serverLevel.m_269111_().
            pTarget.m_6469_(serverLevel.m_269111_().m_269549_(), 1);
            pTarget.m_6469_(serverLevel.m_269111_().m_269063_(), 1);
            pTarget.m_6469_(serverLevel.m_269111_().m_269109_(), 1);
            pTarget.m_6469_(serverLevel.m_269111_().m_269548_(), 1);
            pTarget.m_6469_(serverLevel.m_269111_().m_269341_(), 1);

            // Escalation example: an existing effect of duration 150 and amplifier 1 becomes
            // max(2000, 350) = 2000 ticks at max(4, 2) = 4, so any reapplication jumps to at least
            // 2000 and 4 and only grows past them once the old duration exceeds 1800 or the
            // amplifier reaches 4.
            MobEffectInstance loop = pTarget.m_21124_(ModEffects.FALLACY_LOOP.get());
            if (loop != null){
                pTarget.m_7292_(new MobEffectInstance(ModEffects.FALLACY_LOOP.get(), Math.max(2000, 200 + loop.m_19557_()), Math.max(4, 1 + loop.m_19564_())));
            }
            else{
                // First application: 200 ticks with that constructor's default amplifier.
                pTarget.m_7292_(new MobEffectInstance(ModEffects.FALLACY_LOOP.get(), 200));
            }

            if (pAttacker instanceof ServerPlayer player){
                // Players spend half of m_41776_(), truncated to int (350 gives 175), through
                // m_220157_, and the stack shrinks by one when that returns true.
                if (pStack.m_220157_((int) (pStack.m_41776_() * 0.5), pAttacker.m_9236_().f_46441_, player)) {
                    pStack.m_41774_(1);
                }
            }
            else{
                // Other attackers get the same half added straight through m_41721_ with no shrink
                // check, so the stack is not removed here.
                pStack.m_41721_((int) (pStack.m_41773_() + pStack.m_41776_() * 0.5));
            }
            pTarget.m_146917_(pTarget.m_146888_() + 2000);
        }
        return hurt;
    }
}
