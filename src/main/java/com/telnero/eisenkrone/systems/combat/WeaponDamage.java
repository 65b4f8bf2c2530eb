/*
 * A dice expression for weapon damage, written as a count of dice and how many sides each has. It
 * is validated on construction and then summed by WeaponDamageResolver.
 */
package com.telnero.eisenkrone.systems.combat;

public record WeaponDamage(
        int diceCount,
        int diceSides
) {

    /**
     * The compact constructor runs for every creation path, including of and the dN helpers. A
     * zero or negative count or side total throws before any instance exists. This guarantees each
     * roll gives at least diceCount.
     */
    public WeaponDamage {

        if (diceCount <= 0) {
            throw new IllegalArgumentException("diceCount must be greater than 0");
        }

        if (diceSides <= 0) {
            throw new IllegalArgumentException("diceSides must be greater than 0");
        }
    }

    public static WeaponDamage of(int diceCount, int diceSides) {
        return new WeaponDamage(diceCount, diceSides);
    }

    public static WeaponDamage d6() {
        return new WeaponDamage(1, 6);
    }

    public static WeaponDamage d8() {
        return new WeaponDamage(1, 8);
    }

    public static WeaponDamage d10() {
        return new WeaponDamage(1, 10);
    }

    public static WeaponDamage d12() {
        return new WeaponDamage(1, 12);
    }
}
