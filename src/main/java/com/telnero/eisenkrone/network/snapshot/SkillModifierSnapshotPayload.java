/*
 * Records one modifier applied to a skill, naming the source career and giving the integer amount.
 * These entries are listed under each SkillSnapshotPayload.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record SkillModifierSnapshotPayload(
        String sourceCareerName,
        int amount
) {

    /**
     * Encodes the name, then the amount, and decodes them in that order.
     */
    public static final StreamCodec<ByteBuf, SkillModifierSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, SkillModifierSnapshotPayload::sourceCareerName,
                    ByteBufCodecs.INT, SkillModifierSnapshotPayload::amount,
                    SkillModifierSnapshotPayload::new
            );

}
