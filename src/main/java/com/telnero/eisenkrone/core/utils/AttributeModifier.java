package com.telnero.eisenkrone.core.utils;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A fixed change to one attribute, as data files list it for ancestries and career bonuses. Two
 * modifiers with the same attribute and amount are equal, so a repeated bonus counts twice.
 */
public record AttributeModifier(Attribute attribute, int amount) {
    public static final Codec<AttributeModifier> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Attribute.CODEC.fieldOf("attribute").forGetter(AttributeModifier::attribute),
            Codec.INT.fieldOf("amount").forGetter(AttributeModifier::amount)
    ).apply(instance, AttributeModifier::new));
}
