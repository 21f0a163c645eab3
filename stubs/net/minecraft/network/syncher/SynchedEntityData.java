// Stand-in for Minecraft's SynchedEntityData: an entity's synched values by accessor id (define, get, set).
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    /** Next free id per entity class; a subclass continues after its superclass's ids. */
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        synchronized (NEXT_ID) {
            int id = firstFreeId(owner);
            // No upper bound here; Minecraft rejects ids above 254.
            NEXT_ID.put(owner, id + 1);
            return new EntityDataAccessor<>(id, serializer);
        }
    }

    private static int firstFreeId(Class<?> owner) {
        Integer own = NEXT_ID.get(owner);
        if (own != null) return own;
        for (Class<?> c = owner.getSuperclass(); c != null; c = c.getSuperclass()) {
            Integer inherited = NEXT_ID.get(c);
            if (inherited != null) return inherited;
        }
        return 0;
    }

    public <T> void m_135372_(EntityDataAccessor<T> accessor, T value) {
        int id = accessor.getId();
        if (values.containsKey(id)) {
            throw new IllegalArgumentException("Duplicate id value for " + id + " in " + entity.getClass().getName());
        }
        values.put(id, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> accessor) {
        int id = accessor.getId();
        if (!values.containsKey(id)) {
            throw new IllegalArgumentException("Unknown data item " + id + " in " + entity.getClass().getName());
        }
        return (T) values.get(id);
    }

    public <T> void m_135381_(EntityDataAccessor<T> accessor, T value) {
        T old = m_135370_(accessor);
        if (!Objects.equals(old, value)) {
            // Unlike Minecraft, the entity is not told of the change (its onSyncedDataUpdated is
            // not called).
            values.put(accessor.getId(), accessor.getSerializer().copy(value));
            dirty = true;
        }
    }

    public boolean hasItem(EntityDataAccessor<?> accessor) {
        return values.containsKey(accessor.getId());
    }

    /** True once a value changed since the last {@link #clearDirty()} (what would be sent to clients). */
    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        dirty = false;
    }
}
