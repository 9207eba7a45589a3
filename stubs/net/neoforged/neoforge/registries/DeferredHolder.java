// Stand-in for the game host: an entry of a DeferredRegister, bound once registered.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;

public class DeferredHolder<R, T extends R> {
    Holder<R> holder;

    @SuppressWarnings("unchecked")
    public T get() {
        return (T) holder.value();
    }
}
