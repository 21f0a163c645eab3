// Stand-in for Minecraft's Mob: an AI mob - goal and target selectors run each tick, a target, a MoveControl,
// persistence flag and melee attack through its attack-damage attribute.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;

public abstract class Mob extends LivingEntity {
    protected MoveControl f_21342_;
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    /** Living attributes plus follow range and attack knockback (the game's Mob.createMobAttributes). */
    public static AttributeSupplier.Builder m_21552_() {
        return LivingEntity.createLivingAttributes()
                .m_22268_(Attributes.FOLLOW_RANGE, 16.0D)
                .add(Attributes.ATTACK_KNOCKBACK);
    }

    /** Adds the mob's goals to f_21345_ and f_21346_ (called once from the constructor on the server). */
    protected void m_8099_() {
    }

    public GoalSelector getGoalSelector() {
        return f_21345_;
    }

    public GoalSelector getTargetSelector() {
        return f_21346_;
    }

    public MoveControl m_21566_() {
        return f_21342_;
    }

    @Nullable
    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(@Nullable LivingEntity target) {
        this.target = target;
    }

    public void m_21530_() {
        this.persistenceRequired = true;
    }

    public boolean isPersistenceRequired() {
        return persistenceRequired;
    }

    public boolean m_6785_(double distanceToClosestPlayer) {
        return true;
    }

    public int getExperienceReward() {
        return f_21364_;
    }

    /** Melee hit: the attack-damage attribute as mob-attack damage. */
    @Override
    public boolean m_7327_(Entity target) {
        // A missing attack-damage attribute gives 0 here, where the game throws, and no knockback
        // or enchantment effects are applied.
        AttributeInstance attack = m_21051_(Attributes.f_22281_);
        float damage = attack == null ? 0.0F : (float) attack.m_22135_();
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    /**
     * Target selector then goal selector, then the move control. As in the game, goals are chosen (and all running
     * goals ticked) every other tick; in between only goals that ask for every tick (m_183429_) are ticked.
     */
    @Override
    protected void serverAiStep() {
        if (f_19797_ % 2 != 0 && f_19797_ > 1) {
            f_21346_.tickRunningGoals(false);
            f_21345_.tickRunningGoals(false);
        } else {
            f_21346_.tick();
            f_21345_.tick();
        }
        // The game also ticks navigation, look and jump controls here, but this stub doesn't.
        f_21342_.m_8126_();
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = persistenceRequired || tag.m_128471_("PersistenceRequired");
    }
}
