/*
 * Tracks one taken career: its id, a UUID, the skills, talents and bonus counts bought so far, and
 * whether it is current or finished. Each purchase method first calls its matching can-check
 * against the CareerDefinition and throws AdvanceLimitExceededException when refused, so callers
 * can test first or catch. hasCompletedAllAdvances compares purchase totals with the definition's
 * lists, and CareerContainer uses it to decide when the next career opens. The codec flattens the
 * bonus map into modifier-and-count entries and restores everything through package-private
 * methods that skip the checks.
 */
package com.telnero.eisenkrone.data.careers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.advances.AdvancesDefinition;
import com.telnero.eisenkrone.core.careers.CareerDefinition;
import com.telnero.eisenkrone.core.utils.AttributeModifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceLocation;

public class CareerInstance {
    /**
     * Random for a new career and carried through the codec, so identity survives saving and
     * loading.
     */
    private final UUID uuid;
    private final ResourceLocation careerId;
    private final List<ResourceLocation> purchasedSkills = new ArrayList<>();
    /**
     * Keyed by modifier with the number of times bought; lookups rely on AttributeModifier's
     * equals and hashCode.
     */
    private final Map<AttributeModifier, Integer> purchasedBonusCounts = new HashMap<>();
    private final List<String> purchasedTalents = new ArrayList<>();
    private boolean isCurrent;
    private boolean isFinished;

    public CareerInstance(ResourceLocation careerId) {
        // Delegates with a random UUID; the flag assignments below repeat the boolean defaults of
        // false.
        this(careerId, UUID.randomUUID());
        isCurrent = false;
        isFinished = false;
    }

    /**
     * Leaves both flags false; the codec calls this and sets them afterwards.
     */
    public CareerInstance(ResourceLocation careerId, UUID uuid) {
        this.careerId = careerId;
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }

    public ResourceLocation getCareerId() {
        return careerId;
    }

    public List<ResourceLocation> getPurchasedSkills() {
        // Immutable copies, so purchases change only through the purchase and restore methods.
        return List.copyOf(purchasedSkills);
    }

    public Map<AttributeModifier, Integer> getPurchasedBonusCounts() {
        return Map.copyOf(purchasedBonusCounts);
    }

