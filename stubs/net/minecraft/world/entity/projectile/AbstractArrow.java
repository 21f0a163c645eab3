// Stand-in for Minecraft's AbstractArrow: an arrow - flies with gravity, deals (speed x base damage, rounded up)
// arrow damage to the entity it hits, then is gone; an arrow that hits a block is discarded too.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public abstract class AbstractArrow extends Projectile {
    private double baseDamage = 2.0D;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1D, shooter.m_20189_());
        m_5602_(shooter);
    }

    public double getBaseDamage() {
        return baseDamage;
    }

    public void setBaseDamage(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    @Override
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        super.m_6686_(x, y, z, velocity, inaccuracy);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        flightStep(0.05D, 0.99D);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        double speed = m_20184_().m_82553_();
        // This stub adds no random critical bonus to the rounded damage.
        int damage = (int) Math.ceil(Math.max(0.0D, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        Entity owner = m_19749_();
        DamageSource source = m_269291_().arrow(this, owner == null ? this : owner);
        if (target.m_6469_(source, (float) damage) && target instanceof LivingEntity living) {
            doPostHurtEffects(living);
        }
        // The arrow is discarded even when the hit does no damage, while the game's arrow bounces
        // back off such a target.
        m_146870_();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // The game's arrow sticks in the block and can be picked up, while this stub just removes
        // it.
        m_146870_();
    }

    /** What happens to a living entity the arrow hurt (Arrow: its effects). */
    protected void doPostHurtEffects(LivingEntity target) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128347_("damage", baseDamage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
    }
}
