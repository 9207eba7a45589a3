// Stand-in for the game host: a registry of holders by key, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceKey<T>, Holder.Reference<T>> holders = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public Holder.Reference<T> register(ResourceKey<T> id, T value) {
        Holder.Reference<T> holder = new Holder.Reference<>(id, value);
        holders.put(id, holder);
        return holder;
    }

    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> id) {
        return Optional.ofNullable(holders.get(id));
    }

    /**
     * An unknown id throws IllegalStateException here, unlike the game's Registry.get, which
     * returns null.
     */
    public T get(ResourceLocation id) {
        return getOrThrow(ResourceKey.create(key, id)).value();
    }

    public Holder.Reference<T> getOrThrow(ResourceKey<T> id) {
        return getHolder(id).orElseThrow(() -> new IllegalStateException("Missing key in " + key + ": " + id));
    }

    public Stream<Holder.Reference<T>> listElements() {
        return holders.values().stream();
    }
}
