// Stand-in for NeoForgeMod: the attributes NeoForge adds to living entities.
package net.neoforged.neoforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class NeoForgeMod {
    /**
     * Bound to its value at once, while NeoForge binds it during registration.
     */
    public static final DeferredHolder<Attribute, Attribute> SWIM_SPEED =
            DeferredHolder.bound(ResourceLocation.fromNamespaceAndPath("neoforge", "swim_speed"), new Attribute("swim_speed", 1.0));

    private NeoForgeMod() {}
}
