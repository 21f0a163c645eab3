// Stand-in for Minecraft's DamageType: a damage type id and message id; its tags come from a small fixed table.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.Map;
import java.util.Set;

public final class DamageType {
    /** Tag id -> damage type paths in it (the vanilla tags the mod and the stand-in ask about). */
    private static final Map<String, Set<String>> TAG_MEMBERS = Map.of(
            "minecraft:is_lightning", Set.of("lightning_bolt"),
            "minecraft:is_fire", Set.of("in_fire", "on_fire", "lava", "hot_floor"),
            "minecraft:is_projectile", Set.of("arrow", "thrown"),
            "minecraft:is_drowning", Set.of("drown"),
            "minecraft:is_freezing", Set.of("freeze"),
            "minecraft:bypasses_invulnerability", Set.of("fell_out_of_world", "generic_kill"));

    private final ResourceLocation id;
    private final String msgId;

    public DamageType(ResourceLocation id, String msgId) {
        this.id = id;
        this.msgId = msgId;
    }

    public ResourceLocation id() {
        return id;
    }

    public String msgId() {
        return msgId;
    }

    public boolean is(TagKey<DamageType> tag) {
        Set<String> members = TAG_MEMBERS.get(tag.location().toString());
        // Only this fixed table and minecraft ids count, where Minecraft takes tag members from
        // data packs.
        return members != null && "minecraft".equals(id.m_135827_()) && members.contains(id.m_135815_());
    }

    @Override
    public String toString() {
        return "DamageType[" + id + "]";
    }
}
