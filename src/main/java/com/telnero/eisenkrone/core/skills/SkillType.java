/*
 * Two skill categories, each stored in data by its lowercase serialized name.
 */
package com.telnero.eisenkrone.core.skills;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

public enum SkillType implements StringRepresentable {
    COMMON("common"),
    SPECIAL("special");

    /**
     * fromEnum decodes by matching those serialized names and encodes back to them.
     */
    public static final Codec<SkillType> CODEC = StringRepresentable.fromEnum(SkillType::values);

    private final String serializedName;

    SkillType(String serializedName) {
        this.serializedName = serializedName;
    }

    @Override
    public @NotNull String getSerializedName() {
        return this.serializedName;
    }
}
