// Stand-in for Minecraft's DispenserBlock: a block facing a direction that runs each item's dispense behaviour.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.BlockSource;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.DispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class DispenserBlock extends Block {
    /** FACING */
    public static final DirectionProperty f_52659_ = DirectionProperty.create("facing");

    private static final Map<Item, DispenseItemBehavior> DISPENSER_REGISTRY = new HashMap<>();

    /**
     * Items without a behaviour of their own: one item flies out in front of the dispenser.
     */
    private static final DispenseItemBehavior DEFAULT_BEHAVIOR = (source, stack) -> {
        Direction facing = source.m_6414_().m_61143_(f_52659_);
        BlockPos front = source.m_7961_().m_121945_(facing);
        ItemStack single = stack.m_41777_();
        single.setCount(1);
        // The item appears with no motion at the centre of the front block, unlike the game's
        // default, which throws it with a random spread and plays a sound.
        source.m_7727_().m_7967_(new ItemEntity(source.m_7727_(), front.m_123341_() + 0.5, front.m_123342_() + 0.5, front.m_123343_() + 0.5, single));
        stack.m_41774_(1);
        return stack;
    };

    public DispenserBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(f_52659_, Direction.NORTH)));
    }

    public static void registerBehavior(ItemLike item, DispenseItemBehavior behavior) {
        DISPENSER_REGISTRY.put(item.m_5456_(), behavior);
    }

    /**
     * The behaviour for the stack: a registered one, else a Forge spawn egg's own, else the default.
     */
    public static DispenseItemBehavior getDispenseMethod(ItemStack stack) {
        DispenseItemBehavior behavior = DISPENSER_REGISTRY.get(stack.m_41720_());
        if (behavior == null && stack.m_41720_() instanceof ForgeSpawnEggItem egg) {
            behavior = egg.getDispenseBehavior();
        }
        return behavior != null ? behavior : DEFAULT_BEHAVIOR;
    }

    /**
     * Host: the dispenser at pos (which must be a dispenser block) fires the stack; returns the stack the
     * behaviour hands back (what stays in the dispenser's slot). An empty stack does nothing.
     */
    public static ItemStack dispense(ServerLevel level, BlockPos pos, ItemStack stack) {
        BlockState state = level.m_8055_(pos);
        if (!(state.getBlock() instanceof DispenserBlock)) {
            throw new IllegalStateException("No dispenser at " + pos + ": " + state);
        }
        if (stack.m_41619_()) return stack;
        BlockSource source = new Source(level, pos);
        return getDispenseMethod(stack).m_6115_(source, stack);
    }

    private record Source(ServerLevel level, BlockPos pos) implements BlockSource {
        @Override
        public BlockState m_6414_() {
            return level.m_8055_(pos);
        }

        @Override
        public ServerLevel m_7727_() {
            return level;
        }

        @Override
        public BlockPos m_7961_() {
            return pos;
        }
    }
}
