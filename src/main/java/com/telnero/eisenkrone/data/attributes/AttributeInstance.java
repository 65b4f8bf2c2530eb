/*
 * Holds one attribute's base and its modifiers in the order they were added. The total is summed
 * again on each call, so changes to the base or the modifiers show at once. The codec saves both
 * through a private data record and rebuilds a fresh instance through setBase and addModifier.
 */
package com.telnero.eisenkrone.data.attributes;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/**
 * One attribute of a character: the rolled base plus the modifiers applied to it.
 */
public class AttributeInstance {
    /**
     * Starts at 0 until setBase is called, and any int is accepted, including negative values.
     */
    private int base;
    /**
     * Duplicates are kept and each one counts, so one source may hold several entries at once.
     */
    private final List<AppliedModifier> modifiers = new ArrayList<>();

    public int getBase() {
        return base;
    }

    public void setBase(int base) {
        this.base = base;
    }

    /**
     * Base plus every modifier: base 40 with +5 and -2 gives 43.
     */
    public int getTotal() {
        int total = base;
        for (AppliedModifier modifier : modifiers) {
            total += modifier.amount();
        }
        return total;
    }

    public void addModifier(AppliedModifier modifier) {
        modifiers.add(modifier);
    }

    /**
     * Drops every modifier granted by the given source.
     */
    public void removeModifiers(ResourceLocation source) {
        // Compares the source with equals, so an unknown source leaves the list unchanged.
        modifiers.removeIf(modifier -> modifier.source().equals(source));
    }

    /**
     * The saved shape: both keys are required when decoding.
     */
    private record AttributeInstanceData(int base, List<AppliedModifier> modifiers) {
        public static final Codec<AttributeInstanceData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("base").forGetter(AttributeInstanceData::base),
                AppliedModifier.CODEC.listOf().fieldOf("modifiers").forGetter(AttributeInstanceData::modifiers)
        ).apply(instance, AttributeInstanceData::new));
    }

    /**
     * Encoding passes List.copyOf of the live list, so the saved data does not share it with this
     * instance.
     */
    public static final Codec<AttributeInstance> CODEC = AttributeInstanceData.CODEC.xmap(
            data -> {
                AttributeInstance attributeInstance = new AttributeInstance();
                attributeInstance.setBase(data.base());
                data.modifiers().forEach(attributeInstance::addModifier);
                return attributeInstance;
            },
            attributeInstance -> new AttributeInstanceData(attributeInstance.getBase(), List.copyOf(attributeInstance.modifiers))
    );
}
