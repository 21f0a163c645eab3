// Stand-in for Minecraft's ItemStack: an item, a count and an optional NBT tag (which holds "Damage").
package net.minecraft.world.item;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    @Nullable
    private final Item item;
    private int count;
    @Nullable
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.AIR || count <= 0;
    }

    /**
     * The item; Items.AIR for an empty stack.
     */
    public Item m_41720_() {
        return m_41619_() ? Items.AIR : item;
    }

    public int getCount() {
        return m_41619_() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != f_41583_) this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void m_41774_(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return m_41619_() ? 64 : item.getMaxStackSize();
    }

    @Nullable
    public CompoundTag m_41783_() {
        return tag;
    }

    public boolean hasTag() {
        return tag != null && !tag.m_128456_();
    }

    public CompoundTag getOrCreateTag() {
        if (tag == null) setTag(new CompoundTag());
        return tag;
    }

    public void setTag(@Nullable CompoundTag tag) {
        if (this != f_41583_) this.tag = tag;
    }

    public int m_41773_() {
        return m_41619_() ? 0 : item.getDamage(this);
    }

    public void m_41721_(int damage) {
        if (!m_41619_()) item.setDamage(this, damage);
    }

    public int m_41776_() {
        return m_41619_() ? 0 : item.getMaxDamage(this);
    }

    public boolean isDamageableItem() {
        return !m_41619_() && m_41776_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public boolean isDamaged() {
        return isDamageableItem() && m_41773_() > 0;
    }

    /**
     * Adds damage; true when the damage reached the maximum (the item broke). The stack is not shrunk here.
     */
    public boolean m_220157_(int amount, RandomSource random, @Nullable ServerPlayer player) {
        // The random source and player are ignored, so the full amount is always added; the game's
        // version lets Unbreaking skip some of the damage and reports the change to the player's
        // durability advancement trigger.
        if (!isDamageableItem() || amount <= 0) return false;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /**
     * Damages the stack held by an entity (never for creative players); when it breaks the consumer runs, the
     * stack shrinks by one and its damage resets.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        Level level = entity.m_9236_();
        if (level != null && level.f_46443_) return;
        if (entity instanceof Player player && player.m_7500_()) return;
        if (!isDamageableItem()) return;
        ServerPlayer serverPlayer = entity instanceof ServerPlayer sp ? sp : null;
        RandomSource random = level != null ? level.m_213780_() : null;
        // Unlike the game, breaking the item here awards no "item broken" statistic to a player.
        if (m_220157_(amount, random, serverPlayer)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public boolean isFoil() {
        return !m_41619_() && item.m_5812_(this);
    }

    public Rarity getRarity() {
        return m_41619_() ? Rarity.COMMON : item.getRarity();
    }

    public boolean is(Item other) {
        return m_41720_() == other;
    }

    public InteractionResult useOn(UseOnContext context) {
        return m_41619_() ? InteractionResult.PASS : item.m_6225_(context);
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return item.m_7203_(level, player, hand);
    }

    public void hurtEnemy(LivingEntity target, Player attacker) {
        if (!m_41619_()) item.m_7579_(this, target, attacker);
    }

    public void mineBlock(Level level, BlockState state, BlockPos pos, Player miner) {
        if (!m_41619_()) item.mineBlock(this, level, state, pos, miner);
    }

    public boolean isCorrectToolForDrops(BlockState state) {
        return !m_41619_() && item.isCorrectToolForDrops(state);
    }

    public float getAttackDamage() {
        return m_41619_() ? 0 : item.getAttackDamage();
    }

    /**
     * Same item and equal tags (counts may differ).
     */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.item == b.item && java.util.Objects.equals(a.tag, b.tag);
    }

    /** Writes "id" (registry id), "Count" and "tag" (added by ENTITY for saved item entities / projectiles). */
    public CompoundTag save(CompoundTag out) {
        net.minecraft.resources.ResourceLocation id = m_41619_() ? null
                : net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(item);
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) getCount());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** The stack a tag written by save describes (EMPTY for an unknown item). */
    public static ItemStack of(CompoundTag in) {
        net.minecraft.resources.ResourceLocation id = net.minecraft.resources.ResourceLocation.m_135820_(in.m_128461_("id"));
        Item found = id == null ? null : net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(id);
        if (found == null || in.m_128445_("Count") <= 0) return f_41583_;
        ItemStack stack = new ItemStack(found, in.m_128445_("Count"));
        if (in.m_128441_("tag")) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override
    public String toString() {
        return getCount() + " " + (m_41619_() ? "air" : item.toString());
    }
}
