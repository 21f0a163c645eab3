// Stand-in for Minecraft's Entity: identity (UUID, id), position and bounding box from the type's size, motion,
// tick count, synched and persistent data, save/load, removal with a reason, and changeDimension with a teleporter.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.registries.ForgeRegistries;

import javax.annotation.Nullable;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources FALLBACK_DAMAGE_SOURCES = new DamageSources();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private AABB bb;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean noGravity;
    private boolean invulnerable;
    @Nullable private RemovalReason removalReason;
    @Nullable private CompoundTag persistentData;
    @Nullable private Component customName;
    private int remainingFireTicks;
    private int ticksFrozen;

    public boolean f_19794_;
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    protected final SynchedEntityData f_19804_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.bb = makeBoundingBox(0, 0, 0);
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
    }

    // ---- identity ----

    public EntityType<?> m_6095_() {
        return type;
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    /** Host: moves the entity object to another level (used by changeDimension). */
    public void setLevel(Level level) {
        this.level = level;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        DamageSources sources = level == null ? null : level.m_269111_();
        return sources != null ? sources : FALLBACK_DAMAGE_SOURCES;
    }

    // ---- names and messages ----

    /** The custom name, or the type's translated name. */
    public Component m_7755_() {
        return customName != null ? customName : Component.m_237115_(type.getDescriptionId());
    }

    public Component m_5446_() {
        // Plain name here; Minecraft adds team formatting, a hover event and the UUID as
        // insertion.
        return m_7755_();
    }

    public void m_6593_(@Nullable Component name) {
        this.customName = name;
    }

    @Nullable
    public Component getCustomName() {
        return customName;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    /** Entities other than players ignore system messages. */
    public void m_213846_(Component message) {
    }

    // ---- position, box and motion ----

    public final double m_20185_() {
        return x;
    }

    public final double m_20186_() {
        return y;
    }

    public final double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = makeBoundingBox(x, y, z);
    }

    /** Moves to a position and turns to the given rotation. */
    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    /** The box of the type's size centred on x/z, standing on y. */
    protected AABB makeBoundingBox(double x, double y, double z) {
        double halfWidth = m_20205_() / 2.0D;
        return new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + m_20206_(), z + halfWidth);
    }

    public final AABB m_20191_() {
        return bb;
    }

    public float m_20205_() {
        return type == null ? 0.0F : type.getWidth();
    }

    public float m_20206_() {
        return type == null ? 0.0F : type.getHeight();
    }

    public float getEyeHeight() {
        return m_20206_() * 0.85F;
    }

    public double m_20188_() {
        return y + getEyeHeight();
    }

    public Vec3 m_146892_() {
        return new Vec3(x, m_20188_(), z);
    }

    public double m_20238_(Vec3 pos) {
        double dx = x - pos.f_82479_;
        double dy = y - pos.f_82480_;
        double dz = z - pos.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** Moves by the vector; the stand-in has no block collisions, so the whole vector is applied. */
    public void m_6478_(MoverType type, Vec3 movement) {
        m_6034_(x + movement.f_82479_, y + movement.f_82480_, z + movement.f_82481_);
    }

    /** Block contact callbacks; the stand-in's blocks have none. */
    protected void m_20101_() {
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // ---- fire and freezing (stored values) ----

    public int m_20094_() {
        return remainingFireTicks;
    }

    public void m_7311_(int ticks) {
        this.remainingFireTicks = ticks;
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticks) {
        this.ticksFrozen = ticks;
    }

    // ---- flags the mod overrides ----

    public boolean m_5829_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public void m_7334_(Entity other) {
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6783_(double distanceSqr) {
        // Floors the range at 64 and ignores view scale; Minecraft uses box size times 64 times
        // view scale, with NaN counting as 1.
        double size = bb.m_82309_() * 64.0D;
        if (Double.isNaN(size) || size < 64.0D) size = 64.0D;
        return distanceSqr < size * size;
    }

    public void m_6457_(ServerPlayer player) {
    }

    public void m_6452_(ServerPlayer player) {
    }

    // ---- damage ----

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public boolean m_6673_(DamageSource source) {
        // There is no creative-player exception here, which Minecraft's check has.
        return isRemoved() || invulnerable && !source.m_269533_(DamageTypeTags.BYPASSES_INVULNERABILITY);
    }

    /** A plain entity takes no damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    // ---- life cycle ----

    public void m_8119_() {
        // Only counts ticks; unlike Minecraft's baseTick, fire time never runs down and no fire or
        // lava damage is dealt.
        f_19797_++;
    }

    /** Called by the level when the entity is added to it. */
    public void onAddedToWorld() {
    }

    /** Called by the level when it drops the entity from its list. */
    public void onRemovedFromWorld() {
    }

    public boolean m_6084_() {
        return !isRemoved();
    }

    public boolean isRemoved() {
        return removalReason != null;
    }

    public boolean m_213877_() {
        return isRemoved();
    }

    @Nullable
    public RemovalReason getRemovalReason() {
        return removalReason;
    }

    /** Marks the entity removed for a reason; the level drops it from its list. */
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
    }

    /** Host: clears the removal (an entity object that goes on living, e.g. a player changing level). */
    public void unsetRemoved() {
        removalReason = null;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    // ---- data ----

    public SynchedEntityData getEntityData() {
        return f_19804_;
    }

    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /** Writes "id" (the type's registry id) and the rest; false (nothing written) once removed or unregistered. */
    public boolean m_20223_(CompoundTag tag) {
        // Any removal stops the save here; Minecraft still saves an entity unloaded to its chunk,
        // and refuses passengers instead.
        if (isRemoved()) return false;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(type);
        if (key == null) return false;
        tag.m_128359_("id", key.toString());
        saveWithoutId(tag);
        return true;
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // These keys differ from Minecraft's Pos, Motion and Rotation lists, and the custom name
        // is not saved.
        tag.m_128347_("PosX", x);
        tag.m_128347_("PosY", y);
        tag.m_128347_("PosZ", z);
        tag.m_128347_("MotionX", deltaMovement.f_82479_);
        tag.m_128347_("MotionY", deltaMovement.f_82480_);
        tag.m_128347_("MotionZ", deltaMovement.f_82481_);
        tag.m_128350_("Yaw", yRot);
        tag.m_128350_("Pitch", xRot);
        tag.m_128362_("UUID", uuid);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("TicksFrozen", ticksFrozen);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (invulnerable) tag.m_128379_("Invulnerable", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_6034_(tag.m_128459_("PosX"), tag.m_128459_("PosY"), tag.m_128459_("PosZ"));
        deltaMovement = new Vec3(tag.m_128459_("MotionX"), tag.m_128459_("MotionY"), tag.m_128459_("MotionZ"));
        yRot = tag.m_128457_("Yaw");
        xRot = tag.m_128457_("Pitch");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        remainingFireTicks = tag.m_128451_("Fire");
        ticksFrozen = tag.m_128451_("TicksFrozen");
        noGravity = tag.m_128471_("NoGravity");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData").m_6426_();
        m_7378_(tag);
    }

    /** Copies another entity's saved state (UUID included) into this one, as a dimension change does. */
    public void restoreFrom(Entity other) {
        CompoundTag tag = other.saveWithoutId(new CompoundTag());
        m_20258_(tag);
    }

    // ---- dimensions ----

    /**
     * Moves the entity to another level through the teleporter: its placeEntity gets a function that creates a
     * copy of this entity in the destination (same UUID and data, same position), adds it there and returns it;
     * afterwards this entity is removed with CHANGED_DIMENSION. Returns the entity placeEntity returned.
     */
    @Nullable
    public Entity changeDimension(ServerLevel destination, ITeleporter teleporter) {
        if (!(level instanceof ServerLevel current) || isRemoved()) return null;
        Entity placed = teleporter.placeEntity(this, current, destination, yRot, spawnPortal -> {
            Entity copy = type.m_20615_(destination);
            if (copy != null) {
                copy.restoreFrom(this);
                // Keeps the old position and motion; Minecraft takes both from the teleporter's
                // portal info.
                copy.moveTo(x, y, z, yRot, xRot);
                copy.m_20256_(deltaMovement);
                destination.m_7967_(copy);
            }
            return copy;
        });
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        return placed;
    }

    @Override
    public String toString() {
        String typeId = String.valueOf(ForgeRegistries.ENTITY_TYPES.getKey(type));
        return getClass().getSimpleName() + "[" + typeId + ", id=" + id + ", x=" + x + ", y=" + y + ", z=" + z
                + (isRemoved() ? ", removed=" + removalReason : "") + "]";
    }

    public static enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_TO_CHUNK(false), UNLOADED_WITH_PLAYER(false), CHANGED_DIMENSION(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) {
            this.destroy = destroy;
        }

        /** True when the entity is gone for good (killed or discarded), false when it lives on elsewhere. */
        public boolean m_146965_() {
            return destroy;
        }
    }
}
