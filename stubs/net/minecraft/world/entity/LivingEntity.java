// Stand-in for Minecraft's LivingEntity: health and absorption, attributes from the type's registered supplier,
// status effects (Forge's MobEffectEvent.Applicable decides), damage through the Forge living events, death with
// drops (LivingDeathEvent, LivingDropsEvent), held items, and simple motion (velocity with air friction).
package net.minecraft.world.entity;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class LivingEntity extends Entity {
    /** Ticks a dead entity stays before it is removed (KILLED), as the game's death animation. */
    public static final int DEATH_TICKS = 20;

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private float health;
    private float absorptionAmount;
    private ItemStack mainHandItem = ItemStack.f_41583_;
    private ItemStack offHandItem = ItemStack.f_41583_;
    protected boolean dead;
    public int deathTime;
    /** Hurt cooldown: while above 10 a new hit only deals what exceeds the last one (lastHurt). */
    public int invulnerableTime;
    protected float lastHurt;
    @Nullable private LivingEntity lastHurtByMob;
    @Nullable private DamageSource lastDamageSource;
    @Nullable protected List<ItemEntity> capturedDrops;

    public float f_20883_;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type
                    + " (EntityAttributeCreationEvent.put)");
        }
        this.attributes = new AttributeMap(supplier);
        this.health = m_21233_();
    }

    /** The attributes every living entity has (the game's LivingEntity.createLivingAttributes). */
    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.f_22276_)
                .add(Attributes.f_22278_)
                .add(Attributes.f_22279_)
                .add(Attributes.f_22284_)
                .add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override
    protected void m_8097_() {
    }

    // ---- attributes ----

    public AttributeMap getAttributes() {
        return attributes;
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.getInstance(attribute);
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    // ---- health ----

    public float m_21223_() {
        return health;
    }

    /** Sets health, clamped to 0..max health. */
    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public final float m_21233_() {
        AttributeInstance maxHealth = attributes.getInstance(Attributes.f_22276_);
        return maxHealth == null ? 20.0F : (float) maxHealth.m_22135_();
    }

    public void m_5634_(float amount) {
        // No LivingHealEvent is posted here, unlike Minecraft with Forge, where a listener can
        // change or cancel the heal.
        float current = m_21223_();
        if (current > 0.0F) m_21153_(current + amount);
    }

    public float m_6103_() {
        return absorptionAmount;
    }

    public void m_7911_(float amount) {
        this.absorptionAmount = Math.max(0.0F, amount);
    }

    public boolean isDeadOrDying() {
        return m_21223_() <= 0.0F;
    }

    @Override
    public boolean m_6084_() {
        return !isRemoved() && m_21223_() > 0.0F;
    }

    @Override
    public boolean m_6087_() {
        return !isRemoved();
    }

    @Override
    public boolean m_6094_() {
        return m_6084_() && !m_5833_();
    }

    @Override
    public RandomSource m_217043_() {
        return f_19796_;
    }

    // ---- held items ----

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHandItem : offHandItem;
    }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHandItem = stack;
        else offHandItem = stack;
    }

    public ItemStack m_21205_() {
        return mainHandItem;
    }

    public ItemStack getOffhandItem() {
        return offHandItem;
    }

    /** Tells watching clients an item in the slot broke; nothing to tell here. */
    public void m_21166_(EquipmentSlot slot) {
    }

    // ---- effects ----

    public boolean m_21023_(MobEffect effect) {
        return activeEffects.containsKey(effect);
    }

    @Nullable
    public MobEffectInstance m_21124_(MobEffect effect) {
        return activeEffects.get(effect);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return new ArrayList<>(activeEffects.values());
    }

    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() {
        return activeEffects;
    }

    /**
     * Whether the effect may apply: Forge posts MobEffectEvent.Applicable here (ALLOW / DENY decide; DEFAULT
     * allows, except regeneration and poison on the undead). A subclass that overrides this decides alone, as in
     * the game.
     */
    public boolean m_7301_(MobEffectInstance instance) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, instance);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() != Event.Result.DEFAULT) return event.getResult() == Event.Result.ALLOW;
        MobEffect effect = instance.m_19544_();
        return !(isUndead() && (effect == MobEffects.f_19605_ || effect == MobEffects.f_19614_));
    }

    /** Undead mobs (zombies): no regeneration or poison, and instant health / damage act the other way round. */
    public boolean isUndead() {
        return false;
    }

    public final boolean m_7292_(MobEffectInstance instance) {
        return m_147207_(instance, null);
    }

    /**
     * Adds an effect: refused unless m_7301_ allows it; a new effect runs m_6385_; one already present is merged
     * (higher amplifier or longer duration wins) and, when that changed it, re-applied (m_6386_ then m_6385_).
     */
    public boolean m_147207_(MobEffectInstance instance, @Nullable Entity source) {
        if (!m_7301_(instance)) return false;
        MobEffect effect = instance.m_19544_();
        MobEffectInstance existing = activeEffects.get(effect);
        // MobEffectEvent.Added is not posted here, unlike Minecraft with Forge.
        if (existing == null) {
            MobEffectInstance added = new MobEffectInstance(instance);
            activeEffects.put(effect, added);
            effect.m_6385_(this, attributes, added.m_19564_());
            return true;
        }
        int oldAmplifier = existing.m_19564_();
        if (existing.update(instance)) {
            effect.m_6386_(this, attributes, oldAmplifier);
            effect.m_6385_(this, attributes, existing.m_19564_());
        }
        // True even when the merge changed nothing; Minecraft returns false then.
        return true;
    }

    public boolean m_21195_(MobEffect effect) {
        // MobEffectEvent.Remove is not posted, so a removal cannot be canceled here, unlike
        // Minecraft with Forge.
        MobEffectInstance removed = activeEffects.remove(effect);
        if (removed == null) return false;
        effect.m_6386_(this, attributes, removed.m_19564_());
        return true;
    }

    public boolean removeAllEffects() {
        boolean any = false;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) any |= m_21195_(effect);
        return any;
    }

    /** One tick of every effect; an effect that ran out is removed (m_6386_). */
    protected void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance == null) continue;
            boolean lasting = instance.tick(this);
            // MobEffectEvent.Expired is not posted here, unlike Minecraft with Forge.
            if (!lasting && activeEffects.get(effect) == instance) {
                activeEffects.remove(effect);
                effect.m_6386_(this, attributes, instance.m_19564_());
            }
        }
    }

    // ---- damage and death ----

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    @Nullable
    public DamageSource getLastDamageSource() {
        return lastDamageSource;
    }

    /**
     * Damage: LivingAttackEvent first (canceled: no damage), then m_6673_ immunity, then the hurt cooldown (a hit
     * within 10 ticks of the last deals only what exceeds it), then LivingHurtEvent (canceled: nothing; the amount
     * may change), absorption before health; at 0 health m_6667_. True when the hit landed.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_6673_(source)) return false;
        if (m_9236_() != null && m_9236_().f_46443_) return false;
        if (isRemoved() || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        lastDamageSource = source;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        if (isDeadOrDying()) m_6667_(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        if (m_6673_(source)) return;
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // No armour, enchantment or Resistance reduction is applied here; in Minecraft
        // actuallyHurt lowers the amount by those before absorption.
        float damage = event.getAmount();
        if (damage <= 0.0F) return;
        float absorbed = Math.min(damage, m_6103_());
        m_7911_(m_6103_() - absorbed);
        float rest = damage - absorbed;
        if (rest != 0.0F) m_21153_(m_21223_() - rest);
    }

    @Override
    public void m_6074_() {
        m_6469_(m_269291_().m_269341_(), Float.MAX_VALUE);
    }

    /**
     * Death: LivingDeathEvent (canceled: the entity stays, at whatever health it has), then the drops; the entity
     * is removed (KILLED) DEATH_TICKS ticks later.
     */
    public void m_6667_(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (isRemoved() || dead) return;
        dead = true;
        if (m_9236_() != null && !m_9236_().f_46443_) m_6668_(source);
    }

    public boolean isDead() {
        return dead;
    }

    /**
     * Drops: the ItemEntities m_7472_ makes (through spawnAtLocation) are collected, LivingDropsEvent sees them and,
     * unless canceled, they are added to the level.
     */
    protected void m_6668_(DamageSource source) {
        capturedDrops = new ArrayList<>();
        // Looting is always 0 and no loot table or equipment is dropped, unlike Minecraft, which
        // uses the killer's looting level.
        m_7472_(source, 0, lastHurtByMob != null);
        List<ItemEntity> drops = capturedDrops;
        capturedDrops = null;
        LivingDropsEvent event = new LivingDropsEvent(this, source, drops, 0, lastHurtByMob != null);
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            for (ItemEntity drop : event.getDrops()) m_9236_().m_7967_(drop);
        }
    }

    /** The entity's own death loot; vanilla types here drop nothing. */
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
    }

    /** Drops a stack at the entity (collected while dying, else added to the level at once). */
    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.m_41619_() || m_9236_() == null) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        if (capturedDrops != null) capturedDrops.add(item);
        else m_9236_().m_7967_(item);
        return item;
    }

    protected void tickDeath() {
        ++deathTime;
        if (deathTime >= DEATH_TICKS && !isRemoved()) m_142687_(RemovalReason.KILLED);
    }

    /** Hits the target; a plain living entity has no attack. */
    public boolean m_7327_(Entity target) {
        return false;
    }

    @Nullable
    protected SoundEvent m_7975_(DamageSource source) {
        // Null here; Minecraft's LivingEntity gives the generic hurt sound.
        return null;
    }

    @Nullable
    protected SoundEvent m_5592_() {
        // Null here; Minecraft's LivingEntity gives the generic death sound.
        return null;
    }

    // ---- ticking ----

    /** Entity tick, effects, hurt cooldown, death timer, then the AI step and the motion. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isRemoved()) return;
        if (m_21223_() > m_21233_()) m_21153_(m_21233_());
        tickEffects();
        if (invulnerableTime > 0) --invulnerableTime;
        if (isDeadOrDying()) {
            tickDeath();
            return;
        }
        if (isRemoved()) return;
        aiStep();
    }

    /** Server AI (Mob) then travel. */
    protected void aiStep() {
        serverAiStep();
        travel();
    }

    protected void serverAiStep() {
    }

    /**
     * Moves by the velocity through m_6478_, then slows it as air does (x0.91 sideways, x0.98 up/down). The
     * stand-in has no terrain to stand on, so there is no gravity for living entities.
     */
    protected void travel() {
        Vec3 motion = m_20184_();
        if (motion.f_82479_ == 0.0D && motion.f_82480_ == 0.0D && motion.f_82481_ == 0.0D) return;
        m_6478_(MoverType.SELF, motion);
        Vec3 slowed = new Vec3(motion.f_82479_ * 0.91D, motion.f_82480_ * 0.98D, motion.f_82481_ * 0.91D);
        if (Math.abs(slowed.f_82479_) < 0.003D && Math.abs(slowed.f_82480_) < 0.003D && Math.abs(slowed.f_82481_) < 0.003D) {
            slowed = Vec3.f_82478_;
        }
        m_20256_(slowed);
    }

    // ---- save / load ----

    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128350_("Health", m_21223_());
        tag.m_128350_("AbsorptionAmount", m_6103_());
        tag.m_128405_("DeathTime", deathTime);
        ListTag attributeList = new ListTag();
        for (AttributeInstance instance : attributes.getInstances()) {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("Name", instance.getAttribute().getId().toString());
            entry.m_128347_("Base", instance.getBaseValue());
            ListTag modifiers = new ListTag();
            for (AttributeModifier modifier : instance.getModifiers()) {
                CompoundTag m = new CompoundTag();
                m.m_128362_("UUID", modifier.getId());
                m.m_128359_("Name", modifier.getName());
                m.m_128347_("Amount", modifier.getAmount());
                m.m_128405_("Operation", modifier.getOperation().ordinal());
                modifiers.add(m);
            }
            entry.m_128365_("Modifiers", modifiers);
            attributeList.add(entry);
        }
        tag.m_128365_("Attributes", attributeList);
        if (!activeEffects.isEmpty()) {
            ListTag effects = new ListTag();
            for (MobEffectInstance instance : activeEffects.values()) effects.add(instance.save(new CompoundTag()));
            tag.m_128365_("ActiveEffects", effects);
        }
    }

    /** Attributes (base values and modifiers) and effects come back as saved; m_6385_ does not run again. */
    @Override
    public void m_7378_(CompoundTag tag) {
        m_7911_(tag.m_128457_("AbsorptionAmount"));
        ListTag attributeList = tag.m_128437_("Attributes", 10);
        for (int i = 0; i < attributeList.size(); i++) {
            CompoundTag entry = attributeList.m_128728_(i);
            for (AttributeInstance instance : attributes.getInstances()) {
                if (!instance.getAttribute().getId().toString().equals(entry.m_128461_("Name"))) continue;
                instance.setBaseValue(entry.m_128459_("Base"));
                instance.removeModifiers();
                ListTag modifiers = entry.m_128437_("Modifiers", 10);
                for (int j = 0; j < modifiers.size(); j++) {
                    CompoundTag m = modifiers.m_128728_(j);
                    AttributeModifier.Operation[] operations = AttributeModifier.Operation.values();
                    int op = Math.max(0, Math.min(operations.length - 1, m.m_128451_("Operation")));
                    instance.m_22125_(new AttributeModifier(m.m_128342_("UUID"), m.m_128461_("Name"),
                            m.m_128459_("Amount"), operations[op]));
                }
            }
        }
        if (tag.m_128441_("ActiveEffects")) {
            ListTag effects = tag.m_128437_("ActiveEffects", 10);
            for (int i = 0; i < effects.size(); i++) {
                MobEffectInstance instance = MobEffectInstance.load(effects.m_128728_(i));
                if (instance != null) activeEffects.put(instance.m_19544_(), instance);
            }
        }
        // Health is taken as saved, without the 0..max clamp of m_21153_ that Minecraft applies on
        // load; the next tick caps it at max health.
        if (tag.m_128441_("Health")) this.health = tag.m_128457_("Health");
        deathTime = tag.m_128451_("DeathTime");
    }
}
