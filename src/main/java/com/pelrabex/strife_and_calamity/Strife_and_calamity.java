/*
 * Wires the mod into Forge when it is constructed. Each deferred register is attached to the mod
 * event bus, a common-setup listener is added, ModEvents goes on the game bus and the COMMON
 * config spec is registered. Network registration waits until setup, inside that event's queued
 * work. The nested client subscriber binds entity renderers and model layer definitions, and only
 * on the client side.
 */
package com.pelrabex.strife_and_calamity;

import com.mojang.logging.LogUtils;
import com.pelrabex.strife_and_calamity.ability.ModDifficultyAbilities;
import com.pelrabex.strife_and_calamity.block.ModBlock;
import com.pelrabex.strife_and_calamity.client.ModModelLayers;
import com.pelrabex.strife_and_calamity.client.models.WarfareEyeModel;
import com.pelrabex.strife_and_calamity.client.models.WarfareSpawnerModel;
import com.pelrabex.strife_and_calamity.client.renderer.OminousSpawnerRenderer;
import com.pelrabex.strife_and_calamity.client.renderer.WarfareEyeRenderer;
import com.pelrabex.strife_and_calamity.client.renderer.WarfareSpawnerRenderer;
import com.pelrabex.strife_and_calamity.effect.ModEffects;
import com.pelrabex.strife_and_calamity.entity.ModEntityTypes;
import com.pelrabex.strife_and_calamity.event.ModEvents;
import com.pelrabex.strife_and_calamity.item.CreativeModeTab;
import com.pelrabex.strife_and_calamity.item.ModItem;
import com.pelrabex.strife_and_calamity.network.NetworkHandler;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

// 模组主类
@Mod("strife_and_calamity")
public class Strife_and_calamity {
    /**
     * One logger for the whole mod, fetched once when the class loads.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public Strife_and_calamity() {
        // All six registers below attach to this one mod bus, so their entries are created when
        // that bus fires its registration events during loading.
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ModItem.ITEMS.register(modEventBus);
        ModBlock.BLOCKS.register(modEventBus);
        ModEntityTypes.ENTITY_TYPES.register(modEventBus);
        ModEffects.EFFECTS.register(modEventBus);
        CreativeModeTab.CREATIVE_MODE_TABS.register(modEventBus);
        ModDifficultyAbilities.DIFFICULTY_ABILITIES.register(modEventBus);

        // Setup happens later, on the same bus; commonSetup only queues NetworkHandler.register.
        modEventBus.addListener(this::commonSetup);

        // The class is registered rather than an instance, so only its static handlers are
        // subscribed to the game bus.
        MinecraftForge.EVENT_BUS.register(ModEvents.class);

        // As a COMMON spec it is read from the common config file, the file ConfigTest writes as
        // strife_and_calamity-common.toml.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        // enqueueWork defers the call until the parallel setup stage hands work back to the main
        // thread.
        event.enqueueWork(NetworkHandler::register);
    }

    // 客户端：实体渲染器与模型层
    @Mod.EventBusSubscriber(modid = "strife_and_calamity", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Each of the three entity types is bound to the constructor of its renderer.
            event.registerEntityRenderer(ModEntityTypes.WARFARE_SPAWNER.get(), WarfareSpawnerRenderer::new);
            event.registerEntityRenderer(ModEntityTypes.WARFARE_EYE.get(), WarfareEyeRenderer::new);
            event.registerEntityRenderer(ModEntityTypes.OMINOUS_SPAWNER.get(), OminousSpawnerRenderer::new);
        }

        @SubscribeEvent
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // The model constructors look up the "body" child that each createBodyLayer defines,
            // so each layer key must point at that model's own mesh.
            event.registerLayerDefinition(ModModelLayers.WARFARE_SPAWNER, WarfareSpawnerModel::createBodyLayer);
            event.registerLayerDefinition(ModModelLayers.WARFARE_EYE, WarfareEyeModel::createBodyLayer);
        }
    }
}
