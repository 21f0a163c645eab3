// Stand-in for Forge's ITeleporter: how an entity is placed in the level it changes to.
package net.minecraftforge.common.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import java.util.function.Function;

public interface ITeleporter {
    /** By default the entity is made in the destination at its position (the argument asks for a portal search). */
    default Entity placeEntity(Entity entity, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
        return repositionEntity.apply(true);
    }
}
