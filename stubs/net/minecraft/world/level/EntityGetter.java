// Stand-in for Minecraft's EntityGetter: finds a level's live entities by class and box.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public interface EntityGetter {
    /** Host: the live (not removed) entities, as a copy. */
    List<Entity> getAllEntities();

    default <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            if (!type.isInstance(entity) || entity.m_213877_()) continue;
            AABB bounds = entity.m_20191_();
            if (bounds == null || !bounds.m_82381_(box)) continue;
            T cast = type.cast(entity);
            if (filter.test(cast)) found.add(cast);
        }
        return found;
    }
}
