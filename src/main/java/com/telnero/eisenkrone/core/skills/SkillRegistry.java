/*
 * Process-wide, insertion-ordered store of skill definitions by id. Duplicate ids overwrite,
 * unknown ids read as null, and both read methods return live read-only views.
 */
package com.telnero.eisenkrone.core.skills;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class SkillRegistry {
    private static final LinkedHashMap<ResourceLocation, SkillDefinition> store = new LinkedHashMap<>();

    private SkillRegistry() {}

    public static SkillDefinition getById(ResourceLocation id) {
        return store.get(id);
    }

    public static void register(ResourceLocation id, SkillDefinition skill) {
        store.put(id, skill);
    }

    public static Collection<SkillDefinition> getAll() {
        return Collections.unmodifiableCollection(store.values());
    }

    public static Map<ResourceLocation, SkillDefinition> getAllEntries() {
        // The view tracks later register and clear calls and keeps registration order.
        return Collections.unmodifiableMap(store);
    }

    public static void clear() {
        store.clear();
    }
}
