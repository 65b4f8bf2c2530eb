/*
 * Copies a player's attribute totals from the ATTRIBUTES data attachment into the base values of
 * vanilla and NeoForge attributes on the server player. update(player) walks every Attribute, and
 * update(player, attribute) sends each one to the setters that depend on it. Each setter reads the
 * attachment and turns the total into a step count by integer division by ten. It then builds a
 * base value from that count and writes it only if the player has that attribute instance. Setters
 * share no state except the attachment and the player's attribute map, so they can run in any
 * order, and they change only base values, leaving any modifiers in place.
 */
package com.telnero.eisenkrone.hooks;

import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.data.ModAttachments;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.neoforge.common.NeoForgeMod;

import org.jetbrains.annotations.NotNull;

public class GameSystemHook {
    /**
     * Full refresh of every mapped value. MAX_HEALTH is reached through both BRAWN and WILLPOWER,
     * so one pass sets it twice, and both writes give the same number because the formula reads
     * both totals each time.
     */
    public static void update(@NotNull ServerPlayer player) {
        for (Attribute attribute : Attribute.values()) {
            update(player, attribute);
        }
    }

    /**
     * After one attribute's total changes, calling this with that attribute recomputes only the
     * game values derived from it.
     */
    public static void update(@NotNull ServerPlayer player, @NotNull Attribute attribute) {
        switch (attribute) {
            case COMBAT:
                updateAttackDamage(player);
                updateAttackSpeed(player);
                updateSweepingDamageRatio(player);
                break;
            case BRAWN:
                updateMaxHealth(player);
                updateAttackKnockback(player);
                updateKnockbackResistance(player);
                updateStepHeight(player);
                updateJumpStrength(player);
                break;
            case AGILITY:
                updateMovementSpeed(player);
                updateSafeFallDistance(player);
                updateFallDamageMultiplier(player);
                updateSwimSpeed(player);
                break;
            case PERCEPTION:
                updateBlockInteractionRange(player);
                updateEntityInteractionRange(player);
                break;
            case INTELLIGENCE:
                updateBlockBreakSpeed(player);
                updateMiningEfficiency(player);
                updateSubmergedMiningSpeed(player);
                break;
            case WILLPOWER:
                // WILLPOWER recomputes max health as well because the health formula adds a
                // willpower term beside the brawn term.
                updateMaxHealth(player);
                updateOxygenBonus(player);
                break;
            case FELLOWSHIP:
                // FELLOWSHIP drives no game attribute here, so it falls through with no effect.
                break;
        }
    }

    public static void updateAttackDamage(@NotNull ServerPlayer player) {
        // The attachment is fetched on every call, so the result always reflects the total stored
        // at that moment.
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaAttackDamage = player.getAttribute(Attributes.ATTACK_DAMAGE);

        // Integer division drops the remainder: a total of 25 gives 2 steps and 9 gives 0. Java
        // truncates toward zero, so -15 gives -1.
        int combatBonus = attributeContainer.getTotal(Attribute.COMBAT) / 10;

        // Half a point of damage per step: 2 steps give a base of 1.0, and a zero total gives 0.0.
        double newAttackDamage = combatBonus / 2.0;

        // getAttribute returns null when the player's attribute map has no such entry; the write
        // is then skipped and nothing else happens.
        if (vanillaAttackDamage != null) {
            vanillaAttackDamage.setBaseValue(newAttackDamage);
        }
    }

    public static void updateAttackSpeed(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaAttackSpeed = player.getAttribute(Attributes.ATTACK_SPEED);

        // Unlike the other setters, this divides by 10.0, so there is no truncation: a total of 25
        // gives 1.0 + 2.5 = 3.5, and a zero total gives 1.0.
        double newAttackSpeed = 1.0 + (attributeContainer.getTotal(Attribute.COMBAT) / 10.0);

        if (vanillaAttackSpeed != null) {
            vanillaAttackSpeed.setBaseValue(newAttackSpeed);
        }
    }

    public static void updateSweepingDamageRatio(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaSweepingDamageRatio = player.getAttribute(Attributes.SWEEPING_DAMAGE_RATIO);

        int combatBonus = attributeContainer.getTotal(Attribute.COMBAT) / 10;

        // One tenth per step: 2 steps give 0.2.
        double newSweepingDamageRatio = combatBonus * 0.1;

        if (vanillaSweepingDamageRatio != null) {
            vanillaSweepingDamageRatio.setBaseValue(newSweepingDamageRatio);
        }
    }

