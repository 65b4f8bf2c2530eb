// Stand-in for NeoForge's DeferredHolder: a registry entry that has a value once registration has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    /**
     * A holder that has its value from the start, for entries the game itself registers.
     */
    public static <R, T extends R> DeferredHolder<R, T> bound(ResourceLocation id, T value) {
        DeferredHolder<R, T> holder = new DeferredHolder<>(id);
        holder.value = value;
        return holder;
    }

    void bind(T value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    /**
     * Throws until the registration event has run.
     */
    @Override
    public T get() {
        if (value == null) {
            throw new NullPointerException("Trying to access unbound value: " + id);
        }
        return value;
    }

    @Override
    public R value() {
        return get();
    }
}
