/*
 * Exercises a career's advance caps, when a career counts as complete, how the career container
 * moves on to the next career, and the experience charged for advances. Two definitions are
 * registered once in the static CareerRegistry: DEF lists one skill, one talent and three bonuses,
 * and EMPTY lists nothing. Each test then works on fresh containers, because JUnit makes a new
 * test instance for each method. Purchases go either straight through CareerInstance or through
 * AdvancePurchaseService, which the last test shows leaving everything unchanged when experience
 * falls short.
 */
package com.telnero.eisenkrone.data.careers;

import com.telnero.eisenkrone.core.advances.AdvancesDefinition;
import com.telnero.eisenkrone.core.careers.CareerDefinition;
import com.telnero.eisenkrone.core.careers.CareerRegistry;
import com.telnero.eisenkrone.core.careers.CareerType;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.AttributeModifier;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.general.GeneralContainer;
import com.telnero.eisenkrone.data.skills.SkillsContainer;
import com.telnero.eisenkrone.hooks.AdvancePurchaseService;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Career advance caps, career progression and the experience charged for advances. */
class CareerRulesTest {
    static final AttributeModifier COMBAT = new AttributeModifier(Attribute.COMBAT, 5);
    static final AttributeModifier AGILITY = new AttributeModifier(Attribute.AGILITY, 5);
    static final ResourceLocation SWORD = id("sword");
    static final ResourceLocation FIRST = id("c1");
    static final ResourceLocation SECOND = id("c2");
    /**
     * COMBAT appears twice and AGILITY once, so the bonus caps are two and one.
     */
    static final CareerDefinition DEF = def(new AdvancesDefinition(List.of(SWORD), List.of(COMBAT, COMBAT, AGILITY), List.of("Tough")));
    /**
     * With no advances listed, a career of this kind counts as complete at once, which lets the
     * tests move past it without buying anything.
     */
    static final CareerDefinition EMPTY = def(new AdvancesDefinition(List.of(), List.of(), List.of()));
    final AttributeContainer attributes = new AttributeContainer();
    final SkillsContainer skills = new SkillsContainer();
    final GeneralContainer general = new GeneralContainer();
    final CareerContainer careers = new CareerContainer();

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("eisenkrone", path);
    }

    static CareerDefinition def(AdvancesDefinition advances) {
        return new CareerDefinition("C", "d", CareerType.WARRIOR, advances, "t", "s", "x");
    }

    /**
     * Bonuses are bought in listed order, so 2 buys COMBAT twice and 3 adds AGILITY; a refused
     * purchase throws out of this helper.
     */
    static CareerInstance buy(CareerInstance career, boolean skill, boolean talent, int bonuses) {
        if (skill) career.purchaseSkill(DEF, SWORD);
        if (talent) career.purchaseTalent(DEF, "Tough");
        DEF.advances().bonus().stream().limit(bonuses).forEach(bonus -> career.purchaseBonus(DEF, bonus));
        return career;
    }

    /**
     * A fresh FIRST instance is used on each call, so the calls inside one assertion share no
     * purchases.
     */
    static boolean complete(boolean skill, boolean talent, int bonuses) {
        return buy(new CareerInstance(FIRST), skill, talent, bonuses).hasCompletedAllAdvances(DEF);
    }

    static void refused(Executable purchase) {
        assertThrows(AdvanceLimitExceededException.class, purchase);
    }

    @BeforeAll
    static void register() {
        CareerRegistry.register(FIRST, DEF);
        CareerRegistry.register(SECOND, EMPTY);
    }

    @Test
    void bonusCapFollowsHowOftenTheBonusIsListed() {
        CareerInstance career = buy(new CareerInstance(FIRST), false, false, 2);
        // COMBAT is already at its cap of two after the helper's purchases.
        refused(() -> career.purchaseBonus(DEF, COMBAT));
        refused(() -> career.purchaseBonus(DEF, new AttributeModifier(Attribute.COMBAT, 3)));
        // AGILITY has its own cap of one, unaffected by COMBAT being full.
        career.purchaseBonus(DEF, AGILITY);
        refused(() -> career.purchaseBonus(DEF, AGILITY));
        // Counts are keyed by the modifier itself, so two AttributeModifier objects with the same
        // attribute and value must be equal.
        assertEquals(Map.of(COMBAT, 2, AGILITY, 1), career.getPurchasedBonusCounts());
    }

    @Test
    void skillAndTalentAreBoughtOnceAndOnlyIfListed() {
        CareerInstance career = new CareerInstance(FIRST);
        // Neither the bow skill nor the Lucky talent is listed in DEF.
        refused(() -> career.purchaseSkill(DEF, id("bow")));
        refused(() -> career.purchaseTalent(DEF, "Lucky"));
        buy(career, true, true, 0);
        // Already owned, so a second purchase is refused even though the item is listed.
        refused(() -> career.purchaseSkill(DEF, SWORD));
        refused(() -> career.purchaseTalent(DEF, "Tough"));
        assertEquals(List.of(List.of(SWORD), List.of("Tough")), List.of(career.getPurchasedSkills(), career.getPurchasedTalents()));
    }

    @Test
    void careerIsCompleteOnlyWhenEveryAdvanceCountIsReached() {
        // Each case misses one advance: no skill, no talent, or only two of the three listed
        // bonuses.
        assertFalse(complete(false, true, 3) || complete(true, false, 3) || complete(true, true, 2));
        assertTrue(complete(true, true, 3));
    }

    @Test
    void nextCareerOnlyAfterCurrentIsCompleteAndAtMostThree() {
        careers.addCareer(FIRST);
        CareerInstance first = careers.returnCurrentCareer();
        careers.addCareer(SECOND);
        // The second career is ignored without an exception while FIRST is incomplete.
        assertEquals(List.of(first), careers.getChosenCareers());
        buy(first, true, true, 3);
        careers.addCareer(SECOND);
        // Moving on marks the old career finished and no longer current.
        assertTrue(first.isFinished() && !first.isCurrent());
        assertEquals(SECOND, careers.returnCurrentCareer().getCareerId());
        // SECOND is EMPTY and so already complete; this call makes the third career, and the next
        // one is refused by the limit of three even though the same id is reused.
        careers.addCareer(SECOND);
        careers.addCareer(SECOND);
        assertEquals(3, careers.getChosenCareers().size());
    }

    @Test
    void advanceCostIsHundredPerChosenCareer() {
        // Cost is checked before each add: 0, 100, 200 and 300 for zero to three careers, and each
        // added SECOND is complete at once, so the next add is accepted.
        for (int n = 0; n <= 3; n++) {
            assertEquals(100 * n, AdvancePurchaseService.calculateAdvanceCost(careers));
            careers.addCareer(SECOND);
        }
    }

    @Test
    void purchaseWithTooLittleExpChangesNothing() {
        careers.addCareer(FIRST);
        CareerInstance career = careers.returnCurrentCareer();
        // This is one short of the 100 that a single chosen career makes each advance cost.
        general.setExp(99);
        AdvancePurchaseService.purchaseBonusAdvance(career, DEF, COMBAT, attributes, general, careers);
        AdvancePurchaseService.purchaseSkillAdvance(career, DEF, SWORD, skills, general, careers);
        AdvancePurchaseService.purchaseTalentAdvance(career, DEF, "Tough", general, careers);
        assertEquals(99, general.getExp());
        assertTrue(career.getPurchasedBonusCounts().isEmpty() && career.getPurchasedSkills().isEmpty() && career.getPurchasedTalents().isEmpty());
        // The fresh container reports 0, so a COMBAT bonus applied despite the refusal would show
        // here.
        assertEquals(0, attributes.getTotal(Attribute.COMBAT));
        assertFalse(skills.hasSkill(SWORD));
    }
}
