/*
 * Represents one skill bonus tied to the career instance that granted it, carrying a value and a
 * disabled flag that can be toggled after creation. The career id and the value are fixed at
 * construction and only the flag changes. The codec stores all three fields, so a disabled
 * modifier stays disabled after a save and reload.
 */
package com.telnero.eisenkrone.data.skills;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;

public class AppliedSkillModifier {
    // Track which career gave this modifier
    private final UUID careerInstanceId;

    private final int value;

    public AppliedSkillModifier(UUID careerInstanceId, int value) {
        this.careerInstanceId = careerInstanceId;
        this.value = value;
        // New modifiers always start enabled; the flag can only change afterwards through
        // setDisabled.
        this.isDisabled = false;
    }

    public UUID getCareerInstanceId() {
        return careerInstanceId;
    }

    public int getValue() {
        return value;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
    }

    // Disabled modifiers are left out of skill totals
    private boolean isDisabled;

    /**
     * Private mirror of the object's state with one field per codec key; it exists only as the
     * shape the codec reads and writes.
     */
    private record AppliedSkillModifierData(UUID careerInstanceId, int value, boolean isDisabled) {
        public static final Codec<AppliedSkillModifierData> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        UUIDUtil.CODEC.fieldOf("careerInstanceId").forGetter(AppliedSkillModifierData::careerInstanceId),
                        Codec.INT.fieldOf("value").forGetter(AppliedSkillModifierData::value),
                        Codec.BOOL.fieldOf("isDisabled").forGetter(AppliedSkillModifierData::isDisabled)
                ).apply(instance, AppliedSkillModifierData::new)
        );
    }

    /**
     * Because the constructor always sets the flag to false, decoding must call setDisabled
     * afterwards to carry the stored flag over.
     */
    public static final Codec<AppliedSkillModifier> CODEC =
            AppliedSkillModifierData.CODEC.xmap(
                    data -> {
                        AppliedSkillModifier modifier = new AppliedSkillModifier(data.careerInstanceId(), data.value());
                        modifier.setDisabled(data.isDisabled());
                        return modifier;
                    },
                    modifier -> new AppliedSkillModifierData(modifier.getCareerInstanceId(), modifier.getValue(), modifier.isDisabled())
            );

}
