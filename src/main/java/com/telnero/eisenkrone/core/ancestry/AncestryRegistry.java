/*
 * Keeps ancestry definitions in a process-wide map keyed by id, in insertion order. The map is
 * filled through register and emptied by clear. Readers get either a live read-only view or
 * detached copies.
 */
package com.telnero.eisenkrone.core.ancestry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnmodifiableView;

public class AncestryRegistry {
    private static final LinkedHashMap<ResourceLocation, AncestryDefinition> store = new LinkedHashMap<>();

    private AncestryRegistry() {}

    public static void register(ResourceLocation id, AncestryDefinition ancestry) {
        // A duplicate id replaces the earlier definition but keeps its original position in the
        // iteration order.
        store.put(id, ancestry);
    }

    public static AncestryDefinition getById(ResourceLocation id) {
        // Returns null for an id that was never registered or that was removed by clear.
        return store.get(id);
    }

    public static @NotNull @UnmodifiableView Collection<AncestryDefinition> getAll() {
        // A live view: later register or clear calls show through it, but callers cannot change
        // the map via it.
        return Collections.unmodifiableCollection(store.values());
    }

    @Contract(" -> new")
    public static @NotNull List<AncestryDefinition> getAllAsList() {
        return new ArrayList<>(store.values());
    }

    @Contract(value = " -> new", pure = true)
    public static @NotNull Map<ResourceLocation, AncestryDefinition> getAllAsMap() {
        // The copy is a plain HashMap, so the registration order kept by store is lost.
        return new HashMap<>(store);
    }


    public static void clear() {
        store.clear();
    }
}
