/*
 * Checks skill progression against the shared skill registry. Each applied modifier raises a
 * skill's stage up to MASTER, and disabled modifiers count toward the stage but not toward the
 * sum. A skill's total adds its primary attribute's total, and foci are limited per skill by the
 * definition and across all skills by intelligence. The last test runs the focus advance through
 * AdvancePurchaseService to check when experience is charged. Instance fields are fresh for each
 * test method, while the registry entries are set once before all tests.
 */
package com.telnero.eisenkrone.data.skills;

import com.telnero.eisenkrone.core.skills.SkillDefinition;
import com.telnero.eisenkrone.core.skills.SkillRegistry;
import com.telnero.eisenkrone.core.skills.SkillType;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.SkillStage;
import com.telnero.eisenkrone.data.attributes.AppliedModifier;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.careers.AdvanceLimitExceededException;
import com.telnero.eisenkrone.data.careers.CareerContainer;
import com.telnero.eisenkrone.data.general.GeneralContainer;
import com.telnero.eisenkrone.hooks.AdvancePurchaseService;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Skill stages, modifier sums, skill totals, focus caps and the focus advance. */
class SkillRulesTest {
    static final ResourceLocation SWORD = id("sword");
    static final ResourceLocation LORE = id("lore");
    /**
     * Sword's primary attribute is COMBAT, and Parry and Riposte are its only foci; History
     * belongs to lore alone.
     */
    static final SkillDefinition SWORD_DEF = new SkillDefinition("S", "d", Attribute.COMBAT, SkillType.COMMON, List.of("Parry", "Riposte"));
    static final SkillDefinition LORE_DEF = new SkillDefinition("L", "d", Attribute.INTELLIGENCE, SkillType.COMMON, List.of("History"));
    final SkillsInstance skill = new SkillsInstance(SWORD);
    final SkillsContainer skills = new SkillsContainer();

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("eisenkrone", path);
    }

    /**
     * Each modifier gets a random career-instance id, so no two share one.
     */
    static AppliedSkillModifier mod(int value, boolean disabled) {
        AppliedSkillModifier modifier = new AppliedSkillModifier(UUID.randomUUID(), value);
        modifier.setDisabled(disabled);
        return modifier;
    }

    /**
     * The attribute's total becomes base plus bonus; every other attribute keeps the fresh
     * container's values.
     */
    static AttributeContainer attr(Attribute attribute, int base, int bonus) {
        AttributeContainer attributes = new AttributeContainer();
        attributes.get(attribute).setBase(base);
        attributes.get(attribute).addModifier(new AppliedModifier(id("ancestry"), bonus));
        return attributes;
    }

    @BeforeAll
    static void register() {
        SkillRegistry.register(SWORD, SWORD_DEF);
        SkillRegistry.register(LORE, LORE_DEF);
        SkillRegistry.register(id("secret"), new SkillDefinition("X", "d", Attribute.AGILITY, SkillType.SPECIAL, List.of()));
    }

    @Test
    void stageRisesOnePerModifierAndMasterRefusesAnother() {
        // Three modifiers lead through APPRENTICE, JOURNEYMAN and MASTER in turn, and a fourth is
        // refused with IllegalStateException.
        for (SkillStage next : List.of(SkillStage.APPRENTICE, SkillStage.JOURNEYMAN, SkillStage.MASTER)) {
            skill.addModifierIntoList(mod(10, false));
            assertEquals(next, skill.getCurrentStage());
        }
        assertThrows(IllegalStateException.class, () -> skill.addModifierIntoList(mod(10, false)));
    }

    @Test
    void disabledModifierAddsNothingButStillRaisesTheStage() {
        skill.addModifierIntoList(mod(10, false));
        // The disabled 5 is left out of the sum of 10, yet two modifiers still put the skill at
        // the second stage, JOURNEYMAN.
        skill.addModifierIntoList(mod(5, true));
        assertEquals(10, skill.getSumModifiers());
        assertEquals(SkillStage.JOURNEYMAN, skill.getCurrentStage());
    }

    @Test
    void totalIsPrimaryAttributeTotalPlusModifiersAndUnregisteredSkillThrows() {
        AttributeContainer attributes = attr(Attribute.COMBAT, 40, 3);
        // Set high only to show that the skill uses its own primary attribute: 43 from COMBAT (40
        // + 3) plus the modifier's 10 gives 53.
        attributes.get(Attribute.INTELLIGENCE).setBase(70);
        skill.addModifierIntoList(mod(10, false));
        assertEquals(53, skill.getTotal(attributes));
        // With no registered definition for the id, getTotal throws.
        assertThrows(IllegalStateException.class, () -> new SkillsInstance(id("unknown")).getTotal(attributes));
    }

    @Test
    void focusMustBeListedAndNotYetOwned() {
        // History is listed for lore, not sword, so it is refused before anything is bought.
        assertThrows(AdvanceLimitExceededException.class, () -> skill.purchaseFocus(SWORD_DEF, "History"));
        skill.purchaseFocus(SWORD_DEF, "Parry");
        assertThrows(AdvanceLimitExceededException.class, () -> skill.purchaseFocus(SWORD_DEF, "Parry"));
        assertEquals(List.of("Parry"), skill.getFocusList());
    }

    @Test
    void focusCapIsIntelligenceTotalOverTenAcrossAllSkills() {
        // An intelligence total of 35 allows 35 / 10 = 3 foci in all, counted across every skill:
        // two on sword leave room, and one on lore fills it.
        AttributeContainer attributes = attr(Attribute.INTELLIGENCE, 28, 7);
        skills.getOrCreateSkill(SWORD).purchaseFocus(SWORD_DEF, "Parry");
        skills.getOrCreateSkill(SWORD).purchaseFocus(SWORD_DEF, "Riposte");
        assertTrue(skills.canPurchaseFocus(attributes));
        skills.getOrCreateSkill(LORE).purchaseFocus(LORE_DEF, "History");
        assertFalse(skills.canPurchaseFocus(attributes));
        // A total of 9 gives 9 / 10 = 0, so no focus is allowed even with none owned.
        assertFalse(new SkillsContainer().canPurchaseFocus(attr(Attribute.INTELLIGENCE, 9, 0)));
    }

    @Test
    void focusAdvanceSpendsNothingWhenRefusedAndChargesWhenItBuys() {
        CareerContainer careers = new CareerContainer();
        careers.addCareer(id("career"));
        GeneralContainer general = new GeneralContainer();
        // One chosen career makes the focus cost 100, and intelligence 10 caps foci at one.
        general.setExp(250);
        AttributeContainer attributes = attr(Attribute.INTELLIGENCE, 10, 0);
        // Refused while the container has no sword entry and sword has no modifier; the unchanged
        // exp is asserted after the next refusal.
        AdvancePurchaseService.purchaseFocusAdvance(skills, "Parry", SWORD_DEF, attributes, general, careers, SWORD);
        skills.getOrCreateSkill(SWORD).addModifierIntoList(mod(10, false));
        // History is not among sword's foci.
        AdvancePurchaseService.purchaseFocusAdvance(skills, "History", SWORD_DEF, attributes, general, careers, SWORD);
        assertEquals(250, general.getExp());
        AdvancePurchaseService.purchaseFocusAdvance(skills, "Parry", SWORD_DEF, attributes, general, careers, SWORD);
        // 250 - 100: experience is charged only once the purchase goes through.
        assertEquals(150, general.getExp());
        AdvancePurchaseService.purchaseFocusAdvance(skills, "Riposte", SWORD_DEF, attributes, general, careers, SWORD);
        // Riposte is listed, but the single focus that intelligence 10 allows is already used.
        assertEquals(150, general.getExp());
        assertEquals(List.of("Parry"), skills.getSkill(SWORD).getFocusList());
    }
}
