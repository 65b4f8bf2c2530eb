package com.telnero.eisenkrone.core.utils;

import com.mojang.serialization.Codec;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

/**
 * The seven character attributes, in the order the character sheet shows them. Data files name an
 * attribute by its serialized name; packets carry the constant's name().
 */
public enum Attribute implements StringRepresentable {
    COMBAT("combat", "Cmb"),
    BRAWN("brawn", "Brn"),
    AGILITY("agility", "Agi"),
    PERCEPTION("perception", "Per"),
    INTELLIGENCE("intelligence", "Int"),
    WILLPOWER("willpower", "Wil"),
    FELLOWSHIP("fellowship", "Fel");

    public static final Codec<Attribute> CODEC = StringRepresentable.fromEnum(Attribute::values);

    private final String serializedName;
    private final String shortName;

    Attribute(String serializedName, String shortName) {
        this.serializedName = serializedName;
        this.shortName = shortName;
    }

    /**
     * Three-letter column heading for the attribute tables.
     */
    public String getShortName() {
        return shortName;
    }

    /**
     * Full name, translated through the key "eisenkrone.attribute.<serialized name>".
     */
    public Component getDisplayName() {
        return Component.translatable("eisenkrone.attribute." + serializedName);
    }

    @Override
    public @NotNull String getSerializedName() {
        return serializedName;
    }
}
