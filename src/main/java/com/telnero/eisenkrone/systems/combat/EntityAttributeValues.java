/*
 * Supplies fixed combat, agility and experience numbers for non-player entities, keyed by their
 * entity type. CombatStatHook uses the combat and agility lookups whenever the entity is not a
 * ServerPlayer. Those values are then compared against a 1 to 100 roll, so each one reads as a
 * percent chance. A zombie's combat of 35, for instance, succeeds on rolls 1 to 35. The tables are
 * immutable maps built once when the class initializes. Any type missing from a table falls back
 * to a default in the getter.
 */
package com.telnero.eisenkrone.systems.combat;

import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

/**
 * A static-only holder of lookup tables and getters; it is final with a private constructor so it
 * is never subclassed or instantiated.
 */
public final class EntityAttributeValues {

    /**
     * Blocks instantiation, since every member is static.
     */
    private EntityAttributeValues() {}

    /**
     * Combat values used as the attacker's target number in makeCheck. Map.ofEntries throws on a
     * duplicate or null key, and such a failure would surface as an error initializing this class.
     * Any new entry therefore needs an EntityType not already listed. The ender dragon's 100
     * passes every roll from 1 to 100. A tadpole's 1 passes only a roll of 1, with degree (1-1)/10
     * = 0.
     */
    private static final Map<EntityType<?>, Integer> COMBAT_VALUES = Map.ofEntries(

            Map.entry(EntityType.ALLAY, 5),
            Map.entry(EntityType.ARMADILLO, 5),
            Map.entry(EntityType.AXOLOTL, 10),
            Map.entry(EntityType.BAT, 3),
            Map.entry(EntityType.BEE, 15),
            Map.entry(EntityType.CAMEL, 10),
            Map.entry(EntityType.CAT, 10),
            Map.entry(EntityType.CHICKEN, 3),
            Map.entry(EntityType.COD, 2),
            Map.entry(EntityType.COW, 5),
            Map.entry(EntityType.DOLPHIN, 15),
            Map.entry(EntityType.DONKEY, 10),
            Map.entry(EntityType.FOX, 20),
            Map.entry(EntityType.FROG, 5),
            Map.entry(EntityType.GLOW_SQUID, 2),
            Map.entry(EntityType.GOAT, 20),
            Map.entry(EntityType.HORSE, 10),
            Map.entry(EntityType.LLAMA, 15),
            Map.entry(EntityType.MOOSHROOM, 5),
            Map.entry(EntityType.MULE, 10),
            Map.entry(EntityType.OCELOT, 10),
            Map.entry(EntityType.PANDA, 15),
            Map.entry(EntityType.PARROT, 3),
            Map.entry(EntityType.PIG, 5),
            Map.entry(EntityType.POLAR_BEAR, 30),
            Map.entry(EntityType.PUFFERFISH, 5),
            Map.entry(EntityType.RABBIT, 3),
            Map.entry(EntityType.SALMON, 2),
            Map.entry(EntityType.SHEEP, 5),
            Map.entry(EntityType.SNIFFER, 5),
            Map.entry(EntityType.SQUID, 2),
            Map.entry(EntityType.STRIDER, 10),
            Map.entry(EntityType.TADPOLE, 1),
            Map.entry(EntityType.TROPICAL_FISH, 2),
            Map.entry(EntityType.TURTLE, 5),

            Map.entry(EntityType.TRADER_LLAMA, 15),
            Map.entry(EntityType.VILLAGER, 5),
            Map.entry(EntityType.WANDERING_TRADER, 5),
            Map.entry(EntityType.WOLF, 25),

            Map.entry(EntityType.ZOMBIE, 35),
            Map.entry(EntityType.HUSK, 40),
            Map.entry(EntityType.DROWNED, 40),
            Map.entry(EntityType.ZOMBIE_VILLAGER, 30),
            Map.entry(EntityType.ZOMBIFIED_PIGLIN, 45),
            Map.entry(EntityType.ZOGLIN, 40),

            Map.entry(EntityType.SKELETON, 25),
            Map.entry(EntityType.STRAY, 35),
            Map.entry(EntityType.WITHER_SKELETON, 50),

            Map.entry(EntityType.SKELETON_HORSE, 20),
            Map.entry(EntityType.ZOMBIE_HORSE, 20),

            Map.entry(EntityType.PHANTOM, 30),
            Map.entry(EntityType.WITHER, 70),

            Map.entry(EntityType.SPIDER, 30),
            Map.entry(EntityType.CAVE_SPIDER, 35),

            Map.entry(EntityType.SILVERFISH, 20),
            Map.entry(EntityType.ENDERMITE, 20),

            Map.entry(EntityType.CREEPER, 80),
            Map.entry(EntityType.ENDERMAN, 45),
            Map.entry(EntityType.BLAZE, 40),
            Map.entry(EntityType.GHAST, 30),
            Map.entry(EntityType.MAGMA_CUBE, 25),
            Map.entry(EntityType.SLIME, 15),

            Map.entry(EntityType.HOGLIN, 40),
            Map.entry(EntityType.PIGLIN, 30),
            Map.entry(EntityType.PIGLIN_BRUTE, 45),

            Map.entry(EntityType.VEX, 35),
            Map.entry(EntityType.VINDICATOR, 40),
            Map.entry(EntityType.PILLAGER, 30),
            Map.entry(EntityType.EVOKER, 30),
            Map.entry(EntityType.ILLUSIONER, 30),
            Map.entry(EntityType.WITCH, 25),

            Map.entry(EntityType.GUARDIAN, 35),
            Map.entry(EntityType.ELDER_GUARDIAN, 55),

            Map.entry(EntityType.SHULKER, 30),
            Map.entry(EntityType.BOGGED, 27),

            Map.entry(EntityType.BREEZE, 40),
            Map.entry(EntityType.RAVAGER, 55),

            Map.entry(EntityType.WARDEN, 80),

            Map.entry(EntityType.ENDER_DRAGON, 100),

            Map.entry(EntityType.IRON_GOLEM, 55),
            Map.entry(EntityType.SNOW_GOLEM, 10),

            Map.entry(EntityType.GIANT, 50)
    );

