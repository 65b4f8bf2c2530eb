// Stand-in for NeoForge's RegisterEvent: posted on the mod bus to fill the registries.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    private static final Map<ResourceKey<?>, Map<ResourceLocation, Object>> REGISTRIES = new LinkedHashMap<>();

    public <T> void register(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation id, T value) {
        REGISTRIES.computeIfAbsent(registryKey, key -> new LinkedHashMap<>()).put(id, value);
    }

    /**
     * Everything registered so far in one registry, by id.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<ResourceLocation, T> entries(ResourceKey<? extends Registry<T>> registryKey) {
        return (Map<ResourceLocation, T>) REGISTRIES.getOrDefault(registryKey, Map.of());
    }
}
