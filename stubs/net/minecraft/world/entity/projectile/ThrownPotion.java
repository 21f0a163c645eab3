// Stand-in for Minecraft's ThrownPotion: a splash potion - where it lands, the potion's effects reach the living
// entities within 4 blocks, weaker with distance (full for the one it hit directly); then it is gone.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import javax.annotation.Nullable;
import java.util.List;

public class ThrownPotion extends ThrowableItemProjectile {
    public ThrownPotion(EntityType<? extends ThrownPotion> type, Level level) {
        super(type, level);
    }

    public ThrownPotion(Level level, LivingEntity shooter) {
        super(EntityType.POTION, shooter, level);
    }

    @Override
    protected Item getDefaultItem() {
        return Items.f_42736_;
    }

    @Override
    protected float getGravity() {
        return 0.05F;
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        if (m_9236_() == null || m_9236_().f_46443_) return;
        // Water bottles and lingering potions are not handled here, while the game puts out fire
        // with water and leaves an effect cloud for a lingering potion.
        List<MobEffectInstance> effects = PotionUtils.getMobEffects(m_7846_());
        Entity direct = result instanceof EntityHitResult entityHit ? entityHit.m_82443_() : null;
        if (!effects.isEmpty()) applySplash(effects, direct);
        m_146870_();
    }

    private void applySplash(List<MobEffectInstance> effects, @Nullable Entity direct) {
        // The search reaches 4 blocks on every axis, while the game's box reaches only 2 blocks up
        // and down.
        AABB area = m_20191_().m_82400_(4.0D);
        // Unlike the game, this stub does not skip entities that are not affected by potions.
        List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class, area, LivingEntity::m_6084_);
        Entity owner = m_19749_();
        for (LivingEntity target : targets) {
            double distanceSqr = m_20280_(target);
            if (distanceSqr >= 16.0D) continue;
            double proximity = target == direct ? 1.0D : 1.0D - Math.sqrt(distanceSqr) / 4.0D;
            for (MobEffectInstance instance : effects) {
                MobEffect effect = instance.m_19544_();
                if (effect.isInstantenous()) {
                    effect.applyInstantenousEffect(this, owner, target, instance.m_19564_(), proximity);
                } else {
                    int duration = instance.isInfiniteDuration() ? instance.m_19557_()
                            : (int) (proximity * instance.m_19557_() + 0.5D);
                    if (instance.isInfiniteDuration() || duration > 20) {
                        target.m_147207_(new MobEffectInstance(effect, duration, instance.m_19564_(),
                                instance.isAmbient(), instance.isVisible()), owner);
                    }
                }
            }
        }
    }
}
