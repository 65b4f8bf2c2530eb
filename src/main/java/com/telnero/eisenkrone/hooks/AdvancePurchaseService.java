/*
 * Spends a player's experience on career advances (skill ranks, attribute bonuses, talents and
 * skill focuses), seeds a new character's base attributes, ancestry modifiers, trait and common
 * skills, and builds the character snapshot payload. Each purchase method calls chargeExperience
 * before touching the career record or containers, so nothing changes when the player cannot pay.
 * The advance cost grows with the number of careers chosen. buildSnapshot reads the player's
 * attachments and works out, for each attribute, skill, talent and focus, whether the current
 * career still allows buying it. All methods are static and the class keeps no state of its own.
 */
package com.telnero.eisenkrone.hooks;

import com.mojang.logging.LogUtils;
import com.telnero.eisenkrone.core.ancestry.AncestryDefinition;
import com.telnero.eisenkrone.core.ancestry.AncestryRegistry;
import com.telnero.eisenkrone.core.careers.CareerDefinition;
import com.telnero.eisenkrone.core.careers.CareerRegistry;
import com.telnero.eisenkrone.core.skills.SkillDefinition;
import com.telnero.eisenkrone.core.skills.SkillRegistry;
import com.telnero.eisenkrone.core.skills.SkillType;
import com.telnero.eisenkrone.core.utils.Attribute;
import com.telnero.eisenkrone.core.utils.AttributeModifier;
import com.telnero.eisenkrone.core.utils.SkillStage;
import com.telnero.eisenkrone.data.ModAttachments;
import com.telnero.eisenkrone.data.ancestry.AncestryContainer;
import com.telnero.eisenkrone.data.attributes.AppliedModifier;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.attributes.AttributeInstance;
import com.telnero.eisenkrone.data.careers.CareerContainer;
import com.telnero.eisenkrone.data.careers.CareerInstance;
import com.telnero.eisenkrone.data.general.GeneralContainer;
import com.telnero.eisenkrone.data.skills.AppliedSkillModifier;
import com.telnero.eisenkrone.data.skills.SkillsContainer;
import com.telnero.eisenkrone.data.skills.SkillsInstance;
import com.telnero.eisenkrone.network.snapshot.AttributeSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.CareerTraitsSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.CharacterIdentitySnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.CharacterSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.FocusSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.SkillModifierSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.SkillSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.SkillValuesSnapshotPayload;
import com.telnero.eisenkrone.network.snapshot.TalentSnapshotPayload;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class AdvancePurchaseService {

    /**
     * Pays first, then records the purchase on the career instance and adds a +10 skill modifier.
     * The modifier is tagged with that instance's UUID, which buildSnapshot later turns back into
     * a career name.
     */
    public static void purchaseSkillAdvance(CareerInstance careerInstance, CareerDefinition definition, ResourceLocation skill, SkillsContainer skillsContainer, GeneralContainer general, CareerContainer careerContainer) {
        if (!chargeExperience(general, careerContainer)) return;

        careerInstance.purchaseSkill(definition, skill);
        SkillsInstance skillsInstance = skillsContainer.getOrCreateSkill(skill);
        // Every skill advance is worth a flat 10; the UUID ties the modifier to the career
        // instance that granted it.
        AppliedSkillModifier appliedSkillModifier = new AppliedSkillModifier(careerInstance.getUuid(), 10);
        skillsInstance.addModifierIntoList(appliedSkillModifier);
    }

    public static void purchaseBonusAdvance(CareerInstance careerInstance, CareerDefinition definition, AttributeModifier bonus, AttributeContainer attributeContainer, GeneralContainer general, CareerContainer careerContainer) {
        if (!chargeExperience(general, careerContainer)) return;

        careerInstance.purchaseBonus(definition, bonus);
        AttributeInstance attributeInstance = attributeContainer.get(bonus.attribute());
        // The source id embeds the career instance UUID, giving
        // "eisenkrone:career_instance/<uuid>", so bonuses bought in different career instances
        // carry distinct sources.
        AppliedModifier appliedModifier = new AppliedModifier(ResourceLocation.fromNamespaceAndPath("eisenkrone", "career_instance/" + careerInstance.getUuid()), bonus.amount());
        attributeInstance.addModifier(appliedModifier);
    }

    /**
     * A talent purchase changes only the career instance, which is where buildSnapshot looks when
     * it decides ownership.
     */
    public static void purchaseTalentAdvance(CareerInstance careerInstance, CareerDefinition definition, String talent, GeneralContainer general, CareerContainer careerContainer) {
        if (!chargeExperience(general, careerContainer)) return;

        careerInstance.purchaseTalent(definition, talent);
    }

    /**
     * Every ancestry modifier is added under the same "eisenkrone:ancestry" source, whatever
     * attribute it targets.
     */
    public static void applyAncestryModifiers(AncestryDefinition definition, AttributeContainer attributeContainer) {
        ResourceLocation source = ResourceLocation.fromNamespaceAndPath("eisenkrone", "ancestry");
        for (AttributeModifier modifier : definition.modifiers()) {
            AttributeInstance attributeInstance = attributeContainer.get(modifier.attribute());
            AppliedModifier appliedModifier = new AppliedModifier(source, modifier.amount());
            attributeInstance.addModifier(appliedModifier);
        }
    }

    public static void setBaseAttributes(AttributeContainer attributeContainer) {
        for (Attribute attribute : Attribute.values()) {
            // nextInt(1, 11) yields 1 to 10, so three rolls plus 25 give 28 to 55. For example,
            // rolls of 4, 7 and 9 set a base of 45.
            int baseAttr = ThreadLocalRandom.current().nextInt(1, 11) + ThreadLocalRandom.current().nextInt(1, 11) + ThreadLocalRandom.current().nextInt(1, 11) + 25;
            AttributeInstance attributeInstance = attributeContainer.get(attribute);
            attributeInstance.setBase(baseAttr);
        }
    }

    /**
     * The trait is picked uniformly by index. nextInt throws IllegalArgumentException if the trait
     * list is empty, because the bound must be positive.
     */
    public static String rollAncestryTrait(AncestryDefinition definition) {
        int countTraits = definition.traits().size();
        int currentIndex = ThreadLocalRandom.current().nextInt(countTraits);
        return definition.traits().get(currentIndex);
    }

    /**
     * The cost is 100 per chosen career, so a third career makes each advance cost 300, and no
     * careers makes it 0.
     */
    public static int calculateAdvanceCost(CareerContainer careerContainer) {
        return 100 * careerContainer.getChosenCareers().size();
    }

    private static boolean chargeExperience(GeneralContainer general, CareerContainer careerContainer) {
        int cost = calculateAdvanceCost(careerContainer);
        // If the player is short, experience is left untouched and the purchase is skipped. An
        // exact balance is enough: 300 exp against a 300 cost leaves 0.
        if (general.getExp() < cost) return false;
        general.setExp(general.getExp() - cost);
        return true;
    }

    /**
     * Walks the whole skill registry so that every COMMON skill has an instance in the container.
     */
    public static void initializeCommonSkills(SkillsContainer skillsContainer) {
        for (Map.Entry<ResourceLocation, SkillDefinition> entry : SkillRegistry.getAllEntries().entrySet()) {
            if (entry.getValue().type() == SkillType.COMMON) {
                skillsContainer.getOrCreateSkill(entry.getKey());
            }
        }
    }

    public static void purchaseFocusAdvance(SkillsContainer skillsContainer, String focus, SkillDefinition skillDefinition, AttributeContainer attributeContainer, GeneralContainer generalContainer, CareerContainer careerContainer, ResourceLocation skillId) {
        // The checks run in order: the container-wide focus allowance against attributes, then
        // ownership of the skill, then the skill's own rule for this focus. Experience is charged
        // only after all of them pass.
        if (!skillsContainer.canPurchaseFocus(attributeContainer) || !skillsContainer.hasSkill(skillId)) return;
        SkillsInstance skillsInstance = skillsContainer.getSkill(skillId);
        if (!skillsInstance.canPurchaseFocus(skillDefinition, focus)) return;
        if (!chargeExperience(generalContainer, careerContainer)) return;
        skillsInstance.purchaseFocus(skillDefinition, focus);
    }

    /**
     * Falls back to "?" when no chosen career has this UUID or its definition is absent from the
     * registry.
     */
    private static String resolveCareerInstanceName(CareerContainer careerContainer, UUID careerInstanceId) {
        for (CareerInstance instance : careerContainer.getChosenCareers()) {
            if (instance.getUuid().equals(careerInstanceId)) {
                CareerDefinition definition = CareerRegistry.getById(instance.getCareerId());
                return definition != null ? definition.display_name() : "?";
            }
        }
        return "?";
    }

    /**
     * Returns null until character creation has produced a current career, so callers must handle
     * null. All other data comes from the player's five attachments.
     */
    public static CharacterSnapshotPayload buildSnapshot(ServerPlayer player) {
        AncestryContainer ancestryContainer = player.getData(ModAttachments.ANCESTRY.get());
        AttributeContainer attributeContainer = player.getData(ModAttachments.ATTRIBUTES.get());
        CareerContainer careerContainer = player.getData(ModAttachments.CAREERS.get());
        SkillsContainer skillsContainer = player.getData(ModAttachments.SKILLS.get());
        GeneralContainer generalContainer = player.getData(ModAttachments.GENERAL.get());

        // Debug logging lists every learned skill on each snapshot build.
        LogUtils.getLogger().info("[DEBUG] SkillsContainer at buildSnapshot(): {} learned skills", skillsContainer.getLearnedSkills().size());
        for (SkillsInstance instance : skillsContainer.getLearnedSkills()) {
            LogUtils.getLogger().info("[DEBUG]   - {}", instance.getSkillId());
        }

        CareerInstance currentCareer = careerContainer.returnCurrentCareer();
        if (currentCareer == null) {
            LogUtils.getLogger().info("Cannot build snapshot: no current career (character creation not finished)");
            return null;
        }
        CareerDefinition careerDefinition = CareerRegistry.getById(currentCareer.getCareerId());
        String careerName = careerDefinition.display_name();
        // One cost applies to every advance right now, so the same value is attached to each
        // attribute entry.
        int advanceCost = calculateAdvanceCost(careerContainer);

        List<AttributeSnapshotPayload> attributesSnapshot = new ArrayList<>();
        for (Attribute attribute : Attribute.values()) {
            AttributeInstance attributeInstance = attributeContainer.get(attribute);
            int base = attributeInstance.getBase();
            int total = attributeInstance.getTotal();
            boolean canPurchase = false;

            // An attribute is purchasable if any bonus in the current career targets it and the
            // instance still allows that bonus. The first match is enough.
            for (AttributeModifier bonus : careerDefinition.advances().bonus()) {
                if (bonus.attribute() == attribute && currentCareer.canPurchaseBonus(careerDefinition, bonus)) {
                    canPurchase = true;
                    break;
                }
            }

            attributesSnapshot.add(new AttributeSnapshotPayload(attribute.name(), base, total, canPurchase, advanceCost));
        }

        AncestryDefinition ancestryDefinition = AncestryRegistry.getById(ancestryContainer.getAncestryId());
        String ancestryName = ancestryDefinition.display_name();
        String selectedTrait = ancestryContainer.getSelectedTrait();

        List<String> pastCareerNames = new ArrayList<>();
        // Past careers are the chosen careers not flagged current, kept in the container's order.
        for (CareerInstance instance : careerContainer.getChosenCareers()) {
            if (!instance.isCurrent()) {
                pastCareerNames.add(CareerRegistry.getById(instance.getCareerId()).display_name());
            }
        }

        List<SkillSnapshotPayload> skills = new ArrayList<>();

        // Takes the union of the current career's skill advances and every learned skill, so each
        // id appears once. HashSet iteration does not keep a fixed order.
        Set<ResourceLocation> relevantSkillIds = new HashSet<>(careerDefinition.advances().skills());
        for (SkillsInstance instance : skillsContainer.getLearnedSkills()) {
            relevantSkillIds.add(instance.getSkillId());
        }

        for (ResourceLocation skillId : relevantSkillIds) {
            SkillDefinition skillDef = SkillRegistry.getById(skillId);
            // An id with no registry definition is skipped with a warning instead of failing the
            // whole snapshot.
            if (skillDef == null) {
                LogUtils.getLogger().warn("Skipping skill {} in character snapshot: no SkillDefinition found in SkillRegistry", skillId);
                continue;
            }

            boolean owned = skillsContainer.hasSkill(skillId);
            // Skills the player does not own are sent with base and total of 0 and no modifiers.
            int base = 0;
            int total = 0;
            List<SkillModifierSnapshotPayload> modifierSnapshots = new ArrayList<>();

            if (owned) {
                SkillsInstance instance = skillsContainer.getSkill(skillId);
                total = instance.getTotal(attributeContainer);
                // Base is the total of the skill's primary attribute, while total comes from the
                // skill instance, which is given the attribute container.
                base = attributeContainer.getTotal(skillDef.primary_attr());

                for (AppliedSkillModifier modifier : instance.getSkillModifiersList()) {
                    // Disabled modifiers are left out; enabled ones are labelled with the name of
                    // the career instance that granted them.
                    if (modifier.isDisabled()) continue;
                    String sourceCareerName = resolveCareerInstanceName(careerContainer, modifier.getCareerInstanceId());
                    modifierSnapshots.add(new SkillModifierSnapshotPayload(sourceCareerName, modifier.getValue()));
                }
            }

            // Only skills listed in the current career's advances can be bought, and then only if
            // the career instance still permits it.
            boolean canPurchase = careerDefinition.advances().skills().contains(skillId) && currentCareer.canPurchaseSkill(careerDefinition, skillId);

            skills.add(new SkillSnapshotPayload(skillDef.display_name(), skillId.toString(), new SkillValuesSnapshotPayload(base, total), owned, canPurchase, modifierSnapshots));
        }

        List<TalentSnapshotPayload> talents = new ArrayList<>();
        // LinkedHashSet puts the current career's talents first, in definition order, then talents
        // bought in any career, each listed once.
        Set<String> relevantTalentNames = new LinkedHashSet<>(careerDefinition.advances().talents());
        for (CareerInstance instance : careerContainer.getChosenCareers()) {
            relevantTalentNames.addAll(instance.getPurchasedTalents());
        }

        for (String talent : relevantTalentNames) {
            // A talent can only be purchased once across the entire careers, and
            // a talent purchased in a past career cannot be purchased in another career path
            boolean owned = false;
            for (CareerInstance instance : careerContainer.getChosenCareers()) {
                if (instance.getPurchasedTalents().contains(talent)) {
                    owned = true;
                    break;
                }
            }
            // A talent owned through any career is never offered again, even when the current
            // career lists it.
            boolean canPurchase = !owned && currentCareer.canPurchaseTalent(careerDefinition, talent);
            talents.add(new TalentSnapshotPayload(talent, owned, canPurchase));
        }

        // The identity carries current experience and whether the current career has completed all
        // its advances.
        CharacterIdentitySnapshotPayload identity = new CharacterIdentitySnapshotPayload(ancestryName, selectedTrait, careerName, pastCareerNames, generalContainer.getExp(), currentCareer.hasCompletedAllAdvances(careerDefinition));
        CareerTraitsSnapshotPayload careerTraits = new CareerTraitsSnapshotPayload(careerDefinition.career_trait(), careerDefinition.special_trait(), careerDefinition.drawback());

        List<FocusSnapshotPayload> focuses = new ArrayList<>();

        // Integer division sets the focus cap, so an Intelligence total of 47 allows 4 focuses.
        // Once that many are learned only the learned focuses are sent.
        int maxFocuses = attributeContainer.get(Attribute.INTELLIGENCE).getTotal() / 10;
        // Learned focuses are listed for every learned skill, whether or not the cap has been
        // reached.
        for (SkillsInstance instance : skillsContainer.getLearnedSkills()) {
            SkillDefinition skillDefinition = SkillRegistry.getById(instance.getSkillId());

            // learned focuses (non-purchasable, shown for reference)
            for (String learnedFocus : instance.getFocusList()) {
                focuses.add(new FocusSnapshotPayload(learnedFocus, true, false));
            }

            // available focuses (purchasable on higher-than-Novice skills with a definition, below the cap)
            if (skillDefinition != null && instance.getCurrentStage() != SkillStage.NOVICE && skillsContainer.getCurrentFocusesLearned() < maxFocuses) {
                for (String focus : skillDefinition.focuses()) {
                    if (!instance.getFocusList().contains(focus)) {
                        // Each focus not yet learned is listed, with purchasability decided by the
                        // skill instance's own rule.
                        focuses.add(new FocusSnapshotPayload(focus, false, instance.canPurchaseFocus(skillDefinition, focus)));
                    }
                }
            }
        }

        // The payload bundles identity, attributes, skills, career traits, talents and focuses in
        // that constructor order.
        return new CharacterSnapshotPayload(identity, attributesSnapshot, skills, careerTraits, talents, focuses);
    }
}
