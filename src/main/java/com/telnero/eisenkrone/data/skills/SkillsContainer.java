/*
 * Keeps the skills a character has learned, one SkillsInstance per skill id, and answers queries
 * about them such as how many focuses have been taken across all skills. canPurchaseFocus compares
 * that total against a cap taken from the Intelligence total in an AttributeContainer. For saving,
 * the map is turned into a list of id-and-instance entries and back, because the codec writes a
 * list rather than the map.
 */
package com.telnero.eisenkrone.data.skills;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class SkillsContainer {
    /**
     * Keys are each instance's own skill id, so one id maps to at most one instance.
     */
    private final Map<ResourceLocation, SkillsInstance> learnedSkills = new HashMap<>();

    public SkillsInstance getSkill(ResourceLocation skillId) {
        return learnedSkills.get(skillId);
    }

    public List<SkillsInstance> getLearnedSkills() {
        // Returns an unmodifiable snapshot that later changes to the container do not affect; its
        // order follows the HashMap and is unspecified.
        return List.copyOf(learnedSkills.values());
    }

    public void addSkill(SkillsInstance skill) {
        // Replaces any instance already stored under the same id.
        learnedSkills.put(skill.getSkillId(), skill);
    }

    public SkillsInstance getOrCreateSkill(ResourceLocation skillId) {
        // For an unknown id this creates a NOVICE-stage instance with no modifiers or focuses and
        // stores it before returning it.
        return learnedSkills.computeIfAbsent(skillId, SkillsInstance::new);
    }

    public boolean hasSkill(ResourceLocation skillId) {
        return learnedSkills.containsKey(skillId);
    }

    public int getCurrentFocusesLearned() {
        int result = 0;

        for (Map.Entry<ResourceLocation, SkillsInstance> entry : learnedSkills.entrySet()) {
            result += entry.getValue().getFocusList().size();
        }

        return result;
    }

    /**
     * Integer division truncates the cap: Intelligence 35 gives 3, so with 3 focuses already
     * learned across all skills this returns false; any Intelligence below 10 gives a cap of 0 and
     * always returns false.
     */
    public boolean canPurchaseFocus(AttributeContainer attributeContainer) {
        // Max focuses scale with Intelligence: one focus per 10 Intelligence
        int maxFocuses = attributeContainer.getTotal(Attribute.INTELLIGENCE) / 10;
        // Sums focus-list sizes across every learned skill, the same total
        // getCurrentFocusesLearned computes.
        int focusesLearned = 0;

        for (Map.Entry<ResourceLocation, SkillsInstance> entry : learnedSkills.entrySet()) {
            focusesLearned += entry.getValue().getFocusList().size();
        }

        if (focusesLearned >= maxFocuses) {
            return false;
        }

        return true;
    }

    private record LearnedSkillsEntry (ResourceLocation id, SkillsInstance skillsInstance) {
        public static final Codec<LearnedSkillsEntry> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        ResourceLocation.CODEC.fieldOf("id").forGetter(LearnedSkillsEntry::id),
                        SkillsInstance.CODEC.fieldOf("skillsInstance").forGetter(LearnedSkillsEntry::skillsInstance)
                ).apply(instance, LearnedSkillsEntry::new)
        );
    }

    private record SkillsContainerData(List<LearnedSkillsEntry> chosenSkills) {
        public static final Codec<SkillsContainerData> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        LearnedSkillsEntry.CODEC.listOf().fieldOf("chosenSkills").forGetter(SkillsContainerData::chosenSkills)
                ).apply(instance, SkillsContainerData::new)
        );
    }

    public static final Codec<SkillsContainer> CODEC =
            SkillsContainerData.CODEC.xmap(
                    data -> {
                        SkillsContainer skillsContainer = new SkillsContainer();
                        // The entry's stored id is not read; each instance is keyed by its own
                        // skill id, and when two entries share an id the later one replaces the
                        // earlier.
                        for (LearnedSkillsEntry entry : data.chosenSkills()) {
                            skillsContainer.addSkill(entry.skillsInstance());
                        }

                        return skillsContainer;
                    },
                    skillsContainer -> {
                        List<LearnedSkillsEntry> entries = new ArrayList<>();

                        for (SkillsInstance instance : skillsContainer.getLearnedSkills()) {
                            entries.add(new LearnedSkillsEntry(instance.getSkillId(), instance));
                        }

                        return new SkillsContainerData(entries);
                    }
            );
}