    /**
     * Agility values used as the defender's dodge target. This table lists the same entity types
     * as COMBAT_VALUES and follows the same duplicate and null rules. A type added to only one
     * table gets the default 30 for the stat it is missing. A rabbit's 70 dodges on rolls 1 to 70.
     * A creeper's 10 dodges only on rolls 1 to 10.
     */
    private static final Map<EntityType<?>, Integer> AGILITY_VALUES = Map.ofEntries(

            Map.entry(EntityType.ALLAY, 40),
            Map.entry(EntityType.ARMADILLO, 10),
            Map.entry(EntityType.AXOLOTL, 25),
            Map.entry(EntityType.BAT, 60),
            Map.entry(EntityType.BEE, 50),
            Map.entry(EntityType.CAMEL, 20),
            Map.entry(EntityType.CAT, 50),
            Map.entry(EntityType.CHICKEN, 35),
            Map.entry(EntityType.COD, 25),
            Map.entry(EntityType.COW, 10),
            Map.entry(EntityType.DOLPHIN, 55),
            Map.entry(EntityType.DONKEY, 15),
            Map.entry(EntityType.FOX, 50),
            Map.entry(EntityType.FROG, 50),
            Map.entry(EntityType.GLOW_SQUID, 20),
            Map.entry(EntityType.GOAT, 30),
            Map.entry(EntityType.HORSE, 35),
            Map.entry(EntityType.LLAMA, 20),
            Map.entry(EntityType.MOOSHROOM, 10),
            Map.entry(EntityType.MULE, 15),
            Map.entry(EntityType.OCELOT, 55),
            Map.entry(EntityType.PANDA, 10),
            Map.entry(EntityType.PARROT, 60),
            Map.entry(EntityType.PIG, 15),
            Map.entry(EntityType.POLAR_BEAR, 20),
            Map.entry(EntityType.PUFFERFISH, 15),
            Map.entry(EntityType.RABBIT, 70),
            Map.entry(EntityType.SALMON, 30),
            Map.entry(EntityType.SHEEP, 15),
            Map.entry(EntityType.SNIFFER, 5),
            Map.entry(EntityType.SQUID, 20),
            Map.entry(EntityType.STRIDER, 15),
            Map.entry(EntityType.TADPOLE, 40),
            Map.entry(EntityType.TROPICAL_FISH, 35),
            Map.entry(EntityType.TURTLE, 10),

            Map.entry(EntityType.TRADER_LLAMA, 20),
            Map.entry(EntityType.VILLAGER, 10),
            Map.entry(EntityType.WANDERING_TRADER, 10),
            Map.entry(EntityType.WOLF, 50),

            Map.entry(EntityType.ZOMBIE, 15),
            Map.entry(EntityType.HUSK, 15),
            Map.entry(EntityType.DROWNED, 15),
            Map.entry(EntityType.ZOMBIE_VILLAGER, 15),
            Map.entry(EntityType.ZOMBIFIED_PIGLIN, 20),
            Map.entry(EntityType.ZOGLIN, 20),

            Map.entry(EntityType.SKELETON, 30),
            Map.entry(EntityType.STRAY, 30),
            Map.entry(EntityType.WITHER_SKELETON, 20),

            Map.entry(EntityType.SKELETON_HORSE, 35),
            Map.entry(EntityType.ZOMBIE_HORSE, 30),

            Map.entry(EntityType.PHANTOM, 60),
            Map.entry(EntityType.WITHER, 20),

            Map.entry(EntityType.SPIDER, 50),
            Map.entry(EntityType.CAVE_SPIDER, 55),

            Map.entry(EntityType.SILVERFISH, 45),
            Map.entry(EntityType.ENDERMITE, 45),

            Map.entry(EntityType.CREEPER, 10),
            Map.entry(EntityType.ENDERMAN, 45),
            Map.entry(EntityType.BLAZE, 35),
            Map.entry(EntityType.GHAST, 20),
            Map.entry(EntityType.MAGMA_CUBE, 20),
            Map.entry(EntityType.SLIME, 15),

            Map.entry(EntityType.HOGLIN, 25),
            Map.entry(EntityType.PIGLIN, 30),
            Map.entry(EntityType.PIGLIN_BRUTE, 25),

            Map.entry(EntityType.VEX, 70),
            Map.entry(EntityType.VINDICATOR, 25),
            Map.entry(EntityType.PILLAGER, 25),
            Map.entry(EntityType.EVOKER, 25),
            Map.entry(EntityType.ILLUSIONER, 35),
            Map.entry(EntityType.WITCH, 25),

            Map.entry(EntityType.GUARDIAN, 20),
            Map.entry(EntityType.ELDER_GUARDIAN, 10),

            Map.entry(EntityType.SHULKER, 10),
            Map.entry(EntityType.BOGGED, 30),

            Map.entry(EntityType.BREEZE, 65),
            Map.entry(EntityType.RAVAGER, 15),

            Map.entry(EntityType.WARDEN, 10),

            Map.entry(EntityType.ENDER_DRAGON, 30),

            Map.entry(EntityType.IRON_GOLEM, 10),
            Map.entry(EntityType.SNOW_GOLEM, 15),

            Map.entry(EntityType.GIANT, 10)
    );

