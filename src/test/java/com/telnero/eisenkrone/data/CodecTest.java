/*
 * Encodes saved-character containers to Gson JSON through their codecs and decodes them back, then
 * compares what can be observed before and after. That covers attribute totals and modifier
 * sources, the ordered career list with purchases and flags, and each learned skill's stage,
 * focuses and modifiers. The facts helpers flatten instances into lists of getter results so that
 * plain equality can compare them. A last case decodes an empty JSON object to check the ancestry
 * defaults. The career case writes into the static CareerRegistry, which other test classes also
 * use.
 */
package com.telnero.eisenkrone.data;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.telnero.eisenkrone.core.advances.AdvancesDefinition;
import com.telnero.eisenkrone.core.careers.CareerDefinition;
import com.telnero.eisenkrone.core.careers.CareerRegistry;
import com.telnero.eisenkrone.core.careers.CareerType;
import com.telnero.eisenkrone.core.skills.SkillDefinition;
import com.telnero.eisenkrone.core.skills.SkillType;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.AttributeModifier;
import com.telnero.eisenkrone.data.ancestry.AncestryContainer;
import com.telnero.eisenkrone.data.attributes.AppliedModifier;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.careers.CareerContainer;
import com.telnero.eisenkrone.data.careers.CareerInstance;
import com.telnero.eisenkrone.data.skills.AppliedSkillModifier;
import com.telnero.eisenkrone.data.skills.SkillsContainer;
import com.telnero.eisenkrone.data.skills.SkillsInstance;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Codec round trips of saved character data, and the defaults for missing ancestry fields. */
class CodecTest {
    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("eisenkrone", path);
    }

    /**
     * Any encoding or decoding error surfaces as an exception from getOrThrow, so the test fails
     * instead of comparing partial data.
     */
    static <T> T roundTrip(Codec<T> codec, T value) {
        return codec.parse(JsonOps.INSTANCE, codec.encodeStart(JsonOps.INSTANCE, value).getOrThrow()).getOrThrow();
    }

    /**
     * The uuid is included, so a round trip that produced new instance ids would fail the
     * comparison.
     */
    static List<Object> facts(CareerInstance career) {
        return List.of(career.getUuid(), career.getCareerId(), career.getPurchasedSkills(), career.getPurchasedTalents(),
                career.getPurchasedBonusCounts(), career.isCurrent(), career.isFinished());
    }

    /**
     * Keyed by skill id, so the order of learned skills does not matter, while each skill's
     * modifiers are compared in list order as (career instance id, value, disabled) triples; toMap
     * would throw on a duplicate id.
     */
    static Map<ResourceLocation, List<Object>> facts(SkillsContainer skills) {
        return skills.getLearnedSkills().stream().collect(Collectors.toMap(SkillsInstance::getSkillId, skill -> List.of(
                skill.getCurrentStage(), skill.getFocusList(), skill.getSkillModifiersList().stream()
                        .map(modifier -> List.of(modifier.getCareerInstanceId(), modifier.getValue(), modifier.isDisabled())).toList())));
    }

    @Test
    void attributesKeepBasesAndModifiersWithTheirSources() {
        AttributeContainer attributes = new AttributeContainer();
        for (Attribute attribute : Attribute.values()) {
            // A different base for each attribute (30 plus ordinal) makes a value that lands on
            // the wrong attribute show up in the totals.
            attributes.get(attribute).setBase(30 + attribute.ordinal());
        }
        attributes.get(Attribute.BRAWN).addModifier(new AppliedModifier(id("ancestry"), 5));
        attributes.get(Attribute.BRAWN).addModifier(new AppliedModifier(id("career_instance/x"), -2));
        AttributeContainer decoded = roundTrip(AttributeContainer.CODEC, attributes);
        for (Attribute attribute : Attribute.values()) {
            // Only totals are compared here; the removal below checks that the modifier sources
            // came through too.
            assertEquals(attributes.getTotal(attribute), decoded.getTotal(attribute));
        }
        decoded.removeAllModifiers(id("ancestry"));
        // Only the -2 from the other source remains, so the expected 29 is BRAWN's base of 31 (30
        // plus ordinal 1) minus 2.
        assertEquals(29, decoded.getTotal(Attribute.BRAWN));
    }

    @Test
    void careersKeepIdsPurchasesFlagsAndOrder() {
        AttributeModifier bonus = new AttributeModifier(Attribute.COMBAT, 5);
        CareerDefinition definition = new CareerDefinition("C", "d", CareerType.ROGUE,
                new AdvancesDefinition(List.of(id("sword")), List.of(bonus, bonus), List.of("Tough")), "t", "s", "x");
        CareerRegistry.register(id("c1"), definition);
        CareerContainer careers = new CareerContainer();
        // The four purchases below buy every advance c1 lists; the size-2 check relies on this,
        // since a next career is only accepted once the current one is complete.
        careers.addCareer(id("c1"));
        CareerInstance first = careers.returnCurrentCareer();
        first.purchaseSkill(definition, id("sword"));
        first.purchaseTalent(definition, "Tough");
        first.purchaseBonus(definition, bonus);
        first.purchaseBonus(definition, bonus);
        careers.addCareer(id("c2"));
        assertEquals(2, careers.getChosenCareers().size());
        // Compared as ordered lists, so career order, the current and finished flags and each
        // purchase count must all survive decoding.
        assertEquals(careers.getChosenCareers().stream().map(CodecTest::facts).toList(),
                roundTrip(CareerContainer.CODEC, careers).getChosenCareers().stream().map(CodecTest::facts).toList());
    }

    @Test
    void skillsKeepStageModifiersWithDisabledFlagAndFocuses() {
        SkillsContainer skills = new SkillsContainer();
        SkillsInstance sword = skills.getOrCreateSkill(id("sword"));
        // One disabled and one enabled modifier, so the disabled flag must be stored per modifier.
        AppliedSkillModifier off = new AppliedSkillModifier(UUID.randomUUID(), 5);
        off.setDisabled(true);
        sword.addModifierIntoList(new AppliedSkillModifier(UUID.randomUUID(), 10));
        sword.addModifierIntoList(off);
        sword.purchaseFocus(new SkillDefinition("S", "d", Attribute.COMBAT, SkillType.COMMON, List.of("Parry")), "Parry");
        // A second skill with no modifiers or focuses checks that a bare entry also round trips.
        skills.getOrCreateSkill(id("lore"));
        assertEquals(facts(skills), facts(roundTrip(SkillsContainer.CODEC, skills)));
    }

    @Test
    void ancestryMissingFieldsDecodeToNone() {
        // An empty object leaves every field missing, so both values come from the codec's
        // defaults.
        AncestryContainer ancestry = AncestryContainer.CODEC.parse(JsonOps.INSTANCE, new JsonObject()).getOrThrow();
        // The id default is a ResourceLocation, while the trait default is compared as a plain
        // string.
        assertEquals(List.of(id("none"), "eisenkrone:none_talent"), List.of(ancestry.getAncestryId(), ancestry.getSelectedTrait()));
    }
}
