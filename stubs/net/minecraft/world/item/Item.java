// Stand-in for Minecraft's Item: an item type with its properties (rarity, stack size, durability) and use hooks.
package net.minecraft.world.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.extensions.IForgeItem;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike, IForgeItem {
    private final Rarity rarity;
    private final int maxStackSize;
    private final int maxDamage;
    @Nullable
    private String descriptionId;

    public Item(Item.Properties properties) {
        this.rarity = properties.rarity;
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /**
     * "item.<namespace>.<path>" of the item's registry id; "item.unregistered" before it is registered.
     */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
            if (id == null) return "item.unregistered";
            descriptionId = "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /**
     * The item's translated name.
     */
    public Component getName(ItemStack stack) {
        return Component.m_237115_(m_5524_());
    }

    public Rarity getRarity() {
        return rarity;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /**
     * Durability; 0 means the item never takes damage.
     */
    public int getMaxDamage() {
        return maxDamage;
    }

    public boolean canBeDepleted() {
        return maxDamage > 0;
    }

    /**
     * Glint; plain items have none.
     */
    public boolean m_5812_(ItemStack stack) {
        // Always false here, while Minecraft gives enchanted stacks a glint.
        return false;
    }

    /**
     * Using the item on a block.
     */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /**
     * Using the item in the air.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Always passes here, while Minecraft starts eating when the item is food.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    /**
     * Tooltip lines; plain items add none.
     */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /**
     * Called after the item's holder hit a target; true when the item reacted.
     */
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        return false;
    }

    /**
     * Called after the holder broke a block with this item.
     */
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        return false;
    }

    /**
     * Whether this item makes the block drop its loot when the block needs a tool.
     */
    public boolean isCorrectToolForDrops(BlockState state) {
        return false;
    }

    /**
     * Attack damage the item adds to its holder's base damage (0 for plain items).
     */
    public float getAttackDamage() {
        return 0;
    }

    public ItemStack m_7968_() {
        return new ItemStack(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        // Gives the full id, while Minecraft gives only its path.
        return id == null ? "unregistered item" : id.toString();
    }

    public static class Properties {
        Rarity rarity = Rarity.COMMON;
        int maxStackSize = 64;
        int maxDamage;

        public Properties() {
        }

        public Item.Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Item.Properties stacksTo(int size) {
            if (maxDamage > 0) throw new IllegalStateException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        /**
         * Sets the durability (only when none was set yet), as tiered items do with their tier's uses.
         */
        public Item.Properties defaultDurability(int damage) {
            return maxDamage == 0 ? durability(damage) : this;
        }

        public Item.Properties durability(int damage) {
            this.maxDamage = damage;
            this.maxStackSize = 1;
            return this;
        }
    }
}
