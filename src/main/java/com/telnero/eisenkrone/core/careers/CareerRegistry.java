/*
 * Holds careers by id in one static map, which CareerJsonLoader empties and refills on each data
 * reload; getById returns null for an id that is not registered.
 */
package com.telnero.eisenkrone.core.careers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Static, process-wide store of careers, kept in registration order.
 */
public class CareerRegistry {
    private static final LinkedHashMap<ResourceLocation, CareerDefinition> store = new LinkedHashMap<>();

    private CareerRegistry() {}

    public static CareerDefinition getById(ResourceLocation id) {
        return store.get(id);
    }

    /**
     * Registering an id twice replaces its career but keeps the id's first place in the iteration
     * order.
     */
    public static void register(ResourceLocation id, CareerDefinition career) {
        store.put(id, career);
    }

    public static Map<ResourceLocation, CareerDefinition> getAllEntries() {
        return Collections.unmodifiableMap(store);
    }

    public static void clear() {
        store.clear();
    }
}
