// Stand-in for Minecraft's DirectionProperty: a block-state property holding a Direction (a dispenser's facing).
package net.minecraft.world.level.block.state.properties;

import java.util.Arrays;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
    protected DirectionProperty(String name, Direction... values) {
        super(name, Direction.class, Arrays.asList(values));
    }

    /**
     * A property over the given directions (all six when none are given).
     */
    public static DirectionProperty create(String name, Direction... values) {
        return new DirectionProperty(name, values.length == 0 ? Direction.values() : values);
    }
}
