/*
 * Represents one entry of the snapshot's talent list: its name plus two primitive flags.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record TalentSnapshotPayload(
        String talentName,
        boolean owned,
        boolean canPurchase
) {

    /**
     * Encodes the name as a length-prefixed UTF-8 string, followed by two booleans. Decoding reads
     * them back in that order.
     */
    public static final StreamCodec<ByteBuf, TalentSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, TalentSnapshotPayload::talentName,
                    ByteBufCodecs.BOOL, TalentSnapshotPayload::owned,
                    ByteBufCodecs.BOOL, TalentSnapshotPayload::canPurchase,
                    TalentSnapshotPayload::new
            );

}
