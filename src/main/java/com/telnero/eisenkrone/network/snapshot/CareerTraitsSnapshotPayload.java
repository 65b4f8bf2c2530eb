/*
 * Holds three trait strings that are sent as part of CharacterSnapshotPayload, encoded by
 * STREAM_CODEC as consecutive UTF-8 strings.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record CareerTraitsSnapshotPayload(
        String careerTrait,
        String specialTrait,
        String drawback
) {

    /**
     * Each string is written with a length prefix, so none of the three may be null when encoding.
     * Decoding rebuilds them in this same order.
     */
    public static final StreamCodec<ByteBuf, CareerTraitsSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, CareerTraitsSnapshotPayload::careerTrait,
                    ByteBufCodecs.STRING_UTF8, CareerTraitsSnapshotPayload::specialTrait,
                    ByteBufCodecs.STRING_UTF8, CareerTraitsSnapshotPayload::drawback,
                    CareerTraitsSnapshotPayload::new
            );

}
