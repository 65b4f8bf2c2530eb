/*
 * Groups the character's identity fields for the snapshot: ancestry, selected trait, current and
 * past career names, experience and a career-change flag. STREAM_CODEC serializes all of them in
 * component order.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record CharacterIdentitySnapshotPayload(
        String ancestryName,
        String selectedTrait,
        String currentCareerName,
        List<String> pastCareerNames,
        int curExp,
        boolean canChangeCareer
) {

    public static final StreamCodec<ByteBuf, CharacterIdentitySnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, CharacterIdentitySnapshotPayload::ancestryName,
                    ByteBufCodecs.STRING_UTF8, CharacterIdentitySnapshotPayload::selectedTrait,
                    ByteBufCodecs.STRING_UTF8, CharacterIdentitySnapshotPayload::currentCareerName,
                    ByteBufCodecs.STRING_UTF8.apply(ByteBufCodecs.list()), CharacterIdentitySnapshotPayload::pastCareerNames,
                    ByteBufCodecs.INT, CharacterIdentitySnapshotPayload::curExp,
                    ByteBufCodecs.BOOL, CharacterIdentitySnapshotPayload::canChangeCareer,
                    CharacterIdentitySnapshotPayload::new
            );

}
