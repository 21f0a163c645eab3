// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type. The vanilla
// types the stand-in has are filled in here; mod types arrive through EntityAttributeCreationEvent.put.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

import javax.annotation.Nullable;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new LinkedHashMap<>();

    static {
        // The game's player attributes also include attack speed and luck, which this stub's
        // Attributes does not have.
        SUPPLIERS.put(EntityType.PLAYER, LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.f_22281_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.1D).m_22265_());
        SUPPLIERS.put(EntityType.f_20501_, Monster.createMonsterAttributes()
                .m_22268_(Attributes.FOLLOW_RANGE, 35.0D)
                .m_22268_(Attributes.f_22279_, 0.23D)
                .m_22268_(Attributes.f_22281_, 3.0D)
                .m_22268_(Attributes.f_22284_, 2.0D).m_22265_());
        SUPPLIERS.put(EntityType.f_20479_, Monster.createMonsterAttributes()
                .m_22268_(Attributes.f_22276_, 16.0D)
                .m_22268_(Attributes.f_22279_, 0.3D).m_22265_());
        SUPPLIERS.put(EntityType.f_20558_, Monster.createMonsterAttributes()
                .m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
    }

    @Nullable
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        synchronized (SUPPLIERS) {
            return SUPPLIERS.get(type);
        }
    }

    public static boolean hasSupplier(EntityType<?> type) {
        synchronized (SUPPLIERS) {
            return SUPPLIERS.containsKey(type);
        }
    }

    /** Sets (or replaces) the supplier of a type; what EntityAttributeCreationEvent.put does. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        synchronized (SUPPLIERS) {
            SUPPLIERS.put(type, supplier);
        }
    }

    public static Map<EntityType<?>, AttributeSupplier> getSuppliers() {
        synchronized (SUPPLIERS) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(SUPPLIERS));
        }
    }

}
