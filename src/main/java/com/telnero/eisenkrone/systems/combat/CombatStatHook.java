/*
 * Turns an entity into stat values and makes percentile checks against them. A ServerPlayer's
 * stats come from its attached AttributeContainer. Every other entity uses the fixed per-type
 * tables in EntityAttributeValues. makeCheck rolls the shared RANDOM once per call.
 */
package com.telnero.eisenkrone.systems.combat;

import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.data.ModAttachments;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;

public class CombatStatHook {

    private static final RandomSource RANDOM = RandomSource.create();

    public static int getCombat(LivingEntity entity) {

        // Only server-side players carry the attributes attachment. Any other LivingEntity,
        // including a non-server Player, falls through to the type table.
        if (entity instanceof ServerPlayer player) {

            AttributeContainer attributes =
                    player.getData(ModAttachments.ATTRIBUTES.get());

            return attributes.getTotal(Attribute.COMBAT);
        }

        return EntityAttributeValues.getCombat(entity);
    }

    public static int getAgility(LivingEntity entity) {

        if (entity instanceof ServerPlayer player) {

            AttributeContainer attributes =
                    player.getData(ModAttachments.ATTRIBUTES.get());

            return attributes.getTotal(Attribute.AGILITY);
        }

        return EntityAttributeValues.getAgility(entity);
    }

    public static int roll() {
        // nextInt(100) gives 0 to 99, so adding 1 makes the roll 1 to 100 inclusive.
        return RANDOM.nextInt(100) + 1;
    }

    public static int calculateDegree(int attribute, int roll) {

        int difference = attribute - roll;

        // Integer division truncates toward zero. With attribute 45, a roll of 12 gives 33/10 = 3
        // and a roll of 80 gives -35/10 = -3. A roll of 40 and a roll of 50 both give 0, so a
        // narrow success and a narrow failure share degree 0.
        return difference / 10;
    }

    public static CombatCheck makeCheck(int attribute) {

        int roll = roll();

        // The check succeeds when the roll is at or under the attribute. An attribute of 100 or
        // more therefore always succeeds.
        boolean success = roll <= attribute;

        int degree = calculateDegree(attribute, roll);

        return new CombatCheck(
                attribute,
                roll,
                degree,
                success
        );
    }

    public record CombatCheck(
            int attribute,
            int roll,
            int degree,
            boolean success
    ) {}
}
