package com.telnero.eisenkrone.data.attributes;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.utils.Attribute;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/**
 * Every attribute of a character, each present from the start with base 0 and no modifiers.
 */
public class AttributeContainer {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);

    public AttributeContainer() {
        for (Attribute attribute : Attribute.values()) {
            attributes.put(attribute, new AttributeInstance());
        }
    }

    public AttributeInstance get(Attribute attribute) {
        return attributes.get(attribute);
    }

    public int getTotal(Attribute attribute) {
        return get(attribute).getTotal();
    }

    /**
     * Removes the modifiers of one source from every attribute, as when a new ancestry replaces
     * the old one's bonuses.
     */
    public void removeAllModifiers(ResourceLocation source) {
        for (AttributeInstance instance : attributes.values()) {
            instance.removeModifiers(source);
        }
    }

    /**
     * Saved as a list of attribute and instance pairs; an attribute missing from saved data keeps
     * its empty instance.
     */
    private record AttributeEntry(Attribute attribute, AttributeInstance instance) {
        public static final Codec<AttributeEntry> CODEC = RecordCodecBuilder.create(entryInstance -> entryInstance.group(
                Attribute.CODEC.fieldOf("attribute").forGetter(AttributeEntry::attribute),
                AttributeInstance.CODEC.fieldOf("instance").forGetter(AttributeEntry::instance)
        ).apply(entryInstance, AttributeEntry::new));
    }

    public static final Codec<AttributeContainer> CODEC = AttributeEntry.CODEC.listOf().xmap(
            entries -> {
                AttributeContainer container = new AttributeContainer();
                for (AttributeEntry entry : entries) {
                    container.attributes.put(entry.attribute(), entry.instance());
                }
                return container;
            },
            container -> {
                List<AttributeEntry> entries = new ArrayList<>();
                container.attributes.forEach((attribute, instance) -> entries.add(new AttributeEntry(attribute, instance)));
                return entries;
            }
    );
}
