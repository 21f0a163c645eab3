// Stand-in for Forge's EntityRenderersEvent: mod-bus events where a client mod registers entity renderers and model layers.
package net.minecraftforge.client.event;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    protected final Minecraft minecraft;

    protected EntityRenderersEvent(Minecraft minecraft) {
        this.minecraft = Objects.requireNonNull(minecraft, "no client (Minecraft.init was not called)");
    }

    /** Registrations go into the minecraft's rendererProviders (renderers are made from them). */
    public static class RegisterRenderers extends EntityRenderersEvent {
        public RegisterRenderers() {
            this(Minecraft.m_91087_());
        }

        public RegisterRenderers(Minecraft minecraft) {
            super(minecraft);
        }

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> entityType,
                                                               EntityRendererProvider<T> provider) {
            minecraft.rendererProviders.put(entityType, provider);
            minecraft.entityRenderers.remove(entityType);
        }
    }

    /** Registrations go into the minecraft's layerDefinitions. */
    public static class RegisterLayerDefinitions extends EntityRenderersEvent {
        public RegisterLayerDefinitions() {
            this(Minecraft.m_91087_());
        }

        public RegisterLayerDefinitions(Minecraft minecraft) {
            super(minecraft);
        }

        public void registerLayerDefinition(ModelLayerLocation layerLocation, Supplier<LayerDefinition> supplier) {
            // The supplier is called at once here, while Forge keeps it and builds the layer
            // definition later, when the game loads its layer definitions.
            minecraft.layerDefinitions.put(layerLocation, supplier.get());
        }
    }
}
