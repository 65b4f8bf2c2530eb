/*
 * Maps a held item to its damage dice, checking a fixed chain of swords in order.
 */
package com.telnero.eisenkrone.systems.combat;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WeaponDamageRegistry {

    private WeaponDamageRegistry() {}


    public static WeaponDamage getDamage(ItemStack stack) {

        if (stack.is(Items.WOODEN_SWORD))
            return WeaponDamage.of(1, 6);

        if (stack.is(Items.STONE_SWORD))
            return WeaponDamage.of(1, 6);

        if (stack.is(Items.IRON_SWORD))
            return WeaponDamage.of(2, 6);

        if (stack.is(Items.DIAMOND_SWORD))
            return WeaponDamage.of(3, 6);

        if (stack.is(Items.NETHERITE_SWORD))
            return WeaponDamage.of(3, 6);

        // Any other item, including an empty stack, gives null, so callers must check before
        // rolling.
        return null;
    }
}
