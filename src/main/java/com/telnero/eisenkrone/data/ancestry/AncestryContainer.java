package com.telnero.eisenkrone.data.ancestry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.resources.ResourceLocation;

public class AncestryContainer {
    private ResourceLocation ancestryId;
    private String selectedTrait;

    public ResourceLocation getAncestryId() {
        return ancestryId;
    }

    public String getSelectedTrait() {
        return selectedTrait;
    }

    public void setAncestryId(ResourceLocation ancestryId) {
        this.ancestryId = ancestryId;
    }

    public void setSelectedTrait(String selectedTrait) {
        this.selectedTrait = selectedTrait;
    }

    /**
     * Serialized form only. A missing field decodes to its default, so decoding never leaves
     * either value null.
     */
    private record AncestryContainerData(ResourceLocation ancestryId, String selectedTrait) {

        public static final Codec<AncestryContainerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.optionalFieldOf("ancestryId", ResourceLocation.fromNamespaceAndPath("eisenkrone", "none")).forGetter(AncestryContainerData::ancestryId),
                Codec.STRING.optionalFieldOf("selectedTrait", "eisenkrone:none_talent").forGetter(AncestryContainerData::selectedTrait)
        ).apply(instance, AncestryContainerData::new));
    }

    /**
     * Decoding copies both values into a fresh container. Encoding reads them back through the
     * getters.
     */
    public static final Codec<AncestryContainer> CODEC = AncestryContainerData.CODEC.xmap(
            data -> {
                AncestryContainer modifier = new AncestryContainer();
                modifier.setSelectedTrait(data.selectedTrait());
                modifier.setAncestryId(data.ancestryId());
                return modifier;
            },
            modifier -> new AncestryContainerData(modifier.getAncestryId(),
                    modifier.getSelectedTrait())
    );
}