    public static void updateMaxHealth(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaHealth = player.getAttribute(Attributes.MAX_HEALTH);

        // Both bonuses use the same ten-point steps as every other setter.
        int brawnBonus = attributeContainer.getTotal(Attribute.BRAWN) / 10;
        int willpowerBonus = attributeContainer.getTotal(Attribute.WILLPOWER) / 10;

        // Integer math promoted to double, with two health per brawn step and one per willpower
        // step. For brawn 35 and willpower 20 that is 3 and 2 steps, so 8 + 6 + 2 = 16. Both
        // totals at zero give 8.
        double newMaxHealth = 8 + brawnBonus * 2 + willpowerBonus;

        if (vanillaHealth != null) {
            vanillaHealth.setBaseValue(newMaxHealth);
        }
    }

    public static void updateAttackKnockback(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaAttackKnockback = player.getAttribute(Attributes.ATTACK_KNOCKBACK);

        int brawnBonus = attributeContainer.getTotal(Attribute.BRAWN) / 10;

        // Half a unit of knockback per step: 3 steps give 1.5.
        double newAttackKnockback = brawnBonus / 2.0;

        if (vanillaAttackKnockback != null) {
            vanillaAttackKnockback.setBaseValue(newAttackKnockback);
        }
    }

    public static void updateKnockbackResistance(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaKnockbackResistance = player.getAttribute(Attributes.KNOCKBACK_RESISTANCE);

        int brawnBonus = attributeContainer.getTotal(Attribute.BRAWN) / 10;

        // 0.01 per step: brawn 35 gives 3 steps and 0.03. Zero steps give 0.0.
        double newKnockbackResistance = brawnBonus * 0.01;

        if (vanillaKnockbackResistance != null) {
            vanillaKnockbackResistance.setBaseValue(newKnockbackResistance);
        }
    }

    public static void updateStepHeight(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaStepHeight = player.getAttribute(Attributes.STEP_HEIGHT);

        int brawnBonus = attributeContainer.getTotal(Attribute.BRAWN) / 10;

        // Starts at 0.6 with zero steps and adds 0.01 per step, so 3 steps give 0.63.
        double newStepHeight = 0.6 + brawnBonus * 0.01;

        if (vanillaStepHeight != null) {
            vanillaStepHeight.setBaseValue(newStepHeight);
        }
    }

    public static void updateJumpStrength(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaJumpStrength = player.getAttribute(Attributes.JUMP_STRENGTH);

        int brawnBonus = attributeContainer.getTotal(Attribute.BRAWN) / 10;

        // Starts at 0.42 with zero steps and adds 0.01 per step, so 3 steps give 0.45.
        double newJumpStrength = 0.42 + brawnBonus * 0.01;

        if (vanillaJumpStrength != null) {
            vanillaJumpStrength.setBaseValue(newJumpStrength);
        }
    }

    public static void updateMovementSpeed(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaSpeed = player.getAttribute(Attributes.MOVEMENT_SPEED);

        int agilityBonus = attributeContainer.getTotal(Attribute.AGILITY) / 10;

        // 0.08 at zero steps plus 0.01 per step: agility 40 gives 4 steps and 0.12.
        double newMovementSpeed = agilityBonus * 0.01 + 0.08;

        if (vanillaSpeed != null) {
            vanillaSpeed.setBaseValue(newMovementSpeed);
        }
    }

    public static void updateSafeFallDistance(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaSafeFallDistance = player.getAttribute(Attributes.SAFE_FALL_DISTANCE);

        int agilityBonus = attributeContainer.getTotal(Attribute.AGILITY) / 10;

        // One block per step on top of 3: agility 40 gives 4 steps and 7.0.
        double newSafeFallDistance = 3 + agilityBonus;

        if (vanillaSafeFallDistance != null) {
            vanillaSafeFallDistance.setBaseValue(newSafeFallDistance);
        }
    }

    public static void updateFallDamageMultiplier(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaFallMultiplier = player.getAttribute(Attributes.FALL_DAMAGE_MULTIPLIER);

        int agilityBonus = attributeContainer.getTotal(Attribute.AGILITY) / 10;

        // Each step removes 0.05: 4 steps give 1.0 - 0.4 / 2 = 0.8, and 20 steps (a total of 200)
        // reach 0.0.
        double newFallMultiplier = 1.0 - (agilityBonus * 0.1) / 2;

        if (vanillaFallMultiplier != null) {
            vanillaFallMultiplier.setBaseValue(newFallMultiplier);
        }
    }

