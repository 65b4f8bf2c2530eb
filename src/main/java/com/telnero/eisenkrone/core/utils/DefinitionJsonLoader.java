package com.telnero.eisenkrone.core.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Reload listener behind the skill, career and ancestry loaders. On every data reload it clears
 * its registry and fills it from data/&lt;namespace&gt;/&lt;folder&gt;/*.json, each definition keyed by
 * its file's id. A file that does not decode is logged and skipped.
 */
public abstract class DefinitionJsonLoader<T> extends SimpleJsonResourceReloadListener {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new Gson();

    private final Codec<T> codec;
    private final Runnable clearRegistry;
    private final BiConsumer<ResourceLocation, T> register;

    protected DefinitionJsonLoader(String folder, Codec<T> codec, Runnable clearRegistry, BiConsumer<ResourceLocation, T> register) {
        super(GSON, folder);
        this.codec = codec;
        this.clearRegistry = clearRegistry;
        this.register = register;
    }

    @Override
    protected void apply(@NotNull Map<ResourceLocation, JsonElement> files, @NotNull ResourceManager resourceManager, @NotNull ProfilerFiller profiler) {
        clearRegistry.run();
        files.forEach((id, json) -> codec.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> LOGGER.error("Skipping {}: {}", id, error))
                .ifPresent(definition -> register.accept(id, definition)));
    }
}
