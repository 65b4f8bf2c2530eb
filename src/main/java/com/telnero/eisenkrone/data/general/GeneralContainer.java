/*
 * Holds one experience-point balance that can be set, increased or spent, and serialises it
 * through a codec as a single "exp" integer field.
 */
package com.telnero.eisenkrone.data.general;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public class GeneralContainer {
    private int exp = 0;

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void addExp(int exp) {
        this.exp += exp;
    }

    /**
     * Deducts only when the balance covers the cost, and returns no signal either way; with exp
     * 50, purchase(60) leaves 50 unchanged while purchase(50) leaves 0.
     */
    public void purchase(int value) {
        if (this.exp >= value) {
            this.exp -= value;
        }
    }

    private record GeneralContainerData(int exp) {
        public static final Codec<GeneralContainerData> CODEC = RecordCodecBuilder.create(instance ->
                instance.group(
                        Codec.INT.fieldOf("exp").forGetter(GeneralContainerData::exp)
                ).apply(instance, GeneralContainerData::new)
        );
    }

    /**
     * Decoding builds a fresh container at zero and then sets the stored balance on it.
     */
    public static final Codec<GeneralContainer> CODEC =
            GeneralContainerData.CODEC.xmap(
                    data -> {
                        GeneralContainer generalContainer = new GeneralContainer();
                        generalContainer.setExp(data.exp());
                        return generalContainer;
                    },
                    generalContainer -> new GeneralContainerData(generalContainer.getExp())
            );
}
