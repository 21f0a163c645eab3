// Stand-in for Minecraft's AttributeInstance: one attribute of one entity, its base value and its modifiers.
package net.minecraft.world.entity.ai.attributes;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    /**
     * This constructor takes the base value and has no change callback, while the game's takes a
     * callback and starts at the attribute default.
     */
    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        this.baseValue = baseValue;
    }

    public List<AttributeModifier> getModifiers() {
        return new ArrayList<>(modifiers.values());
    }

    @Nullable
    public AttributeModifier getModifier(UUID id) {
        return modifiers.get(id);
    }

    public boolean hasModifier(AttributeModifier modifier) {
        return modifiers.containsKey(modifier.getId());
    }

    /** Adds a modifier; a second modifier with the same id is refused with an exception, as in the game. */
    public void m_22125_(AttributeModifier modifier) {
        if (modifiers.containsKey(modifier.getId())) {
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        }
        modifiers.put(modifier.getId(), modifier);
    }

    /** Transient modifiers are not saved in the game; here they behave like permanent ones. */
    public void addTransientModifier(AttributeModifier modifier) {
        m_22125_(modifier);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }

    public void removeModifiers() {
        modifiers.clear();
    }

    /** base + additions, plus (base + additions) x each MULTIPLY_BASE, then x (1 + each MULTIPLY_TOTAL); clamped. */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.ADDITION) base += modifier.getAmount();
        }
        double value = base;
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * modifier.getAmount();
        }
        for (AttributeModifier modifier : modifiers.values()) {
            if (modifier.getOperation() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0D + modifier.getAmount();
        }
        return attribute.sanitizeValue(value);
    }
}
