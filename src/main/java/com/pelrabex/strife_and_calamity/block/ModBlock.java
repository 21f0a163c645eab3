/*
 * Holds the deferred block register for the "strife_and_calamity" namespace; it declares no blocks
 * itself.
 */
package com.pelrabex.strife_and_calamity.block;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

// 本类用于注册方块
public class ModBlock {
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "strife_and_calamity");


}
