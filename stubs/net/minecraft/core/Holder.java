// Stand-in for the game host: a registry entry; a registry hands out one Reference per key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    T value();

    ResourceKey<T> getKey();

    default boolean isBound() {
        return value() != null;
    }

    default boolean is(ResourceKey<T> key) {
        return getKey().equals(key);
    }

    default String getRegisteredName() {
        return getKey().location().toString();
    }

    record Reference<T>(ResourceKey<T> getKey, T value) implements Holder<T> {
        public String toString() {
            return getRegisteredName();
        }
    }
}
