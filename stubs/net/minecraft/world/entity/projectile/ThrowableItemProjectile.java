// Stand-in for Minecraft's ThrowableItemProjectile: a thrown projectile that shows (and carries) an item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    private static final EntityDataAccessor<ItemStack> DATA_ITEM_STACK =
            SynchedEntityData.m_135353_(ThrowableItemProjectile.class, EntityDataSerializers.f_135033_);

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        super(type, shooter, level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_ITEM_STACK, ItemStack.f_41583_);
    }

    protected abstract Item getDefaultItem();

    /**
     * The stub keeps the full stack count, while the game stores a copy of just one item.
     */
    public void m_37446_(ItemStack stack) {
        this.f_19804_.m_135381_(DATA_ITEM_STACK, stack.m_41777_());
    }

    protected ItemStack getItemRaw() {
        return this.f_19804_.m_135370_(DATA_ITEM_STACK);
    }

    /** The item set, or a stack of the default item when none was. */
    public ItemStack m_7846_() {
        ItemStack stack = getItemRaw();
        return stack.m_41619_() ? new ItemStack(getDefaultItem()) : stack;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        ItemStack stack = getItemRaw();
        if (!stack.m_41619_()) tag.m_128365_("Item", stack.save(new CompoundTag()));
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Item")) m_37446_(ItemStack.of(tag.m_128469_("Item")));
    }
}
