package com.telnero.eisenkrone.core.careers;

import com.mojang.serialization.Codec;

import net.minecraft.network.chat.Component;
import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

/**
 * The archetype a career belongs to. Stored by serialized name, like the other enums of the mod.
 */
public enum CareerType implements StringRepresentable {
    WARRIOR("warrior"),
    ROGUE("rogue"),
    SCHOLAR("scholar");

    public static final Codec<CareerType> CODEC = StringRepresentable.fromEnum(CareerType::values);

    private final String serializedName;

    CareerType(String serializedName) {
        this.serializedName = serializedName;
    }

    /**
     * Translated through the key "eisenkrone.career.type.<serialized name>".
     */
    public Component getTranslatableComponent() {
        return Component.translatable("eisenkrone.career.type." + serializedName);
    }

    @Override
    public @NotNull String getSerializedName() {
        return serializedName;
    }
}
