// Stand-in for Minecraft's DamageSources: the damage sources by type; the entity-free ones are shared instances,
// so `source.equals(level.damageSources().inFire())` holds as in the game.
package net.minecraft.world.damagesource;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

import javax.annotation.Nullable;

public class DamageSources {
    public static final DamageType IN_FIRE = type("in_fire", "inFire");
    public static final DamageType LIGHTNING_BOLT = type("lightning_bolt", "lightningBolt");
    public static final DamageType ON_FIRE = type("on_fire", "onFire");
    public static final DamageType LAVA = type("lava", "lava");
    public static final DamageType HOT_FLOOR = type("hot_floor", "hotFloor");
    public static final DamageType IN_WALL = type("in_wall", "inWall");
    public static final DamageType DROWN = type("drown", "drown");
    public static final DamageType FELL_OUT_OF_WORLD = type("fell_out_of_world", "outOfWorld");
    public static final DamageType GENERIC = type("generic", "generic");
    public static final DamageType MAGIC = type("magic", "magic");
    public static final DamageType INDIRECT_MAGIC = type("indirect_magic", "indirectMagic");
    public static final DamageType WITHER = type("wither", "wither");
    public static final DamageType MOB_ATTACK = type("mob_attack", "mob");
    public static final DamageType PLAYER_ATTACK = type("player_attack", "player");
    public static final DamageType ARROW = type("arrow", "arrow");
    public static final DamageType THROWN = type("thrown", "thrown");

    /**
     * These shared sources are static, so every DamageSources object hands out the same instances,
     * unlike Minecraft, where each DamageSources builds its own from its registry access.
     */
    private static final DamageSource IN_FIRE_SOURCE = new DamageSource(IN_FIRE);
    private static final DamageSource LIGHTNING_SOURCE = new DamageSource(LIGHTNING_BOLT);
    private static final DamageSource ON_FIRE_SOURCE = new DamageSource(ON_FIRE);
    private static final DamageSource LAVA_SOURCE = new DamageSource(LAVA);
    private static final DamageSource HOT_FLOOR_SOURCE = new DamageSource(HOT_FLOOR);
    private static final DamageSource IN_WALL_SOURCE = new DamageSource(IN_WALL);
    private static final DamageSource DROWN_SOURCE = new DamageSource(DROWN);
    private static final DamageSource OUT_OF_WORLD_SOURCE = new DamageSource(FELL_OUT_OF_WORLD);
    private static final DamageSource GENERIC_SOURCE = new DamageSource(GENERIC);
    private static final DamageSource MAGIC_SOURCE = new DamageSource(MAGIC);
    private static final DamageSource WITHER_SOURCE = new DamageSource(WITHER);

    public DamageSources() {
    }

    /**
     * The registry access is ignored and the fixed types above are used, unlike Minecraft, which
     * looks each damage type up in the damage type registry it is given.
     */
    public DamageSources(RegistryAccess registryAccess) {
        this();
    }

    private static DamageType type(String path, String msgId) {
        return new DamageType(new ResourceLocation("minecraft", path), msgId);
    }

    public DamageSource m_269063_() { return DROWN_SOURCE; }
    public DamageSource m_269109_() { return HOT_FLOOR_SOURCE; }
    public DamageSource m_269233_() { return LAVA_SOURCE; }
    public DamageSource m_269318_() { return IN_WALL_SOURCE; }
    public DamageSource m_269341_() { return OUT_OF_WORLD_SOURCE; }
    public DamageSource m_269387_() { return IN_FIRE_SOURCE; }
    public DamageSource m_269548_() { return LIGHTNING_SOURCE; }
    public DamageSource m_269549_() { return ON_FIRE_SOURCE; }

    public DamageSource m_269333_(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob);
    }

    public DamageSource m_269075_(Player player) {
        return new DamageSource(PLAYER_ATTACK, player);
    }

    public DamageSource generic() { return GENERIC_SOURCE; }
    public DamageSource magic() { return MAGIC_SOURCE; }
    public DamageSource wither() { return WITHER_SOURCE; }

    public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) {
        return new DamageSource(INDIRECT_MAGIC, direct, causing);
    }

    public DamageSource arrow(AbstractArrow arrow, @Nullable Entity owner) {
        return new DamageSource(ARROW, arrow, owner);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity owner) {
        return new DamageSource(THROWN, projectile, owner);
    }
}
