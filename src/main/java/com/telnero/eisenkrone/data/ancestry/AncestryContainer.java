/*
 * Holds a character's chosen ancestry id and trait string, and converts them to and from saved
 * data through a codec. Decoding passes through a private record codec whose absent keys fall back
 * to the placeholder values, then copies both values into a new container. Encoding maps each null
 * field to the same placeholder, so an unset container and a freshly decoded one save identically.
 */
package com.telnero.eisenkrone.data.ancestry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

public class AncestryContainer {
    /**
     * The saved values of an ancestry and a trait not yet chosen.
     */
    private static final ResourceLocation NO_ANCESTRY = ResourceLocation.fromNamespaceAndPath("eisenkrone", "none");
    private static final String NO_TRAIT = "eisenkrone:none_talent";

    /**
     * Null on a container made with the constructor until a setter runs; after decoding it is
     * never null, because an absent key takes the placeholder.
     */
    private ResourceLocation ancestryId;
    /**
     * Free-form string rather than a ResourceLocation, so the codec does not check its format.
     */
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
     * Using optionalFieldOf means saved data lacking either key still loads rather than failing,
     * with that key taking its placeholder.
     */
    private record AncestryContainerData(ResourceLocation ancestryId, String selectedTrait) {

        public static final Codec<AncestryContainerData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.optionalFieldOf("ancestryId", NO_ANCESTRY).forGetter(AncestryContainerData::ancestryId),
                Codec.STRING.optionalFieldOf("selectedTrait", NO_TRAIT).forGetter(AncestryContainerData::selectedTrait)
        ).apply(instance, AncestryContainerData::new));
    }

    /**
     * Decoding copies both values into a fresh container. Encoding reads them back through the
     * getters, writing a value not yet chosen as its field's default.
     */
    public static final Codec<AncestryContainer> CODEC = AncestryContainerData.CODEC.xmap(
            data -> {
                AncestryContainer container = new AncestryContainer();
                container.setSelectedTrait(data.selectedTrait());
                container.setAncestryId(data.ancestryId());
                return container;
            },
            container -> new AncestryContainerData(Objects.requireNonNullElse(container.getAncestryId(), NO_ANCESTRY),
                    Objects.requireNonNullElse(container.getSelectedTrait(), NO_TRAIT))
    );
}
