// Stand-in for Minecraft's TieredItem: an item made of a tool tier, whose durability is the tier's uses.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.defaultDurability(tier.getUses()));
        this.tier = tier;
    }

    public Tier m_43314_() {
        return tier;
    }

    /**
     * Whether the stack can be repaired with the given item (the tier's repair ingredient).
     */
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return tier.getRepairIngredient().test(repair);
    }
}
