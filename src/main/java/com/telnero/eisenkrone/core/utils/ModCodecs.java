package com.telnero.eisenkrone.core.utils;

import com.mojang.serialization.Codec;
import com.telnero.eisenkrone.Eisenkrone;

import net.minecraft.resources.ResourceLocation;

/**
 * Encoding drops the namespace, so "othermod:foo" decodes back as "eisenkrone:foo".
 */
public class ModCodecs {

    // Stores only the path; decoding always puts it in the mod's namespace
    public static final Codec<ResourceLocation> RESOURCE_LOCATION_CODEC =
            Codec.STRING.xmap(
                    (path) -> ResourceLocation.fromNamespaceAndPath(Eisenkrone.MODID, path),
                    ResourceLocation::getPath);


}
