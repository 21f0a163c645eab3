/*
 * Holds world-wide progression state as one saved-data object. It covers progress and
 * resource-point counters, one spawner's UUID and position, unlocked ability ids, special targets
 * each with a counter, and tracked "eye" entities with their last known dimension and block
 * position. It also holds a free-form extra tag and a respawn count. The CompoundTag constructor
 * and m_7176_ convert the state to and from a tag under fixed keys. get() fetches the stored
 * instance under "difficulty_progress", converts legacy special-target data and briefly holds the
 * spawner's chunk. Mutating methods call m_77762_; the conditional ones do so only when something
 * actually changed.
 */
package com.pelrabex.strife_and_calamity.world;

import com.pelrabex.strife_and_calamity.Config;
import com.pelrabex.strife_and_calamity.Strife_and_calamity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class DifficultyProgress extends SavedData {

    private int progress = 0;
    private int resourcePoints = 0;
    /**
     * An empty string means no spawner is recorded. get() skips chunk loading while it or
     * spawnerDimension is empty.
     */
    private String spawnerUUID = "";
    private int spawnerX = 0;
    private int spawnerY = 0;
    private int spawnerZ = 0;
    private String spawnerDimension = "";
    /**
     * addUnlockedAbility keeps this free of duplicates, but ids read from a tag are added as
     * stored.
     */
    private final List<String> unlockedAbilities = new ArrayList<>();

    /**
     * Maps a target UUID string to a counter that starts at 0. tickSpecialTargets raises it by one
     * per call and drops the entry once it would reach Config.specialTargetFadeTime.
     */
    private final Map<String, Integer> specialTargetBlur = new HashMap<>();

    /**
     * Saved and loaded whole under "extraData". getExtraData hands out this same object.
     */
    private CompoundTag extraData = new CompoundTag();

    /**
     * Falls back to Config.respawnCount both for a fresh instance and for a tag without the
     * "respawnCount" key.
     */
    private int respawnCount;

    /**
     * Mutable holder of a tracked entity's dimension id string and block position. The update
     * methods and cleanInvalidEyes change its fields in place rather than replacing it.
     */
    public static class EyeEntry {
        public String dimension;
        public int x, y, z;
        public EyeEntry(String dimension, int x, int y, int z) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
    /**
     * Keyed by the entity's UUID string, which cleanInvalidEyes parses with UUID.fromString.
     */
    private final Map<String, EyeEntry> eyeData = new HashMap<>();

    // UUIDs read from the legacy "specialTargetUUIDs" list, migrated in get()
    private List<String> oldFormatUUIDs = null;

    /**
     * Gives the state of a world with no saved data: counters at 0, spawner strings empty and all
     * collections empty.
     */
    public DifficultyProgress() {
        this.respawnCount = Config.respawnCount;
    }

    /**
     * Rebuilds state from a saved tag. The "specialTargetBlur" list takes precedence over the
     * legacy "specialTargetUUIDs" list. Legacy UUIDs are only parked in oldFormatUUIDs here, and
     * get() converts them.
     */
    public DifficultyProgress(CompoundTag tag) {
        this.progress = tag.m_128451_("progress");
        this.resourcePoints = tag.m_128451_("resourcePoints");
        this.spawnerUUID = tag.m_128461_("spawnerUUID");
        this.spawnerX = tag.m_128451_("spawnerX");
        this.spawnerY = tag.m_128451_("spawnerY");
        this.spawnerZ = tag.m_128451_("spawnerZ");
        this.spawnerDimension = tag.m_128461_("spawnerDimension");

        ListTag listTag = tag.m_128437_("unlockedAbilities", 8);
        for (int i = 0; i < listTag.size(); i++) {
            unlockedAbilities.add(listTag.m_128778_(i));
        }

        if (tag.m_128425_("specialTargetBlur", 9)) {
            ListTag blurList = tag.m_128437_("specialTargetBlur", 10);
            for (int i = 0; i < blurList.size(); i++) {
                CompoundTag entry = blurList.m_128728_(i);
                String uuid = entry.m_128461_("uuid");
                int blur = entry.m_128451_("blur");
                specialTargetBlur.put(uuid, blur);
            }
        } else if (tag.m_128425_("specialTargetUUIDs", 9)) {
            ListTag oldList = tag.m_128437_("specialTargetUUIDs", 8);
            oldFormatUUIDs = new ArrayList<>();
            for (int i = 0; i < oldList.size(); i++) {
                oldFormatUUIDs.add(oldList.m_128778_(i));
            }
        }

        // A repeated uuid overwrites the earlier entry, so the last one in the list is kept.
        if (tag.m_128425_("eyeData", 9)) {
            ListTag eyeList = tag.m_128437_("eyeData", 10);
            for (int i = 0; i < eyeList.size(); i++) {
                CompoundTag entry = eyeList.m_128728_(i);
                String uuid = entry.m_128461_("uuid");
                String dimension = entry.m_128461_("dimension");
                int x = entry.m_128451_("x");
                int y = entry.m_128451_("y");
                int z = entry.m_128451_("z");
                eyeData.put(uuid, new EyeEntry(dimension, x, y, z));
            }
        }

        // Otherwise extraData starts as a new empty tag rather than keeping a previous value.
        if (tag.m_128425_("extraData", 10)) {
            this.extraData = tag.m_128469_("extraData");
        } else {
            this.extraData = new CompoundTag();
        }

        if (tag.m_128441_("respawnCount")) {
            this.respawnCount = tag.m_128451_("respawnCount");
        } else {
            this.respawnCount = Config.respawnCount;
        }
    }

    @NotNull
    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("progress", progress);
        tag.m_128405_("resourcePoints", resourcePoints);
        tag.m_128359_("spawnerUUID", spawnerUUID);
        tag.m_128405_("spawnerX", spawnerX);
        tag.m_128405_("spawnerY", spawnerY);
        tag.m_128405_("spawnerZ", spawnerZ);
        tag.m_128359_("spawnerDimension", spawnerDimension);

        ListTag listTag = new ListTag();
        for (String id : unlockedAbilities) {
            listTag.add(StringTag.m_129297_(id));
        }
        tag.m_128365_("unlockedAbilities", listTag);

        ListTag blurList = new ListTag();
        for (Map.Entry<String, Integer> entry : specialTargetBlur.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("uuid", entry.getKey());
            entryTag.m_128405_("blur", entry.getValue());
            blurList.add(entryTag);
        }
        tag.m_128365_("specialTargetBlur", blurList);

        ListTag eyeList = new ListTag();
        for (Map.Entry<String, EyeEntry> entry : eyeData.entrySet()) {
            CompoundTag entryTag = new CompoundTag();
            entryTag.m_128359_("uuid", entry.getKey());
            EyeEntry ee = entry.getValue();
            entryTag.m_128359_("dimension", ee.dimension);
            entryTag.m_128405_("x", ee.x);
            entryTag.m_128405_("y", ee.y);
            entryTag.m_128405_("z", ee.z);
            eyeList.add(entryTag);
        }
        tag.m_128365_("eyeData", eyeList);

        tag.m_128365_("extraData", extraData);
        tag.m_128405_("respawnCount", respawnCount);
        return tag;
    }

    /**
     * Replaces any existing entry for the same UUID, so this is also how an eye is re-registered.
     */
    public void addEye(String uuid, String dimension, int x, int y, int z) {
        eyeData.put(uuid, new EyeEntry(dimension, x, y, z));
        m_77762_();
    }
    public void removeEye(String uuid) {
        if (eyeData.remove(uuid) != null) m_77762_();
    }
    /**
     * The update methods ignore unknown UUIDs and then skip m_77762_; only addEye creates entries.
     */
    public void updateEyePosition(String uuid, int x, int y, int z) {
        EyeEntry entry = eyeData.get(uuid);
        if (entry != null) {
            entry.x = x;
            entry.y = y;
            entry.z = z;
            m_77762_();
        }
    }
    public void updateEyeDimension(String uuid, String dimension) {
        EyeEntry entry = eyeData.get(uuid);
        if (entry != null) {
            entry.dimension = dimension;
            m_77762_();
        }
    }
    public void updateEyeFull(String uuid, String dimension, int x, int y, int z) {
        EyeEntry entry = eyeData.get(uuid);
        if (entry != null) {
            entry.dimension = dimension;
            entry.x = x;
            entry.y = y;
            entry.z = z;
            m_77762_();
        }
    }
    /**
     * Read-only view of the live map, so later changes show through. The EyeEntry objects inside
     * can still be modified.
     */
    public Map<String, EyeEntry> getEyeEntries() {
        return Collections.unmodifiableMap(eyeData);
    }

    /**
     * Advances each counter by one per call. With Config.specialTargetFadeTime at 3, a new target
     * goes 0, 1, 2 and is removed on the third call, when it would reach 3; a fade time of 1 or
     * less removes every target on the first call. Removals are collected first because removing
     * keys while iterating the entry set would throw. Plain increments use setValue in place and
     * do not call m_77762_.
     */
    public void tickSpecialTargets() {
        if (specialTargetBlur.isEmpty()) return;
        int fadeTime = Config.specialTargetFadeTime;
        List<String> toRemove = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : specialTargetBlur.entrySet()) {
            int newBlur = entry.getValue() + 1;
            if (newBlur >= fadeTime) {
                toRemove.add(entry.getKey());
            } else {
                entry.setValue(newBlur);
            }
        }
        if (!toRemove.isEmpty()) {
            for (String uuid : toRemove) {
                specialTargetBlur.remove(uuid);
            }
            m_77762_();
        }
    }

    /**
     * Re-adding an existing target keeps its current counter instead of restarting it at 0.
     */
    public void addSpecialTargetUUID(String uuid) {
        if (!specialTargetBlur.containsKey(uuid)) {
            specialTargetBlur.put(uuid, 0);
            m_77762_();
        }
    }

    public boolean hasSpecialTargetUUID(String uuid) {
        return specialTargetBlur.containsKey(uuid);
    }

    /**
     * Returns a copy in HashMap order, so callers can change it without affecting this object.
     */
    public List<String> getSpecialTargetUUIDs() {
        return new ArrayList<>(specialTargetBlur.keySet());
    }

    public void removeSpecialTargetUUID(String uuid) {
        if (specialTargetBlur.remove(uuid) != null) {
            m_77762_();
        }
    }

    public void clearSpecialTargetUUIDs() {
        if (!specialTargetBlur.isEmpty()) {
            specialTargetBlur.clear();
            m_77762_();
        }
    }

    public int getRespawnCount() {
        return respawnCount;
    }

    /**
     * Stores any value, negatives included, with no range check.
     */
    public void setRespawnCount(int count) {
        this.respawnCount = count;
        this.m_77762_();
    }

    /**
     * No bounds are applied, so progress may go negative or wrap past the int range.
     */
    public void addProgress(int amount) {
        if (amount != 0) {
            progress += amount;
            m_77762_();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void addResourcePoints(int amount) {
        if (amount != 0) {
            resourcePoints += amount;
            m_77762_();
        }
    }

    public int getResourcePoints() {
        return resourcePoints;
    }

    /**
     * Succeeds only for a positive amount the balance covers. With 10 points, 10 leaves 0 and
     * returns true, while 11 or 0 returns false and changes nothing.
     */
    public boolean subtractResourcePoints(int amount) {
        if (amount > 0 && resourcePoints >= amount) {
            resourcePoints -= amount;
            m_77762_();
            return true;
        }
        return false;
    }

    public String getSpawnerUUID() {
        return spawnerUUID;
    }

    public void setSpawnerUUID(String uuid) {
        this.spawnerUUID = uuid;
        this.m_77762_();
    }

    public int getSpawnerX() { return spawnerX; }
    public int getSpawnerY() { return spawnerY; }
    public int getSpawnerZ() { return spawnerZ; }
    public String getSpawnerDimension() { return spawnerDimension; }
    /**
     * Leaves spawnerUUID unchanged. get() loads the chunk only when both spawnerUUID and
     * spawnerDimension are non-empty.
     */
    public void setSpawnerPos(int x, int y, int z, String dimension) {
        this.spawnerX = x;
        this.spawnerY = y;
        this.spawnerZ = z;
        this.spawnerDimension = dimension;
        this.m_77762_();
    }

    /**
     * Restores the empty values of a fresh instance, which makes get() skip spawner chunk loading.
     */
    public void clearSpawnerInfo() {
        this.spawnerUUID = "";
        this.spawnerX = 0;
        this.spawnerY = 0;
        this.spawnerZ = 0;
        this.spawnerDimension = "";
        this.m_77762_();
    }

    /**
     * Read-only view of the live list in unlock order.
     */
    public List<String> getUnlockedAbilityIds() {
        return Collections.unmodifiableList(unlockedAbilities);
    }

    public boolean hasUnlockedAbility(String id) {
        return unlockedAbilities.contains(id);
    }

    public void addUnlockedAbility(String id) {
        if (!hasUnlockedAbility(id)) {
            unlockedAbilities.add(id);
            m_77762_();
        }
    }

    /**
     * List.remove(Object) drops only the first matching id.
     */
    public void removeUnlockedAbility(String id) {
        if (unlockedAbilities.remove(id)) {
            m_77762_();
        }
    }

    public void clearUnlockedAbilities() {
        if (!unlockedAbilities.isEmpty()) {
            unlockedAbilities.clear();
            m_77762_();
        }
    }

    /**
     * Returns the stored tag itself rather than a copy; edits made through it happen without a
     * call to m_77762_.
     */
    public CompoundTag getExtraData() {
        return extraData;
    }

    public void setExtraData(CompoundTag extraData) {
        this.extraData = extraData;
        this.m_77762_();
    }

    /**
     * DifficultyProgress::new serves both as the tag loader and as the fresh-instance factory for
     * the lookup. The lookup goes through the level stored in overworld, whichever level was
     * passed in.
     */
    public static DifficultyProgress get(ServerLevel anyLevel) {
        ServerLevel overworld = anyLevel.m_7654_().m_129783_();
        DifficultyProgress progress = overworld.m_8895_().m_164861_(
                DifficultyProgress::new,
                DifficultyProgress::new,
                "difficulty_progress"
        );

        // The constructor fills either the blur map or this list, never both, so each legacy UUID
        // becomes a new entry at 0. Setting the list to null makes later calls skip this step.
        if (progress.oldFormatUUIDs != null && !progress.oldFormatUUIDs.isEmpty()) {
            for (String uuid : progress.oldFormatUUIDs) {
                progress.specialTargetBlur.put(uuid, 0);
            }
            progress.oldFormatUUIDs = null;
            progress.m_77762_();
        }

        // briefly force-load the spawner's chunk so the spawner is present in the world
        if (!progress.spawnerUUID.isEmpty() && !progress.spawnerDimension.isEmpty()) {
            // A malformed dimension string makes ResourceLocation throw; the outer catch logs it,
            // and the data is still returned.
            try {
                ResourceKey<Level> dimKey = ResourceKey.m_135785_(
                        Registries.f_256858_,
                        new ResourceLocation(progress.spawnerDimension)
                );
                ServerLevel targetLevel = anyLevel.m_7654_().m_129880_(dimKey);
                if (targetLevel != null) {
                    BlockPos pos = new BlockPos(progress.spawnerX, progress.spawnerY, progress.spawnerZ);
                    ChunkPos chunkPos = new ChunkPos(pos);
                    // The matching removal sits in finally with the same type, level and position,
                    // so the ticket is held only around the m_46865_ call, even if that call
                    // throws.
                    targetLevel.m_7726_().m_8387_(TicketType.f_9449_, chunkPos, 33, chunkPos);
                    try {
                        targetLevel.m_46865_(pos);
                    } finally {
                        targetLevel.m_7726_().m_8438_(TicketType.f_9449_, chunkPos, 33, chunkPos);
                    }
                } else {
                    Strife_and_calamity.LOGGER.warn("Dimension {} not found for spawner chunk loading", progress.spawnerDimension);
                }
            } catch (Exception e) {
                Strife_and_calamity.LOGGER.error("Failed to load spawner chunk", e);
            }
        }

        return progress;
    }

    /**
     * An eye is kept if its entity is found and passes m_6084_ in the stored dimension. Failing
     * that, each level from server.m_129785_() is searched, and on a hit the entry's dimension and
     * position are rewritten to where the entity was found. If neither check succeeds, the entry
     * is dropped. An unparseable dimension or UUID throws, and that entry is dropped too.
     * Iterator.remove allows dropping during the loop, and m_77762_ runs once at the end if
     * anything changed.
     */
    public void cleanInvalidEyes(MinecraftServer server) {
        boolean dirty = false;
        Iterator<Map.Entry<String, EyeEntry>> it = eyeData.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, EyeEntry> entry = it.next();
            String uuid = entry.getKey();
            EyeEntry ee = entry.getValue();
            try {
                ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(ee.dimension));
                ServerLevel targetLevel = server.m_129880_(dimKey);
                Entity entity = null;
                if (targetLevel != null) entity = targetLevel.m_8791_(UUID.fromString(uuid));
                if (entity != null && entity.m_6084_()) continue;
                boolean movedToOtherDim = false;
                for (ServerLevel level : server.m_129785_()) {
                    Entity found = level.m_8791_(UUID.fromString(uuid));
                    if (found != null && found.m_6084_()) {
                        ee.dimension = level.m_46472_().m_135782_().toString();
                        BlockPos pos = found.m_20183_();
                        ee.x = pos.m_123341_();
                        ee.y = pos.m_123342_();
                        ee.z = pos.m_123343_();
                        movedToOtherDim = true;
                        dirty = true;
                        break;
                    }
                }
                if (!movedToOtherDim && (entity == null || !entity.m_6084_())) {
                    it.remove();
                    dirty = true;
                }
            } catch (Exception e) {
                it.remove();
                dirty = true;
            }
        }
        if (dirty) m_77762_();
    }
}
