package com.telnero.eisenkrone.data.attributes;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

/**
 * One modifier held by an attribute. The source names what granted it, such as
 * "eisenkrone:ancestry", so every modifier of one source can be removed together.
 */
public record AppliedModifier(ResourceLocation source, int amount) {
    public static final Codec<AppliedModifier> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("source").forGetter(AppliedModifier::source),
            Codec.INT.fieldOf("amount").forGetter(AppliedModifier::amount)
    ).apply(instance, AppliedModifier::new));
}
