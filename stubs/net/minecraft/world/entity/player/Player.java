// Stand-in for Minecraft's Player: a named living entity of type minecraft:player with game-mode questions,
// client messages and the melee attack (attack-damage attribute plus the held item's damage).
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public String getScoreboardName() {
        return name;
    }

    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public abstract boolean m_7500_();

    @Override
    public abstract boolean m_5833_();

    /** A message shown to this player (chat, or the action bar when overlay); nothing to show here. */
    public void m_5661_(Component message, boolean overlay) {
    }

    /** Creative and spectator players take no damage except what bypasses invulnerability. */
    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source)
                || (m_7500_() || m_5833_()) && !source.m_269533_(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    /**
     * Melee attack: the attack-damage attribute plus the main-hand item's damage, as player-attack damage; when it
     * lands on a living target the item's hurtEnemy (m_7579_) runs.
     */
    public void m_5706_(Entity target) {
        // The game's attack also scales with attack cooldown and adds criticals, enchantment
        // damage, knockback and sweeps; none of that happens here.
        if (m_5833_() || !target.m_6084_()) return;
        AttributeInstance attack = m_21051_(Attributes.f_22281_);
        ItemStack stack = m_21205_();
        float damage = (attack == null ? 0.0F : (float) attack.m_22135_()) + stack.getAttackDamage();
        if (damage <= 0.0F) return;
        if (target.m_6469_(m_269291_().m_269075_(this), damage) && target instanceof LivingEntity living) {
            stack.hurtEnemy(living, this);
        }
    }

    /** A dead player stays in the level (until the host respawns it); it is not removed. */
    @Override
    protected void tickDeath() {
        ++deathTime;
    }

    /** Host: back to full health, effects cleared, alive again. */
    public void respawn() {
        removeAllEffects();
        dead = false;
        deathTime = 0;
        m_21153_(m_21233_());
    }
}