    /**
     * Keyed by entity type like the other tables and built under the same duplicate and null
     * rules. Players never reach this lookup because getExperience returns before it. A kill is
     * worth what beating the creature takes: 1 to 5 for harmless animals, about 15 for a common
     * hostile mob, hundreds for a boss.
     */
    private static final Map<EntityType<?>, Integer> EXPERIENCE_VALUES = Map.ofEntries(

            Map.entry(EntityType.ALLAY, 2),
            Map.entry(EntityType.ARMADILLO, 2),
            Map.entry(EntityType.AXOLOTL, 3),
            Map.entry(EntityType.BAT, 1),
            Map.entry(EntityType.BEE, 5),
            Map.entry(EntityType.CAMEL, 3),
            Map.entry(EntityType.CAT, 3),
            Map.entry(EntityType.CHICKEN, 1),
            Map.entry(EntityType.COD, 1),
            Map.entry(EntityType.COW, 2),
            Map.entry(EntityType.DOLPHIN, 5),
            Map.entry(EntityType.DONKEY, 3),
            Map.entry(EntityType.FOX, 3),
            Map.entry(EntityType.FROG, 2),
            Map.entry(EntityType.GLOW_SQUID, 1),
            Map.entry(EntityType.GOAT, 5),
            Map.entry(EntityType.HORSE, 3),
            Map.entry(EntityType.LLAMA, 5),
            Map.entry(EntityType.MOOSHROOM, 2),
            Map.entry(EntityType.MULE, 3),
            Map.entry(EntityType.OCELOT, 3),
            Map.entry(EntityType.PANDA, 5),
            Map.entry(EntityType.PARROT, 1),
            Map.entry(EntityType.PIG, 2),
            Map.entry(EntityType.POLAR_BEAR, 12),
            Map.entry(EntityType.PUFFERFISH, 3),
            Map.entry(EntityType.RABBIT, 1),
            Map.entry(EntityType.SALMON, 1),
            Map.entry(EntityType.SHEEP, 2),
            Map.entry(EntityType.SNIFFER, 3),
            Map.entry(EntityType.SQUID, 1),
            Map.entry(EntityType.STRIDER, 3),
            Map.entry(EntityType.TADPOLE, 1),
            Map.entry(EntityType.TROPICAL_FISH, 1),
            Map.entry(EntityType.TURTLE, 2),

            Map.entry(EntityType.TRADER_LLAMA, 5),
            Map.entry(EntityType.VILLAGER, 2),
            Map.entry(EntityType.WANDERING_TRADER, 2),
            Map.entry(EntityType.WOLF, 10),

            Map.entry(EntityType.ZOMBIE, 15),
            Map.entry(EntityType.HUSK, 17),
            Map.entry(EntityType.DROWNED, 17),
            Map.entry(EntityType.ZOMBIE_VILLAGER, 15),
            Map.entry(EntityType.ZOMBIFIED_PIGLIN, 20),
            Map.entry(EntityType.ZOGLIN, 30),

            Map.entry(EntityType.SKELETON, 15),
            Map.entry(EntityType.STRAY, 17),
            Map.entry(EntityType.WITHER_SKELETON, 35),

            Map.entry(EntityType.SKELETON_HORSE, 10),
            Map.entry(EntityType.ZOMBIE_HORSE, 10),

            Map.entry(EntityType.PHANTOM, 15),
            Map.entry(EntityType.WITHER, 500),

            Map.entry(EntityType.SPIDER, 15),
            Map.entry(EntityType.CAVE_SPIDER, 17),

            Map.entry(EntityType.SILVERFISH, 5),
            Map.entry(EntityType.ENDERMITE, 5),

            Map.entry(EntityType.CREEPER, 20),
            Map.entry(EntityType.ENDERMAN, 30),
            Map.entry(EntityType.BLAZE, 30),
            Map.entry(EntityType.GHAST, 30),
            Map.entry(EntityType.MAGMA_CUBE, 10),
            Map.entry(EntityType.SLIME, 5),

            Map.entry(EntityType.HOGLIN, 30),
            Map.entry(EntityType.PIGLIN, 15),
            Map.entry(EntityType.PIGLIN_BRUTE, 40),

            Map.entry(EntityType.VEX, 10),
            Map.entry(EntityType.VINDICATOR, 30),
            Map.entry(EntityType.PILLAGER, 20),
            Map.entry(EntityType.EVOKER, 50),
            Map.entry(EntityType.ILLUSIONER, 50),
            Map.entry(EntityType.WITCH, 25),

            Map.entry(EntityType.GUARDIAN, 25),
            Map.entry(EntityType.ELDER_GUARDIAN, 150),

            Map.entry(EntityType.SHULKER, 25),
            Map.entry(EntityType.BOGGED, 17),

            Map.entry(EntityType.BREEZE, 35),
            Map.entry(EntityType.RAVAGER, 80),

            Map.entry(EntityType.WARDEN, 300),

            Map.entry(EntityType.ENDER_DRAGON, 1000),

            Map.entry(EntityType.IRON_GOLEM, 40),
            Map.entry(EntityType.SNOW_GOLEM, 3),

            Map.entry(EntityType.GIANT, 100)
    );

