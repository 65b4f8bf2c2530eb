/*
 * Rolls a WeaponDamage by summing diceCount independent draws from its own random source. For
 * example, 2d6 yields a total from 2 to 12.
 */
package com.telnero.eisenkrone.systems.combat;

import net.minecraft.util.RandomSource;

public final class WeaponDamageResolver {

    private static final RandomSource RANDOM = RandomSource.create();

    private WeaponDamageResolver() {}


    public static int roll(WeaponDamage damage) {

        int total = 0;

        for (int i = 0; i < damage.diceCount(); i++) {

            total += RANDOM.nextInt(damage.diceSides()) + 1;
        }

        return total;
    }
}
