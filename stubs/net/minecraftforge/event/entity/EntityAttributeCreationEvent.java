// Stand-in for Forge's EntityAttributeCreationEvent: fired on the mod bus at start; each put gives a living entity
// type its attribute supplier (kept in DefaultAttributes, which LivingEntity reads when it is made).
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> put = new LinkedHashMap<>();

    public EntityAttributeCreationEvent() {
    }

    /**
     * A repeated type is not refused here; Forge throws on a duplicate entry.
     */
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        put.put(entity, map);
        DefaultAttributes.put(entity, map);
    }

    /** What this event's handlers put. */
    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getPut() {
        return Collections.unmodifiableMap(put);
    }
}
