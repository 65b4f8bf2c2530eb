/*
 * Declares five entity data attachments in the mod's namespace. Each one is built from its
 * container's no-arg factory, saved with that container's codec and copied across death. The
 * register only takes effect after Eisenkrone's constructor attaches it to the mod event bus, and
 * resolving one of these suppliers before registration has run fails.
 */
package com.telnero.eisenkrone.data;

import com.telnero.eisenkrone.Eisenkrone;
import com.telnero.eisenkrone.data.ancestry.AncestryContainer;
import com.telnero.eisenkrone.data.attributes.AttributeContainer;
import com.telnero.eisenkrone.data.careers.CareerContainer;
import com.telnero.eisenkrone.data.general.GeneralContainer;
import com.telnero.eisenkrone.data.skills.SkillsContainer;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Eisenkrone.MODID);

    /**
     * The factory gives a fresh default container to any holder that has no saved data. serialize
     * makes the data persist with the holder's save, and copyOnDeath carries it over to the player
     * recreated after death.
     */
    public static final Supplier<AttachmentType<AttributeContainer>> ATTRIBUTES =
            ATTACHMENT_TYPES.register("attributes", () -> AttachmentType.builder(AttributeContainer::new).
                    serialize(AttributeContainer.CODEC)
                    .copyOnDeath()
                    .build());

    public static final Supplier<AttachmentType<GeneralContainer>> GENERAL =
            ATTACHMENT_TYPES.register("general", () -> AttachmentType.builder(GeneralContainer::new).
                    serialize(GeneralContainer.CODEC)
                    .copyOnDeath()
                    .build());

    public static final Supplier<AttachmentType<CareerContainer>> CAREERS =
            ATTACHMENT_TYPES.register("careers", () -> AttachmentType.builder(CareerContainer::new).
                    serialize(CareerContainer.CODEC)
                    .copyOnDeath()
                    .build());

    /**
     * The register name becomes the path of the attachment's id under the mod namespace.
     */
    public static final Supplier<AttachmentType<SkillsContainer>> SKILLS =
            ATTACHMENT_TYPES.register("skills", () -> AttachmentType.builder(SkillsContainer::new).
                    serialize(SkillsContainer.CODEC)
                    .copyOnDeath()
                    .build());

    public static final Supplier<AttachmentType<AncestryContainer>> ANCESTRY =
            ATTACHMENT_TYPES.register("ancestry", () -> AttachmentType.builder(AncestryContainer::new).
                    serialize(AncestryContainer.CODEC)
                    .copyOnDeath()
                    .build());
}
