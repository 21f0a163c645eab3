/*
 * Registers one creative tab under the strife_and_calamity namespace through a deferred register,
 * so the tab is only built when that register fires. The tab's icon and its contents both read
 * items through ModItem's registry objects, so those item entries have to be resolvable by the
 * time the tab's suppliers run.
 */
package com.pelrabex.strife_and_calamity.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class CreativeModeTab {
    /**
     * The entries here only take effect once this register is attached to the mod event bus; the
     * registry key is passed as Registries.f_279569_ as it stands.
     */
    public static final DeferredRegister<net.minecraft.world.item.CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "strife_and_calamity");

    /**
     * The builder lambda and the m_257737_ icon lambda are both deferred, so SPAWNER_SHARD is
     * looked up only when the icon is needed; withTabsBefore places this tab after
     * CreativeModeTabs.f_256797_ in tab ordering.
     */
    public static final RegistryObject<net.minecraft.world.item.CreativeModeTab> EXAMPLE_TAB = CREATIVE_MODE_TABS.register("strife_and_calamity_tab", () -> net.minecraft.world.item.CreativeModeTab.builder()
            .withTabsBefore(CreativeModeTabs.f_256797_)
            .m_257737_(() -> ModItem.SPAWNER_SHARD.get().m_7968_())
            .m_257941_(Component.m_237115_("itemGroup.strife_and_calamity"))
            .m_257501_((parameters, output) -> {
                // Entries are added to output in the order of these calls, grouped by blank lines:
                // the shard, the five tools, the key and interference item, then the Epic and Rare
                // extras.
                output.m_246326_(ModItem.SPAWNER_SHARD.get());

                output.m_246326_(ModItem.CAGE_FIRE_SWORD.get());
                output.m_246326_(ModItem.CAGE_FIRE_PICKAXE.get());
                output.m_246326_(ModItem.CAGE_FIRE_AXE.get());
                output.m_246326_(ModItem.CAGE_FIRE_SHOVEL.get());
                output.m_246326_(ModItem.CAGE_FIRE_HOE.get());

                output.m_246326_(ModItem.PARADOX_KEY.get());
                output.m_246326_(ModItem.SUBNET_MASK_PROTOCOL_INTERFERENCE.get());

                output.m_246326_(ModItem.DIFFICULTY_DISPLAY.get());
                output.m_246326_(ModItem.ENCHANTED_SPAWNER_SHARD.get());

                output.m_246326_(ModItem.WARFARE_SPAWNER_SPAWN_EGG.get());
                output.m_246326_(ModItem.WARFARE_EYE.get());
            }).m_257652_());
}
