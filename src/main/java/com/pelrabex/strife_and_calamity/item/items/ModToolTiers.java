/*
 * Defines the SPAWNER tier shared by the cage fire tools and ParadoxKey, repaired with
 * SPAWNER_SHARD.
 */
package com.pelrabex.strife_and_calamity.item.items;

import com.pelrabex.strife_and_calamity.item.ModItem;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

public class ModToolTiers {
    /**
     * The repair ingredient is a supplier, so the shard registry object is only read when repair
     * is checked.
     */
    public static final Tier SPAWNER = new ForgeTier(2, 350, 5.0F, 3.5F, 25, BlockTags.f_144285_, () -> Ingredient.m_43929_(ModItem.SPAWNER_SHARD.get()));
}
