// Stand-in for Minecraft's GameRules: a level's rule values, each starting at its default.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class GameRules {
    private static final List<Key<?>> KEYS = new ArrayList<>();

    public static final GameRules.Key<GameRules.BooleanValue> f_46135_ = register("doMobLoot", () -> new BooleanValue(true));

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public GameRules() {
        for (Key<?> key : KEYS) {
            rules.put(key, key.factory.get());
        }
    }

    private static <T extends Value<T>> Key<T> register(String id, Supplier<T> factory) {
        Key<T> key = new Key<>(id, factory);
        KEYS.add(key);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.get(key);
    }

    public boolean m_46207_(GameRules.Key<GameRules.BooleanValue> key) {
        return getRule(key).get();
    }

    /** Host: sets a boolean rule. */
    public void set(GameRules.Key<GameRules.BooleanValue> key, boolean value) {
        getRule(key).set(value);
    }

    public static class BooleanValue extends GameRules.Value<GameRules.BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }

        /**
         * Only stores the value; Minecraft's BooleanValue.set also takes the server and tells the
         * rule's change listeners.
         */
        public void set(boolean value) {
            this.value = value;
        }
    }

    public static final class Key<T extends GameRules.Value<T>> {
        private final String id;
        private final Supplier<T> factory;

        private Key(String id, Supplier<T> factory) {
            this.id = id;
            this.factory = factory;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public abstract static class Value<T extends GameRules.Value<T>> {
    }
}