    /**
     * Accepts any Entity, not only living ones. Only the type is read, so two entities of one type
     * always get the same value.
     */
    public static int getCombat(Entity entity) {
        // EntityType.PLAYER is not a key, so a Player that reaches here gets 30. The same goes for
        // any unlisted type, such as one added by another mod.
        return COMBAT_VALUES.getOrDefault(entity.getType(), 30);
    }

    /**
     * Mirrors getCombat but reads the agility table. Unknown types get the same middle value of
     * 30, which dodges on rolls 1 to 30.
     */
    public static int getAgility(Entity entity) {
        // getOrDefault never returns null here, because every map value is a non-null Integer and
        // the default is a literal.
        return AGILITY_VALUES.getOrDefault(entity.getType(), 30);
    }

    /**
     * The amount handed out for a kill or defeat of this entity. Unlike the combat and agility
     * getters, players are handled here before any table lookup.
     */
    public static int getExperience(Entity entity) {
        // A Player has no entry in EXPERIENCE_VALUES, so this branch gives players a fixed award.
        if (entity instanceof Player) {
            // This is the same number as the fallback for unknown types below.
            return 10;
        }

        // Unlisted types get 10, lower than the 30 used for unknown combat and agility values.
        return EXPERIENCE_VALUES.getOrDefault(entity.getType(), 10);
    }
}
