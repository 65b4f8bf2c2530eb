// Stand-in for the game's item list: the items the mod looks at, and air for an empty hand.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class Items {
    private static final Map<String, Item> BY_NAME = new HashMap<>();

    public static final Item AIR = register("air");
    public static final Item WOODEN_SWORD = register("wooden_sword");
    public static final Item STONE_SWORD = register("stone_sword");
    public static final Item IRON_SWORD = register("iron_sword");
    public static final Item DIAMOND_SWORD = register("diamond_sword");
    public static final Item NETHERITE_SWORD = register("netherite_sword");

    private Items() {}

    private static Item register(String name) {
        Item item = new Item();
        BY_NAME.put(name, item);
        return item;
    }

    /**
     * The item with this name, such as "iron_sword".
     */
    public static Optional<Item> byName(String name) {
        return Optional.ofNullable(BY_NAME.get(name));
    }
}
