/*
 * Tracks a character's progress in one skill: its stage, the modifiers applied to it and the
 * focuses bought for it. Each addModifierIntoList call both records a modifier and moves the stage
 * one step forward, so the two advance together. getTotal looks the skill up in SkillRegistry and
 * adds the primary attribute total from an AttributeContainer to the enabled modifiers, and focus
 * purchases are checked against the SkillDefinition's focus list. The codec restores saved state
 * through package-private methods that skip those checks and the stage advance.
 */
package com.telnero.eisenkrone.data.skills;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.skills.SkillDefinition;
import com.telnero.eisenkrone.core.skills.SkillRegistry;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.SkillStage;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.careers.AdvanceLimitExceededException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class SkillsInstance {
    // ResourceLocation id from SkillDefinition
    private final ResourceLocation skillId;

    private SkillStage currentStage;

    private final List<AppliedSkillModifier> skillModifiersList = new ArrayList<>();

    private final List<String> focusList = new ArrayList<>();

    public SkillsInstance(ResourceLocation skillId) {
        this.skillId = skillId;
        this.currentStage = SkillStage.NOVICE;
    }

    public ResourceLocation getSkillId() {
        return skillId;
    }

    public List<AppliedSkillModifier> getSkillModifiersList() {
        // Callers get an unmodifiable copy, so the list only grows through addModifierIntoList or
        // restoreModifier.
        return List.copyOf(skillModifiersList);
    }

    public SkillStage getCurrentStage() {
        return currentStage;
    }

    public List<String> getFocusList() {
        return List.copyOf(focusList);
    }

    public void setCurrentStage(SkillStage currentStage) {
        this.currentStage = currentStage;
    }

    /**
     * Adds a saved modifier without the MASTER check or stage advance, so loading does not move
     * the stage stored alongside it.
     */
    void restoreModifier(AppliedSkillModifier modifier) {
        skillModifiersList.add(modifier);
    }

    /**
     * Adds a saved focus without checking it against a SkillDefinition or for duplicates.
     */
    void restoreFocus(String focus) {
        focusList.add(focus);
    }

    public void addModifierIntoList(AppliedSkillModifier modifier) {
        // MASTER is rejected before anything is added, so a failed call leaves both the list and
        // the stage unchanged.
        if (currentStage == SkillStage.MASTER) {
            throw new IllegalStateException("Skill already at max stage");
        }

        skillModifiersList.add(modifier);

        // Advance to the next stage
        currentStage = SkillStage.values()[currentStage.ordinal() + 1];
    }

    /**
     * Disabled modifiers contribute nothing; modifiers of 5 and 10 with the 10 disabled sum to 5,
     * and an empty list sums to 0.
     */
    public int getSumModifiers() {
        int result = 0;

        for (AppliedSkillModifier m : skillModifiersList) {
            if (!m.isDisabled()) {
                result += m.getValue();
            }
        }

        return result;
    }

    public int getTotal(AttributeContainer attributeContainer) {
        SkillDefinition def = SkillRegistry.getById(skillId);

        if (def == null) {
            // An id with no registered definition fails here instead of yielding a total without
            // its attribute base.
            throw new IllegalStateException("Skill not found: " + skillId);
        }

        // Skill total = Primary Attribute + Skill Modifiers
        Attribute primaryAttr = def.primary_attr();

        int totalBase = attributeContainer.getTotal(primaryAttr);

        // With a primary attribute total of 30 and enabled modifiers summing to 5, the skill total
        // is 35.
        return getSumModifiers() + totalBase;
    }

    public boolean canPurchaseFocus(SkillDefinition definition, String focus) {
        // Can only buy focus if it's available for this skill and not already owned
        return definition.focuses().contains(focus) && !focusList.contains(focus);
    }

    public void purchaseFocus(SkillDefinition definition, String focus) {
        if (!canPurchaseFocus(definition, focus)) {
            // Thrown both when the definition does not offer the focus and when it is already
            // owned.
            throw new AdvanceLimitExceededException("Cannot purchase focus");
        }

        focusList.add(focus);
    }

    private record SkillsInstanceData(ResourceLocation skillId, SkillStage currentStage, List<AppliedSkillModifier> skillModifiersList, List<String> focusList) {
        public static final Codec<SkillsInstanceData> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        ResourceLocation.CODEC.fieldOf("skillId").forGetter(SkillsInstanceData::skillId),
                        SkillStage.CODEC.fieldOf("currentStage").forGetter(SkillsInstanceData::currentStage),
                        AppliedSkillModifier.CODEC.listOf().fieldOf("skillModifiersList").forGetter(SkillsInstanceData::skillModifiersList),
                        Codec.STRING.listOf().fieldOf("focusList").forGetter(SkillsInstanceData::focusList)
                ).apply(instance, SkillsInstanceData::new)
        );
    }

    public static final Codec<SkillsInstance> CODEC =
            SkillsInstanceData.CODEC.xmap(
                    data -> {
                        SkillsInstance skill = new SkillsInstance(data.skillId());
                        // The decoded stage is set directly, since restoring modifiers does not
                        // advance it.
                        skill.setCurrentStage(data.currentStage());

                        for (AppliedSkillModifier entry : data.skillModifiersList()) {
                            skill.restoreModifier(entry);
                        }

                        for (String entry : data.focusList()) {
                            skill.restoreFocus(entry);
                        }
                        return skill;
                    },
                    skill -> new SkillsInstanceData(skill.getSkillId(), skill.getCurrentStage(), skill.getSkillModifiersList(), skill.getFocusList())
            );
}