    public List<String> getPurchasedTalents() {
        return List.copyOf(purchasedTalents);
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public boolean canPurchaseBonus(CareerDefinition definition, AttributeModifier bonus) {
        List<AttributeModifier> bonusList = definition.advances().bonus();
        // A bonus can be bought as many times as it appears in the career's bonus list
        int capSize = Collections.frequency(bonusList, bonus);
        // Example: a bonus listed twice and bought once gives 1 < 2, true; after a second buy 2 <
        // 2, false. A bonus absent from the list has cap 0 and can never be bought.
        return purchasedBonusCounts.getOrDefault(bonus, 0) < capSize;
    }

    public void purchaseBonus(CareerDefinition definition, AttributeModifier bonus) {
        if (canPurchaseBonus(definition, bonus)) {
            // merge stores 1 for a new key, otherwise adds 1 to the stored count.
            purchasedBonusCounts.merge(bonus, 1, Integer::sum);
        } else {
            throw new AdvanceLimitExceededException("Cap is reached");
        }
    }

    public boolean canPurchaseSkill(CareerDefinition definition, ResourceLocation skill) {
        List<ResourceLocation> reachableSkills = definition.advances().skills();
        // Each skill can be bought at most once, and only if this career lists it.
        return reachableSkills.contains(skill) && !purchasedSkills.contains(skill);
    }

    public void purchaseSkill(CareerDefinition definition, ResourceLocation skill) {
        if (canPurchaseSkill(definition, skill)) {
            purchasedSkills.add(skill);
        } else {
            throw new AdvanceLimitExceededException("Cap is reached");
        }
    }

    public boolean canPurchaseTalent(CareerDefinition definition, String talent) {
        List<String> reachableTalents = definition.advances().talents();
        // Same rule as skills: listed by the career and not yet bought.
        return reachableTalents.contains(talent) && !purchasedTalents.contains(talent);
    }

    public void purchaseTalent(CareerDefinition definition, String talent) {
        if (canPurchaseTalent(definition, talent)) {
            purchasedTalents.add(talent);
        } else {
            throw new AdvanceLimitExceededException("Cap is reached");
        }
    }

    /**
     * Completion is judged by sizes only: purchased talents and skills must equal the definition's
     * list sizes, and the summed bonus counts must equal the bonus list length. A definition with
     * all three lists empty counts as complete with nothing bought.
     */
    public boolean hasCompletedAllAdvances(CareerDefinition definition) {
        boolean allSkillsPurchased = false;
        boolean allBonusesPurchased = false;
        boolean allTalentsPurchased = false;
        AdvancesDefinition reachableAdvances = definition.advances();
        List<ResourceLocation> reachableSkills = reachableAdvances.skills();
        List<AttributeModifier> reachableBonus = reachableAdvances.bonus();
        List<String> reachableTalents = reachableAdvances.talents();
        int bonusesPurchased = 0;

        // Example: bonus list [a, a, b] with counts a=2 and b=1 sums to 3, matching its size of 3.
        for (int count : purchasedBonusCounts.values()) {
            bonusesPurchased += count;
        }

        if (reachableTalents.size() == purchasedTalents.size()) allTalentsPurchased = true;
        if (reachableSkills.size() == purchasedSkills.size()) allSkillsPurchased = true;
        if (bonusesPurchased == reachableBonus.size()) {
            allBonusesPurchased = true;
        }

        return allSkillsPurchased && allBonusesPurchased && allTalentsPurchased;
    }

    /**
     * The restore methods skip the can-checks and are package-private, for rebuilding saved state
     * only.
     */
    void restoreSkill(ResourceLocation skill) {
        purchasedSkills.add(skill);
    }

    void restoreTalent(String talent) {
        purchasedTalents.add(talent);
    }

    void restoreBonusCount(AttributeModifier modifier, int count) {
        // put overwrites, so a modifier repeated in saved data keeps its last count.
        purchasedBonusCounts.put(modifier, count);
    }

    /**
     * Serialized form of one map entry; the map is written as a list of these pairs.
     */
    private record PurchasedBonusEntry(AttributeModifier modifier, int count) {
        public static final Codec<PurchasedBonusEntry> CODEC = RecordCodecBuilder.create(purchasedBonusEntryInstance ->
                purchasedBonusEntryInstance.group(
                        AttributeModifier.CODEC.fieldOf("modifier").forGetter(PurchasedBonusEntry::modifier),
                        Codec.INT.fieldOf("count").forGetter(PurchasedBonusEntry::count)
                ).apply(purchasedBonusEntryInstance, PurchasedBonusEntry::new));
    }

    private record CareerInstanceData(UUID uuid, ResourceLocation careerId, List<ResourceLocation> purchasedSkills,
                                      List<PurchasedBonusEntry> purchasedBonusCounts, List<String> purchasedTalents,
                                      boolean isCurrent, boolean isFinished) {
        /**
         * Every key uses fieldOf, so saved data lacking any of them fails to decode, unlike the
         * optional fields in AncestryContainer.
         */
        public static final Codec<CareerInstanceData> CODEC = RecordCodecBuilder.create(careerInstanceDataInstance ->
                careerInstanceDataInstance.group(
                        UUIDUtil.CODEC.fieldOf("uuid").forGetter(CareerInstanceData::uuid),
                        ResourceLocation.CODEC.fieldOf("careerId").forGetter(CareerInstanceData::careerId),
                        ResourceLocation.CODEC.listOf().fieldOf("purchasedSkills").forGetter(CareerInstanceData::purchasedSkills),
                        PurchasedBonusEntry.CODEC.listOf().fieldOf("purchasedBonusCounts").forGetter(CareerInstanceData::purchasedBonusCounts),
                        Codec.STRING.listOf().fieldOf("purchasedTalents").forGetter(CareerInstanceData::purchasedTalents),
                        Codec.BOOL.fieldOf("isCurrent").forGetter(CareerInstanceData::isCurrent),
                        Codec.BOOL.fieldOf("isFinished").forGetter(CareerInstanceData::isFinished)
                ).apply(careerInstanceDataInstance, CareerInstanceData::new));
    }

    public static final Codec<CareerInstance> CODEC = CareerInstanceData.CODEC.xmap(
            data -> {
                CareerInstance careerInstance = new CareerInstance(data.careerId(), data.uuid());
                careerInstance.setFinished(data.isFinished());
                careerInstance.setCurrent(data.isCurrent());
                for (String entry : data.purchasedTalents()) {
                    careerInstance.restoreTalent(entry);
                }
                for (ResourceLocation entry : data.purchasedSkills()) {
                    careerInstance.restoreSkill(entry);
                }
                for (PurchasedBonusEntry entry : data.purchasedBonusCounts()) {
                    careerInstance.restoreBonusCount(entry.modifier(), entry.count());
                }

                return careerInstance;
            },
            careerInstance -> {
                List<PurchasedBonusEntry> bonusEntries = new ArrayList<>();
                // Map.copyOf has unspecified iteration order, so entry order in saved data can
                // vary between saves.
                for (var entry : careerInstance.getPurchasedBonusCounts().entrySet()) {
                    PurchasedBonusEntry bonus = new PurchasedBonusEntry(entry.getKey(), entry.getValue());
                    bonusEntries.add(bonus);
                }
                return new CareerInstanceData(
                        careerInstance.getUuid(),
                        careerInstance.getCareerId(),
                        careerInstance.getPurchasedSkills(),
                        bonusEntries,
                        careerInstance.getPurchasedTalents(),
                        careerInstance.isCurrent(),
                        careerInstance.isFinished()
                );
            }
    );
}
