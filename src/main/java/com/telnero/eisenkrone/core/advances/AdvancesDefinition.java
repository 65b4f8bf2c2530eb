package com.telnero.eisenkrone.core.advances;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.utils.AttributeModifier;
import com.telnero.eisenkrone.core.utils.ModCodecs;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * What a career lets a character buy: skill advances by skill id (written by path alone), attribute
 * bonuses (a bonus listed twice can be bought twice) and talents by name.
 */
public record AdvancesDefinition(List<ResourceLocation> skills, List<AttributeModifier> bonus, List<String> talents) {
    public static final Codec<AdvancesDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ModCodecs.RESOURCE_LOCATION_CODEC.listOf().fieldOf("skills").forGetter(AdvancesDefinition::skills),
            AttributeModifier.CODEC.listOf().fieldOf("bonus").forGetter(AdvancesDefinition::bonus),
            Codec.STRING.listOf().fieldOf("talents").forGetter(AdvancesDefinition::talents)
    ).apply(instance, AdvancesDefinition::new));
}
