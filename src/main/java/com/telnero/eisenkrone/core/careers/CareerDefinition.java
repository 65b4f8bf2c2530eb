/*
 * Decodes one career data file. Every field uses fieldOf, so a file missing any of the seven keys
 * fails to decode, and the loader then logs and skips it. The archetype is read by its serialized
 * name, and the advances are a nested object.
 */
package com.telnero.eisenkrone.core.careers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.advances.AdvancesDefinition;

/**
 * One career as a data file describes it: its archetype, the advances it offers, and the three
 * traits shown on the character sheet.
 */
public record CareerDefinition(String display_name, String desc, CareerType type, AdvancesDefinition advances,
                               String career_trait, String special_trait, String drawback) {
    /**
     * The JSON keys match the record component names. Skill ids inside advances are written by
     * path alone and decode into the mod's namespace.
     */
    public static final Codec<CareerDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("display_name").forGetter(CareerDefinition::display_name),
            Codec.STRING.fieldOf("desc").forGetter(CareerDefinition::desc),
            CareerType.CODEC.fieldOf("type").forGetter(CareerDefinition::type),
            AdvancesDefinition.CODEC.fieldOf("advances").forGetter(CareerDefinition::advances),
            Codec.STRING.fieldOf("career_trait").forGetter(CareerDefinition::career_trait),
            Codec.STRING.fieldOf("special_trait").forGetter(CareerDefinition::special_trait),
            Codec.STRING.fieldOf("drawback").forGetter(CareerDefinition::drawback)
    ).apply(instance, CareerDefinition::new));
}
