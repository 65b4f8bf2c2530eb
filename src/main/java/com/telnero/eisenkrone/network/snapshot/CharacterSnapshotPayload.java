/*
 * Bundles a full character view into one custom packet: the identity block, career traits, and
 * lists of attributes, skills, talents and focuses. Each part is encoded by its own record's
 * codec. STREAM_CODEC composes those nested codecs, and type() returns TYPE so the network layer
 * can match incoming bytes with this codec.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record CharacterSnapshotPayload(
        CharacterIdentitySnapshotPayload identity,
        List<AttributeSnapshotPayload> attributes,
        List<SkillSnapshotPayload> skills,
        CareerTraitsSnapshotPayload careerTraits,
        List<TalentSnapshotPayload> talents,
        List<FocusSnapshotPayload> focuses
) implements CustomPacketPayload {

    /**
     * Payload identifier eisenkrone:character_snapshot. type() returns it so the channel can pick
     * STREAM_CODEC when decoding.
     */
    public static final Type<CharacterSnapshotPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("eisenkrone", "character_snapshot"));

    /**
     * Six components in a row, four of them lists, each prefixed by its length. Readers decode
     * them in exactly this sequence.
     */
    public static final StreamCodec<ByteBuf, CharacterSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    CharacterIdentitySnapshotPayload.STREAM_CODEC, CharacterSnapshotPayload::identity,
                    AttributeSnapshotPayload.STREAM_CODEC.apply(ByteBufCodecs.list()), CharacterSnapshotPayload::attributes,
                    SkillSnapshotPayload.STREAM_CODEC.apply(ByteBufCodecs.list()), CharacterSnapshotPayload::skills,
                    CareerTraitsSnapshotPayload.STREAM_CODEC, CharacterSnapshotPayload::careerTraits,
                    TalentSnapshotPayload.STREAM_CODEC.apply(ByteBufCodecs.list()), CharacterSnapshotPayload::talents,
                    FocusSnapshotPayload.STREAM_CODEC.apply(ByteBufCodecs.list()), CharacterSnapshotPayload::focuses,
                    CharacterSnapshotPayload::new
            );

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
