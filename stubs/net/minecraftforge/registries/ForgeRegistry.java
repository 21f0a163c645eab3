// Stand-in for Forge's ForgeRegistry: one registry in insertion order; every registry made is kept by its key.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Every registry lives in one static map for the whole JVM and is created on first request;
 * entries are kept by id in insertion order with an identity reverse lookup, and unlike Forge
 * there are no numeric ids and no freezing.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V>, Registry<V> {
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    private ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> get(ResourceKey<? extends Registry<V>> key, boolean create) {
        ForgeRegistry<V> registry = (ForgeRegistry<V>) REGISTRIES.get(key);
        if (registry == null && create) {
            registry = new ForgeRegistry<>((ResourceKey<Registry<V>>) key);
            REGISTRIES.put(key, registry);
        }
        return registry;
    }

    public static synchronized Collection<ForgeRegistry<?>> all() {
        return java.util.List.copyOf(REGISTRIES.values());
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (values.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        values.put(id, value);
        keys.put(value, id);
    }

    @Override
    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    @Nullable
    @Override
    public V getValue(ResourceLocation id) {
        return values.get(id);
    }

    @Nullable
    @Override
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return values.keySet();
    }

    @Override
    public Collection<V> getValues() {
        return values.values();
    }

    @Override
    public Iterator<V> iterator() {
        return values.values().iterator();
    }

    @Nullable
    @Override
    public ResourceLocation m_7981_(V value) {
        return getKey(value);
    }

    @Nullable
    @Override
    public V m_7745_(@Nullable ResourceLocation id) {
        return id == null ? null : getValue(id);
    }
}
