/*
 * Keeps the ordered list of careers a character has taken, at most three, with the newest last and
 * marked current. addCareer starts the first career directly and opens a later one only once the
 * last career has bought every advance its registry definition lists, marking that career finished
 * and no longer current. The codec rebuilds the list in saved order through restoreCareer, which
 * skips those rules and keeps each saved flag. The reached-cap flag is not among the encoded
 * fields.
 */
package com.telnero.eisenkrone.data.careers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.telnero.eisenkrone.core.careers.CareerRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class CareerContainer {
    /**
     * Order matters: addCareer treats the last element as the career to check for completion.
     */
    private final List<CareerInstance> chosenCareers = new ArrayList<>();
    boolean isReachedCap;

    public List<CareerInstance> getChosenCareers() {
        // Returns an unmodifiable snapshot, so the list changes only through this class's methods.
        return List.copyOf(chosenCareers);
    }

    public boolean isReachedCap() {
       return isReachedCap;
    }

    public void setReachedCap(boolean reachedCap) {
        isReachedCap = reachedCap;
    }

    public void addCareer(ResourceLocation careerId) {
        CareerInstance newCareer = new CareerInstance(careerId);

        // The first career has no prerequisite, so it becomes current at once.
        if (chosenCareers.isEmpty()) {
            newCareer.setCurrent(true);
            chosenCareers.add(newCareer);
            return;
        }

        CareerInstance currentCareer = chosenCareers.getLast();
        // At most three careers can be taken
        if (chosenCareers.size() >= 3) return;

        // If the last career still has advances left, the call does nothing and signals nothing.
        // Example: with two careers and the second incomplete, a third id is dropped; once the
        // second is complete, it is finished and the new one appended.
        if (currentCareer.hasCompletedAllAdvances(CareerRegistry.getById(currentCareer.getCareerId()))) {
            currentCareer.setFinished(true);
            currentCareer.setCurrent(false);
            newCareer.setCurrent(true);
            chosenCareers.add(newCareer);
        }
    }

    public CareerInstance returnCurrentCareer() {
        // Linear scan returning the first entry marked current, or null when the list is empty or
        // none is marked.
        for (CareerInstance careerInstance : chosenCareers) {
            if (careerInstance.isCurrent()) {
                return careerInstance;
            }
        }
        return null;
    }

    public void removeCareer(CareerInstance instance) {
        // CareerInstance does not override equals, so this removes only that exact object.
        chosenCareers.remove(instance);
    }

    /**
     * Used only by the codec: appends without the three-career cap or the completion check.
     */
    void restoreCareer(CareerInstance instance) {
        chosenCareers.add(instance);
    }

    private record CareerContainerData(List<CareerInstance> chosenCareers) {
        public static final Codec<CareerContainerData> CODEC = RecordCodecBuilder.create(careerContainerDataInstance ->
                careerContainerDataInstance.group(
                        CareerInstance.CODEC.listOf().fieldOf("chosenCareers").forGetter(CareerContainerData::chosenCareers)
                ).apply(careerContainerDataInstance, CareerContainerData::new));
    }

    public static final Codec<CareerContainer> CODEC = CareerContainerData.CODEC.xmap(
            data -> {
                CareerContainer careerContainer = new CareerContainer();
                for (CareerInstance instance : data.chosenCareers()) {
                    careerContainer.restoreCareer(instance);
                }
                return careerContainer;
            },
            careerContainer -> new CareerContainerData(careerContainer.getChosenCareers())
    );
}
