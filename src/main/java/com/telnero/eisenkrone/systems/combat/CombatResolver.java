/*
 * Runs one attack as an opposed percentile contest. The attacker's combat value and the defender's
 * agility each get their own d100 check from CombatStatHook. The result holds both checks and the
 * difference between their degrees.
 */
package com.telnero.eisenkrone.systems.combat;

import net.minecraft.world.entity.LivingEntity;

public class CombatResolver {

    public static CombatResult resolveAttack(LivingEntity attacker, LivingEntity defender) {

        int combat = CombatStatHook.getCombat(attacker);
        int agility = CombatStatHook.getAgility(defender);

        CombatStatHook.CombatCheck attackCheck = CombatStatHook.makeCheck(combat);
        CombatStatHook.CombatCheck dodgeCheck = CombatStatHook.makeCheck(agility);

        // A positive value means the attack beat the dodge by more tens. For example, attack
        // degree 3 minus dodge degree -1 gives 4. The success flags are carried along but play no
        // part in this number.
        int degreeDifference = attackCheck.degree() - dodgeCheck.degree();

        return new CombatResult(
                attackCheck,
                dodgeCheck,
                degreeDifference
        );
    }

    public record CombatResult(
            CombatStatHook.CombatCheck attack,
            CombatStatHook.CombatCheck dodge,
            int degreeDifference
    ) {}
}
