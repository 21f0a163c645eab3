// Stand-in for Forge's ForgeSpawnEggItem: a spawn egg whose entity type comes from a supplier (resolved late),
// with a dispenser behaviour that spawns that type in front of the dispenser.
package net.minecraftforge.common;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.DispenserBlock;

public class ForgeSpawnEggItem extends SpawnEggItem {
    /**
     * What every spawn egg does in a dispenser unless it says otherwise: spawn the egg's type in the block the
     * dispenser faces and use up one egg.
     */
    private static final DispenseItemBehavior DEFAULT_DISPENSE_BEHAVIOR = (source, stack) -> {
        Direction face = source.m_6414_().m_61143_(DispenserBlock.f_52659_);
        EntityType<?> type = ((SpawnEggItem) stack.m_41720_()).m_43228_(stack.m_41783_());
        try {
            type.m_20592_(source.m_7727_(), stack, null, source.m_7961_().m_121945_(face), MobSpawnType.DISPENSER, face != Direction.UP, false);
        } catch (Exception exception) {
            DispenseItemBehavior.f_181892_.error("Error while dispensing spawn egg from dispenser at {}", source.m_7961_(), exception);
            return ItemStack.f_41583_;
        }
        // No entity_place game event is sent here; Forge's behaviour sends one after using the
        // egg.
        stack.m_41774_(1);
        return stack;
    };

    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;
    @Nullable
    private DispenseItemBehavior dispenseBehavior;
    private boolean dispenseBehaviorMade;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        super(null, backgroundColor, highlightColor, properties);
        this.typeSupplier = type;
    }

    @Override
    protected EntityType<?> getDefaultType() {
        return typeSupplier.get();
    }

    @Nullable
    protected DispenseItemBehavior createDispenseBehavior() {
        return DEFAULT_DISPENSE_BEHAVIOR;
    }

    /**
     * The egg's dispenser behaviour, made once from createDispenseBehavior (null: the dispenser's default).
     */
    @Nullable
    public DispenseItemBehavior getDispenseBehavior() {
        if (!dispenseBehaviorMade) {
            dispenseBehavior = createDispenseBehavior();
            dispenseBehaviorMade = true;
        }
        return dispenseBehavior;
    }
}
