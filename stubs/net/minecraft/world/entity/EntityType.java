// Stand-in for the game's EntityType: the kinds of entity, by name. Every mob here is a plain LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.player.Player;

public final class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_NAME = new HashMap<>();

    public static final EntityType<Player> PLAYER = new EntityType<>("player");
    public static final EntityType<LivingEntity> ALLAY = new EntityType<>("allay");
    public static final EntityType<LivingEntity> ARMADILLO = new EntityType<>("armadillo");
    public static final EntityType<LivingEntity> AXOLOTL = new EntityType<>("axolotl");
    public static final EntityType<LivingEntity> BAT = new EntityType<>("bat");
    public static final EntityType<LivingEntity> BEE = new EntityType<>("bee");
    public static final EntityType<LivingEntity> BLAZE = new EntityType<>("blaze");
    public static final EntityType<LivingEntity> BOGGED = new EntityType<>("bogged");
    public static final EntityType<LivingEntity> BREEZE = new EntityType<>("breeze");
    public static final EntityType<LivingEntity> CAMEL = new EntityType<>("camel");
    public static final EntityType<LivingEntity> CAT = new EntityType<>("cat");
    public static final EntityType<LivingEntity> CAVE_SPIDER = new EntityType<>("cave_spider");
    public static final EntityType<LivingEntity> CHICKEN = new EntityType<>("chicken");
    public static final EntityType<LivingEntity> COD = new EntityType<>("cod");
    public static final EntityType<LivingEntity> COW = new EntityType<>("cow");
    public static final EntityType<LivingEntity> CREEPER = new EntityType<>("creeper");
    public static final EntityType<LivingEntity> DOLPHIN = new EntityType<>("dolphin");
    public static final EntityType<LivingEntity> DONKEY = new EntityType<>("donkey");
    public static final EntityType<LivingEntity> DROWNED = new EntityType<>("drowned");
    public static final EntityType<LivingEntity> ELDER_GUARDIAN = new EntityType<>("elder_guardian");
    public static final EntityType<LivingEntity> ENDERMAN = new EntityType<>("enderman");
    public static final EntityType<LivingEntity> ENDERMITE = new EntityType<>("endermite");
    public static final EntityType<LivingEntity> ENDER_DRAGON = new EntityType<>("ender_dragon");
    public static final EntityType<LivingEntity> EVOKER = new EntityType<>("evoker");
    public static final EntityType<LivingEntity> FOX = new EntityType<>("fox");
    public static final EntityType<LivingEntity> FROG = new EntityType<>("frog");
    public static final EntityType<LivingEntity> GHAST = new EntityType<>("ghast");
    public static final EntityType<LivingEntity> GIANT = new EntityType<>("giant");
    public static final EntityType<LivingEntity> GLOW_SQUID = new EntityType<>("glow_squid");
    public static final EntityType<LivingEntity> GOAT = new EntityType<>("goat");
    public static final EntityType<LivingEntity> GUARDIAN = new EntityType<>("guardian");
    public static final EntityType<LivingEntity> HOGLIN = new EntityType<>("hoglin");
    public static final EntityType<LivingEntity> HORSE = new EntityType<>("horse");
    public static final EntityType<LivingEntity> HUSK = new EntityType<>("husk");
    public static final EntityType<LivingEntity> ILLUSIONER = new EntityType<>("illusioner");
    public static final EntityType<LivingEntity> IRON_GOLEM = new EntityType<>("iron_golem");
    public static final EntityType<LivingEntity> LLAMA = new EntityType<>("llama");
    public static final EntityType<LivingEntity> MAGMA_CUBE = new EntityType<>("magma_cube");
    public static final EntityType<LivingEntity> MOOSHROOM = new EntityType<>("mooshroom");
    public static final EntityType<LivingEntity> MULE = new EntityType<>("mule");
    public static final EntityType<LivingEntity> OCELOT = new EntityType<>("ocelot");
    public static final EntityType<LivingEntity> PANDA = new EntityType<>("panda");
    public static final EntityType<LivingEntity> PARROT = new EntityType<>("parrot");
    public static final EntityType<LivingEntity> PHANTOM = new EntityType<>("phantom");
    public static final EntityType<LivingEntity> PIG = new EntityType<>("pig");
    public static final EntityType<LivingEntity> PIGLIN = new EntityType<>("piglin");
    public static final EntityType<LivingEntity> PIGLIN_BRUTE = new EntityType<>("piglin_brute");
    public static final EntityType<LivingEntity> PILLAGER = new EntityType<>("pillager");
    public static final EntityType<LivingEntity> POLAR_BEAR = new EntityType<>("polar_bear");
    public static final EntityType<LivingEntity> PUFFERFISH = new EntityType<>("pufferfish");
    public static final EntityType<LivingEntity> RABBIT = new EntityType<>("rabbit");
    public static final EntityType<LivingEntity> RAVAGER = new EntityType<>("ravager");
    public static final EntityType<LivingEntity> SALMON = new EntityType<>("salmon");
    public static final EntityType<LivingEntity> SHEEP = new EntityType<>("sheep");
    public static final EntityType<LivingEntity> SHULKER = new EntityType<>("shulker");
    public static final EntityType<LivingEntity> SILVERFISH = new EntityType<>("silverfish");
    public static final EntityType<LivingEntity> SKELETON = new EntityType<>("skeleton");
    public static final EntityType<LivingEntity> SKELETON_HORSE = new EntityType<>("skeleton_horse");
    public static final EntityType<LivingEntity> SLIME = new EntityType<>("slime");
    public static final EntityType<LivingEntity> SNIFFER = new EntityType<>("sniffer");
    public static final EntityType<LivingEntity> SNOW_GOLEM = new EntityType<>("snow_golem");
    public static final EntityType<LivingEntity> SPIDER = new EntityType<>("spider");
    public static final EntityType<LivingEntity> SQUID = new EntityType<>("squid");
    public static final EntityType<LivingEntity> STRAY = new EntityType<>("stray");
    public static final EntityType<LivingEntity> STRIDER = new EntityType<>("strider");
    public static final EntityType<LivingEntity> TADPOLE = new EntityType<>("tadpole");
    public static final EntityType<LivingEntity> TRADER_LLAMA = new EntityType<>("trader_llama");
    public static final EntityType<LivingEntity> TROPICAL_FISH = new EntityType<>("tropical_fish");
    public static final EntityType<LivingEntity> TURTLE = new EntityType<>("turtle");
    public static final EntityType<LivingEntity> VEX = new EntityType<>("vex");
    public static final EntityType<LivingEntity> VILLAGER = new EntityType<>("villager");
    public static final EntityType<LivingEntity> VINDICATOR = new EntityType<>("vindicator");
    public static final EntityType<LivingEntity> WANDERING_TRADER = new EntityType<>("wandering_trader");
    public static final EntityType<LivingEntity> WARDEN = new EntityType<>("warden");
    public static final EntityType<LivingEntity> WITCH = new EntityType<>("witch");
    public static final EntityType<LivingEntity> WITHER = new EntityType<>("wither");
    public static final EntityType<LivingEntity> WITHER_SKELETON = new EntityType<>("wither_skeleton");
    public static final EntityType<LivingEntity> WOLF = new EntityType<>("wolf");
    public static final EntityType<LivingEntity> ZOGLIN = new EntityType<>("zoglin");
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie");
    public static final EntityType<LivingEntity> ZOMBIE_HORSE = new EntityType<>("zombie_horse");
    public static final EntityType<LivingEntity> ZOMBIE_VILLAGER = new EntityType<>("zombie_villager");
    public static final EntityType<LivingEntity> ZOMBIFIED_PIGLIN = new EntityType<>("zombified_piglin");

    private EntityType(String name) {
        BY_NAME.put(name, this);
    }

    /**
     * The type with this name, such as "zombie".
     */
    public static Optional<EntityType<?>> byString(String name) {
        // Only the bare names listed above match, so an unlisted kind, or a namespaced string such
        // as "minecraft:zombie", gives empty here, unlike the game, which reads the string as a
        // resource location (with minecraft as the default namespace) and looks it up in its
        // registry of every entity type.
        return Optional.ofNullable(BY_NAME.get(name));
    }
}
