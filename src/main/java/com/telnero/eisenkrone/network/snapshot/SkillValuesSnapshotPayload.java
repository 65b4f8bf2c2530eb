/*
 * Holds a skill's base and total numbers, which STREAM_CODEC writes as two fixed-width ints in
 * that order.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record SkillValuesSnapshotPayload(
        int base,
        int total
) {

    /**
     * SkillSnapshotPayload reuses this codec, so changing it also changes how skills are encoded.
     */
    public static final StreamCodec<ByteBuf, SkillValuesSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT, SkillValuesSnapshotPayload::base,
                    ByteBufCodecs.INT, SkillValuesSnapshotPayload::total,
                    SkillValuesSnapshotPayload::new
            );

}
