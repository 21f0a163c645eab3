/*
 * Tells whether a living entity's type matches any entry in a string list, returning on the first
 * match. An entry is one of three forms. "#" plus a tag location matches by tag membership. A
 * string with a colon must equal the type's full registry id. Any other string is compared with
 * entityNamespace. The entry order only affects which entry matches first, not the result.
 */
package com.pelrabex.strife_and_calamity.utils;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityListHelper {

    public static boolean isEntityInList(LivingEntity entity, List<? extends String> list) {
        ResourceLocation entityId = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        // A type with no registry key matches nothing, whatever the list holds.
        if (entityId == null) return false;

        String entityNamespace = entityId.m_135827_();

        for (String entry : list) {
            if (entry.startsWith("#")) {
                String tagName = entry.substring(1);
                try {
                    ResourceLocation tagLocation = new ResourceLocation(tagName);
                    TagKey<EntityType<?>> tagKey = TagKey.m_203882_(
                            ForgeRegistries.ENTITY_TYPES.getRegistryKey(),
                            tagLocation
                    );
                    if (entity.m_6095_().m_204039_(tagKey)) {
                        return true;
                    }
                } catch (Exception e) {
                    // invalid tag names are skipped
                }
            } else if (entry.contains(":")) {
                if (entry.equals(entityId.toString())) {
                    return true;
                }
            } else {
                if (entry.equals(entityNamespace)) {
                    return true;
                }
            }
        }
        return false;
    }
}
