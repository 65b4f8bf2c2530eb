/*
 * Four skill stages declared from novice to master. Data stores each stage by the lowercase name
 * held in serializedName.
 */
package com.telnero.eisenkrone.core.utils;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

import org.jetbrains.annotations.NotNull;

public enum SkillStage implements StringRepresentable {
    NOVICE("novice"),
    APPRENTICE("apprentice"),
    JOURNEYMAN("journeyman"),
    MASTER("master");

    /**
     * Decoding matches those names exactly; encoding writes them back.
     */
    public static final Codec<SkillStage> CODEC = StringRepresentable.fromEnum(SkillStage::values);

    private final String serializedName;

    SkillStage(String serializedName) {
        this.serializedName = serializedName;
    }

    @Override
    public @NotNull String getSerializedName() {
        return this.serializedName;
    }
}
