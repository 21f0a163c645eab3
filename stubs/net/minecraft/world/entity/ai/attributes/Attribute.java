// Stand-in for Minecraft's Attribute: an entity attribute with its id, default value and allowed range.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/**
 * Every attribute has a range here, while in the game only RangedAttribute clamps.
 */
public class Attribute {
    private final ResourceLocation id;
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    public Attribute(ResourceLocation id, String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.id = id;
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getDescriptionId() {
        return descriptionId;
    }

    public double getDefaultValue() {
        return defaultValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    /** The value clamped into the allowed range (NaN becomes the minimum). */
    public double sanitizeValue(double value) {
        if (Double.isNaN(value)) return minValue;
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
