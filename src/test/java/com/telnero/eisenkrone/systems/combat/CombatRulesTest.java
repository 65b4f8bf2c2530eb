/*
 * Checks the rules for combat checks, degree arithmetic, weapon dice and ancestry trait rolls.
 * Random results are tested statistically: enough draws are taken that every extreme is expected
 * to appear, and the span helper asserts that the observed minimum and maximum equal the allowed
 * bounds exactly.
 */
package com.telnero.eisenkrone.systems.combat;

import com.telnero.eisenkrone.core.ancestry.AncestryDefinition;
import com.telnero.eisenkrone.hooks.AdvancePurchaseService;

import java.util.HashSet;
import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.Set;
import java.util.function.IntSupplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Combat checks and degrees, weapon dice and damage rolls, and ancestry traits. */
class CombatRulesTest {
    /**
     * Fails if a draw falls outside the range and also if an end value never shows up, so draw
     * counts are sized for the rarest extreme: a 1 or a 100 comes up 1 time in 100, and a 3 or an
     * 18 on 3d6 comes up 1 time in 216.
     */
    static void assertSpans(int low, int high, int draws, IntSupplier draw) {
        IntSummaryStatistics stats = new IntSummaryStatistics();
        for (int i = 0; i < draws; i++) {
            stats.accept(draw.getAsInt());
        }
        assertEquals(low, stats.getMin());
        assertEquals(high, stats.getMax());
    }

    @Test
    void degreeTruncatesTowardZero() {
        // Degree is (attribute - roll) / 10 truncated: 33 gives 3, -7 gives 0 rather than -1, and
        // -28 gives -2.
        assertEquals(3, CombatStatHook.calculateDegree(45, 12));
        assertEquals(0, CombatStatHook.calculateDegree(45, 52));
        assertEquals(-2, CombatStatHook.calculateDegree(45, 73));
    }

    @Test
    void checkRollsOneToHundredAndSucceedsExactlyWhenRollIsAtMostAttribute() {
        // Attributes outside 1..100 still roll 1..100, so -5 and 0 can never succeed while 100 and
        // 150 always do.
        for (int attribute : new int[] {-5, 0, 45, 100, 150}) {
            assertSpans(1, 100, 2000, () -> {
                CombatStatHook.CombatCheck check = CombatStatHook.makeCheck(attribute);
                assertEquals(check.roll() <= attribute, check.success());
                assertEquals(CombatStatHook.calculateDegree(attribute, check.roll()), check.degree());
                return check.roll();
            });
        }
    }

    @Test
    void weaponDamageRejectsNonPositiveDice() {
        for (int[] dice : new int[][] {{0, 6}, {2, 0}}) {
            // A zero die count and zero sides are both refused.
            assertThrows(IllegalArgumentException.class, () -> WeaponDamage.of(dice[0], dice[1]));
        }
    }

    @Test
    void damageRollStaysWithinCountAndCountTimesSides() {
        assertSpans(1, 6, 1000, () -> WeaponDamageResolver.roll(WeaponDamage.d6()));
        assertSpans(3, 18, 10000, () -> WeaponDamageResolver.roll(WeaponDamage.of(3, 6)));
    }

    @Test
    void swordsMapToTheirDiceAndOtherStacksToNull() {
        Item[] swords = {Items.WOODEN_SWORD, Items.STONE_SWORD, Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.NETHERITE_SWORD};
        // Wooden and stone swords roll 1d6, iron 2d6, and diamond and netherite 3d6.
        int[] dice = {1, 1, 2, 3, 3};
        for (int i = 0; i < swords.length; i++) {
            assertEquals(WeaponDamage.of(dice[i], 6), WeaponDamageRegistry.getDamage(new ItemStack(swords[i])));
        }
        // An empty stack gives null rather than throwing.
        assertNull(WeaponDamageRegistry.getDamage(ItemStack.EMPTY));
    }

    @Test
    void ancestryTraitIsOneOfTheDefinitionsAndNoTraitsThrows() {
        List<String> traits = List.of("Keen", "Stout", "Lucky");
        Set<String> seen = new HashSet<>();
        // With 300 rolls, the chance of never seeing one of the three traits is about (2/3)^300.
        for (int i = 0; i < 300; i++) {
            seen.add(AdvancePurchaseService.rollAncestryTrait(new AncestryDefinition("H", "d", traits, List.of())));
        }
        assertEquals(Set.copyOf(traits), seen);
        // A definition with no traits throws instead of returning a value.
        assertThrows(IllegalArgumentException.class, () -> AdvancePurchaseService.rollAncestryTrait(new AncestryDefinition("E", "d", List.of(), List.of())));
    }
}