    public static void updateSwimSpeed(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        // Swim speed comes from NeoForgeMod rather than the vanilla Attributes holder. The null
        // check guards it the same way.
        AttributeInstance vanillaSwimSpeed = player.getAttribute(NeoForgeMod.SWIM_SPEED);

        int agilityBonus = attributeContainer.getTotal(Attribute.AGILITY) / 10;

        // 1.0 at zero steps plus 0.1 per step: 4 steps give 1.4.
        double newSwimSpeed = 1.0 + agilityBonus * 0.1;

        if (vanillaSwimSpeed != null) {
            vanillaSwimSpeed.setBaseValue(newSwimSpeed);
        }
    }

    public static void updateBlockInteractionRange(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaBlockInteractionRange = player.getAttribute(Attributes.BLOCK_INTERACTION_RANGE);

        int perceptionBonus = attributeContainer.getTotal(Attribute.PERCEPTION) / 10;

        // 4.5 at zero steps plus 0.2 per step: perception 25 gives 2 steps and 4.9.
        double newBlockInteractionRange = 4.5 + perceptionBonus * 0.2;

        if (vanillaBlockInteractionRange != null) {
            vanillaBlockInteractionRange.setBaseValue(newBlockInteractionRange);
        }
    }

    public static void updateEntityInteractionRange(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaEntityInteractionRange = player.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);

        int perceptionBonus = attributeContainer.getTotal(Attribute.PERCEPTION) / 10;

        // Same 0.2 per step as block range but from a base of 3.0: 2 steps give 3.4.
        double newEntityInteractionRange = 3.0 + perceptionBonus * 0.2;

        if (vanillaEntityInteractionRange != null) {
            vanillaEntityInteractionRange.setBaseValue(newEntityInteractionRange);
        }
    }

    public static void updateBlockBreakSpeed(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaBlockBreakSpeed = player.getAttribute(Attributes.BLOCK_BREAK_SPEED);

        int intelligenceBonus = attributeContainer.getTotal(Attribute.INTELLIGENCE) / 10;

        // 1.0 at zero steps plus 0.01 per step: intelligence 37 gives 3 steps and 1.03.
        double newBlockBreakSpeed = 1.0 + intelligenceBonus * 0.01;

        if (vanillaBlockBreakSpeed != null) {
            vanillaBlockBreakSpeed.setBaseValue(newBlockBreakSpeed);
        }
    }

    public static void updateMiningEfficiency(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaMiningEfficiency = player.getAttribute(Attributes.MINING_EFFICIENCY);

        int intelligenceBonus = attributeContainer.getTotal(Attribute.INTELLIGENCE) / 10;

        // The step count is written directly, widened from int to double: intelligence 37 gives
        // 3.0, and totals under 10 give 0.0.
        if (vanillaMiningEfficiency != null) {
            vanillaMiningEfficiency.setBaseValue(intelligenceBonus);
        }
    }

    public static void updateSubmergedMiningSpeed(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaSubmergedMiningSpeed = player.getAttribute(Attributes.SUBMERGED_MINING_SPEED);

        int intelligenceBonus = attributeContainer.getTotal(Attribute.INTELLIGENCE) / 10;

        // 0.2 at zero steps plus 0.1 per step: 3 steps give 0.5.
        double newSubmergedMiningSpeed = 0.2 + intelligenceBonus * 0.1;

        if (vanillaSubmergedMiningSpeed != null) {
            vanillaSubmergedMiningSpeed.setBaseValue(newSubmergedMiningSpeed);
        }
    }

    public static void updateOxygenBonus(@NotNull ServerPlayer player) {
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES);
        AttributeInstance vanillaOxygenBonus = player.getAttribute(Attributes.OXYGEN_BONUS);

        int willpowerBonus = attributeContainer.getTotal(Attribute.WILLPOWER) / 10;

        // 0.2 per step and no base term: willpower 20 gives 2 steps and 0.4, and totals under 10
        // give 0.0.
        double newVanillaOxygenBonus = willpowerBonus * 0.2;

        if (vanillaOxygenBonus != null) {
            vanillaOxygenBonus.setBaseValue(newVanillaOxygenBonus);
        }
    }
}
