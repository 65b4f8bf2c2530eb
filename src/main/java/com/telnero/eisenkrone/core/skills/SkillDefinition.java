package com.telnero.eisenkrone.core.skills;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.utils.Attribute;

import java.util.List;

/**
 * One skill as a data file describes it. The total of a learned skill starts from its primary
 * attribute; focuses are the specialisations that can be bought once the skill is above Novice.
 * A skill without focuses may leave the field out.
 */
public record SkillDefinition(String display_name, String desc, Attribute primary_attr, SkillType type, List<String> focuses) {
    public static final Codec<SkillDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("display_name").forGetter(SkillDefinition::display_name),
            Codec.STRING.fieldOf("desc").forGetter(SkillDefinition::desc),
            Attribute.CODEC.fieldOf("primary_attr").forGetter(SkillDefinition::primary_attr),
            SkillType.CODEC.fieldOf("type").forGetter(SkillDefinition::type),
            Codec.STRING.listOf().optionalFieldOf("focuses", List.of()).forGetter(SkillDefinition::focuses)
    ).apply(instance, SkillDefinition::new));
}
