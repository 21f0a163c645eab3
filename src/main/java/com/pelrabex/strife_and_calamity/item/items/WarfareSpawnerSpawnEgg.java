/*
 * Spawn egg for the warfare spawner that refuses to spawn while DifficultyProgress already holds a
 * spawner UUID. Block use checks this on the server, messages the player and fails; otherwise it
 * defers to ForgeSpawnEggItem. Use in the air always returns the m_19100_ holder without spawning.
 * The dispenser behavior repeats the UUID check and leaves the stack in place when a spawner is
 * recorded.
 */
package com.pelrabex.strife_and_calamity.item.items;

import com.pelrabex.strife_and_calamity.world.DifficultyProgress;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;

import org.jetbrains.annotations.NotNull;

public class WarfareSpawnerSpawnEgg extends ForgeSpawnEggItem {
    public WarfareSpawnerSpawnEgg(Supplier<? extends EntityType<? extends Mob>> type, int primaryColor, int secondaryColor, Item.Properties props) {
        super(type, primaryColor, secondaryColor, props);
    }

    @NotNull
    @Override
    public InteractionResult m_6225_(@NotNull UseOnContext pContext) {
        Level level = pContext.m_43725_();

        // Only a server level runs the UUID check; on the client the call goes straight to the
        // superclass.
        if (level instanceof ServerLevel serverLevel){
            Player player = pContext.m_43723_();

            DifficultyProgress progress = DifficultyProgress.get(serverLevel);
            // A non-empty getSpawnerUUID() means a spawner is already recorded, so this use fails;
            // an empty value lets the egg spawn normally.
            if (!progress.getSpawnerUUID().isEmpty()){
                // The context may carry no player, so the message is only sent when there is one.
                if (player != null){
                    player.m_213846_(Component.m_237115_("message.strife_and_calamity.spawner_exists"));
                }

                return InteractionResult.FAIL;
            }

            return super.m_6225_(pContext);
        }

        return super.m_6225_(pContext);
    }

    @NotNull
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, Player pPlayer, @NotNull InteractionHand pUsedHand) {
        // Air use never spawns, so this egg only places its entity on a block or from a dispenser.
        return InteractionResultHolder.m_19100_(pPlayer.m_21120_(pUsedHand));
    }

    @Nullable
    @Override
    protected DispenseItemBehavior createDispenseBehavior() {
        return new DispenseItemBehavior() {
            @NotNull
            @Override
            public ItemStack m_6115_(@NotNull BlockSource pBlockSource, @NotNull ItemStack pStack) {
                ServerLevel serverLevel = pBlockSource.m_7727_();

                DifficultyProgress progress = DifficultyProgress.get(serverLevel);
                // Returning the stack unchanged skips the spawn, the shrink and the game event, so
                // the egg stays in the dispenser.
                if (!progress.getSpawnerUUID().isEmpty()){
                    return pStack;
                }

                // Facing is read from the dispenser's block state, and the entity is placed in the
                // block one step in that direction.
                Direction direction = pBlockSource.m_6414_().m_61143_(DispenserBlock.f_52659_);
                // The type is looked up through the item's m_43228_ with the stack's m_41783_()
                // value, so the dispensed entity depends on that per-stack data as well as on the
                // item.
                EntityType<?> entitytype = ((ForgeSpawnEggItem) pStack.m_41720_()).m_43228_(pStack.m_41783_());

                try {
                    // The flag direction != Direction.UP is passed with the position, so
                    // upward-facing dispensers differ from the other five directions in that
                    // argument.
                    entitytype.m_20592_(serverLevel, pStack, null, pBlockSource.m_7961_().m_121945_(direction), MobSpawnType.DISPENSER, direction != Direction.UP, false);
                } catch (Exception exception) {
                    // On an exception the error is logged and ItemStack.f_41583_ is returned
                    // instead of pStack, and the shrink and game event below are skipped.
                    DispenseItemBehavior.f_181892_.error("Error while dispensing spawn egg from dispenser at {}", pBlockSource.m_7961_(), exception);
                    return ItemStack.f_41583_;
                }

                // Only after a spawn call that throws nothing does the stack shrink by one and the
                // game event fire at the dispenser.
                pStack.m_41774_(1);
                serverLevel.m_220407_(GameEvent.f_157810_, pBlockSource.m_7961_(), GameEvent.Context.m_223722_(pBlockSource.m_6414_()));

                return pStack;
            }
        };
    }
}
