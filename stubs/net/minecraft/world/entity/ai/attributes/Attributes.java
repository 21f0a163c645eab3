// Stand-in for Minecraft's Attributes: the vanilla attributes with their ids, defaults and ranges.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

/**
 * Only eight attributes exist in this stub; the game's others, such as attack speed, luck and
 * flying speed, are missing.
 */
public class Attributes {
    public static final Attribute f_22276_ = create("generic.max_health", 20.0D, 1.0D, 1024.0D);
    public static final Attribute FOLLOW_RANGE = create("generic.follow_range", 32.0D, 0.0D, 2048.0D);
    public static final Attribute f_22278_ = create("generic.knockback_resistance", 0.0D, 0.0D, 1.0D);
    public static final Attribute f_22279_ = create("generic.movement_speed", 0.7D, 0.0D, 1024.0D);
    public static final Attribute f_22281_ = create("generic.attack_damage", 2.0D, 0.0D, 2048.0D);
    public static final Attribute ATTACK_KNOCKBACK = create("generic.attack_knockback", 0.0D, 0.0D, 5.0D);
    public static final Attribute f_22284_ = create("generic.armor", 0.0D, 0.0D, 30.0D);
    public static final Attribute ARMOR_TOUGHNESS = create("generic.armor_toughness", 0.0D, 0.0D, 20.0D);

    private static Attribute create(String path, double defaultValue, double min, double max) {
        return new Attribute(new ResourceLocation("minecraft", path), "attribute.name." + path, defaultValue, min, max);
    }
}
