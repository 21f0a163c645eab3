// Stand-in for Minecraft's EntityRendererProvider: makes an entity renderer from a Context (baked layers, item renderer, font).
package net.minecraft.client.renderer.entity;

import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Map<ModelLayerLocation, LayerDefinition> layers;
        private final ItemRenderer itemRenderer;
        private final Font font;

        /** Host: layers are read when a renderer bakes one. */
        public Context(Map<ModelLayerLocation, LayerDefinition> layers, ItemRenderer itemRenderer, Font font) {
            this.layers = layers;
            this.itemRenderer = itemRenderer;
            this.font = font;
        }

        /** bakeLayer: a fresh ModelPart from the registered layer definition. */
        public ModelPart m_174023_(ModelLayerLocation location) {
            LayerDefinition definition = layers.get(location);
            if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
            return definition.m_171564_();
        }

        /** getItemRenderer */
        public ItemRenderer m_174025_() {
            return itemRenderer;
        }

        /** Host: the font. */
        public Font getFont() {
            return font;
        }
    }
}
