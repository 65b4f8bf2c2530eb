/*
 * Carries one attribute row of a character snapshot over the network. STREAM_CODEC writes and
 * reads the five fields in declaration order, and the record is nested inside the attribute list
 * of CharacterSnapshotPayload.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record AttributeSnapshotPayload(
        String attributeName,
        int base,
        int total,
        boolean canPurchase,
        int purchaseCost
) {

    /**
     * Field order here is the wire order, so moving a line changes the format on both ends.
     */
    public static final StreamCodec<ByteBuf, AttributeSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, AttributeSnapshotPayload::attributeName,
                    ByteBufCodecs.INT, AttributeSnapshotPayload::base,
                    ByteBufCodecs.INT, AttributeSnapshotPayload::total,
                    ByteBufCodecs.BOOL, AttributeSnapshotPayload::canPurchase,
                    ByteBufCodecs.INT, AttributeSnapshotPayload::purchaseCost,
                    AttributeSnapshotPayload::new
            );

}
