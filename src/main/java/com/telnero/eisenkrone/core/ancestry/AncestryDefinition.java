package com.telnero.eisenkrone.core.ancestry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.utils.AttributeModifier;

import java.util.List;

/**
 * One ancestry as a data file describes it. Choosing it applies its modifiers and rolls one of its
 * traits.
 */
public record AncestryDefinition(String display_name, String desc, List<String> traits, List<AttributeModifier> modifiers) {
    public static final Codec<AncestryDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("display_name").forGetter(AncestryDefinition::display_name),
            Codec.STRING.fieldOf("desc").forGetter(AncestryDefinition::desc),
            Codec.STRING.listOf().fieldOf("traits").forGetter(AncestryDefinition::traits),
            AttributeModifier.CODEC.listOf().fieldOf("modifiers").forGetter(AncestryDefinition::modifiers)
    ).apply(instance, AncestryDefinition::new));
}
