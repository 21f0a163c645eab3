/*
 * Declares the mod's items as lazily built entries in one deferred item register under the
 * strife_and_calamity namespace. Each supplier runs only when the register fires, so entries can
 * refer to ModToolTiers.SPAWNER and the ModEntityTypes suppliers, while ModToolTiers in turn reads
 * SPAWNER_SHARD back through its registry object. Several entries are anonymous subclasses
 * overriding one method: a tooltip addition on the key, and m_5812_ forced to return true on the
 * four Epic and Rare entries at the end.
 */
package com.pelrabex.strife_and_calamity.item;

import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.item.items.DifficultyDisplayItem;
import com.pelrabex.strife_and_calamity.item.items.ModToolTiers;
import com.pelrabex.strife_and_calamity.item.items.ParadoxKey;
import com.pelrabex.strife_and_calamity.item.items.SubnetMaskProtocolInterference;
import com.pelrabex.strife_and_calamity.item.items.WarfareSpawnerSpawnEgg;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.jetbrains.annotations.NotNull;

public class ModItem {
    /**
     * Nothing is created until this register is attached to the mod event bus; every
     * RegistryObject below is resolved through it.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "strife_and_calamity");

    /**
     * Its place in this list does not decide tab order, since CreativeModeTab adds items in its
     * own call order.
     */
    public static final RegistryObject<Item> SUBNET_MASK_PROTOCOL_INTERFERENCE = ITEMS.register("subnet_mask_protocol_interference",
            () -> new SubnetMaskProtocolInterference(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * A plain item with no behavior of its own; it is the repair ingredient of
     * ModToolTiers.SPAWNER and the creative tab icon.
     */
    public static final RegistryObject<Item> SPAWNER_SHARD = ITEMS.register("spawner_shard", () -> new Item(new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * All five tools share ModToolTiers.SPAWNER, so durability and mining speed come from that
     * tier, while the two numbers add per-tool damage and speed; the sword's 3 plus the tier's
     * 3.5F bonus gives 6.5 attack damage at -2.4f speed.
     */
    public static final RegistryObject<Item> CAGE_FIRE_SWORD = ITEMS.register("cage_fire_sword", () -> new SwordItem(ModToolTiers.SPAWNER, 3, -2.4f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CAGE_FIRE_PICKAXE = ITEMS.register("cage_fire_pickaxe", () -> new PickaxeItem(ModToolTiers.SPAWNER, 1, -2.8f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CAGE_FIRE_AXE = ITEMS.register("cage_fire_axe", () -> new AxeItem(ModToolTiers.SPAWNER, 6.0f, -3.1f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    public static final RegistryObject<Item> CAGE_FIRE_SHOVEL = ITEMS.register("cage_fire_shovel", () -> new ShovelItem(ModToolTiers.SPAWNER, 1.5f, -3.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));
    /**
     * The hoe's -2 against the same 3.5F bonus leaves 1.5 attack damage.
     */
    public static final RegistryObject<Item> CAGE_FIRE_HOE = ITEMS.register("cage_fire_hoe", () -> new HoeItem(ModToolTiers.SPAWNER, -2, -1.0f, new Item.Properties().m_41497_(Rarity.UNCOMMON)));

    /**
     * ParadoxKey gets the same tier and modifiers as the cage fire sword; the override adds a gray
     * line keyed by m_5524_() plus ".desc" before the superclass adds its own lines, so it appears
     * first.
     */
    public static final RegistryObject<Item> PARADOX_KEY = ITEMS.register("paradox_key", () -> new ParadoxKey(ModToolTiers.SPAWNER, 3, -2.4f, new Item.Properties().m_41497_(Rarity.UNCOMMON)){
        @Override
        public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents, @NotNull TooltipFlag pIsAdvanced) {
            pTooltipComponents.add(Component.m_237115_(this.m_5524_() + ".desc").m_130940_(ChatFormatting.GRAY));
            super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
        }
    });

    /**
     * m_5812_ returns true for every stack regardless of its contents; the three entries below
     * repeat the same override.
     */
    public static final RegistryObject<Item> DIFFICULTY_DISPLAY = ITEMS.register("difficulty_display", () -> new DifficultyDisplayItem(new Item.Properties().m_41497_(Rarity.EPIC)){
        @Override
        public boolean m_5812_(@NotNull ItemStack pStack) {
            return true;
        }
    });
    public static final RegistryObject<Item> ENCHANTED_SPAWNER_SHARD = ITEMS.register("enchanted_spawner_shard", () -> new Item(new Item.Properties().m_41497_(Rarity.EPIC)){
        @Override
        public boolean m_5812_(@NotNull ItemStack pStack) {
            return true;
        }
    });

    /**
     * The entity type is passed as a supplier from ModEntityTypes, so the entity only has to exist
     * when the egg is used; both colour arguments are the same value.
     */
    public static final RegistryObject<Item> WARFARE_SPAWNER_SPAWN_EGG = ITEMS.register("warfare_spawner_spawn_egg", () -> new WarfareSpawnerSpawnEgg(ModEntityTypes.WARFARE_SPAWNER, 0xFFFFFF, 0xFFFFFF, new Item.Properties().m_41497_(Rarity.EPIC)){
        @Override
        public boolean m_5812_(@NotNull ItemStack pStack) {
            return true;
        }
    });
    /**
     * A plain ForgeSpawnEggItem, so unlike WARFARE_SPAWNER_SPAWN_EGG it has none of the
     * single-spawner checks of WarfareSpawnerSpawnEgg.
     */
    public static final RegistryObject<Item> WARFARE_EYE = ITEMS.register("warfare_eye", () -> new ForgeSpawnEggItem(ModEntityTypes.WARFARE_EYE, 0xFFFFFF, 0xFFFFFF, new Item.Properties().m_41497_(Rarity.RARE)){
        @Override
        public boolean m_5812_(@NotNull ItemStack pStack) {
            return true;
        }
    });
}
