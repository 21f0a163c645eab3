// Stand-in for Minecraft's DimensionDataStorage: keeps a level's SavedData by name; saves to and loads from one tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> stored = new HashMap<>();

    /** Returns the cached data; else loads it from a stored tag; else makes it new. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData existing = cache.get(name);
        if (existing != null) {
            return (T) existing;
        }
        CompoundTag tag = stored.remove(name);
        T data = tag != null ? loader.apply(tag) : factory.get();
        if (data != null) {
            cache.put(name, data);
        }
        return data;
    }

    /** Host: every data by name, each as its m_7176_ tag; clears the dirty flags. */
    public CompoundTag save() {
        CompoundTag out = new CompoundTag();
        for (Map.Entry<String, CompoundTag> entry : stored.entrySet()) {
            out.m_128365_(entry.getKey(), entry.getValue().m_6426_());
        }
        // Every cached data is written, dirty or not; the game saves only dirty ones.
        for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
            out.m_128365_(entry.getKey(), entry.getValue().m_7176_(new CompoundTag()));
            entry.getValue().setDirty(false);
        }
        return out;
    }

    /** Host: forgets the cached data and keeps the saved tags; the next m_164861_ of a name loads from them. */
    public void load(CompoundTag tag) {
        cache.clear();
        stored.clear();
        for (String name : tag.m_128431_()) {
            stored.put(name, tag.m_128469_(name).m_6426_());
        }
    }

    /** Host: the data cached under this name, or null. */
    public SavedData get(String name) {
        return cache.get(name);
    }
}
