/*
 * Describes one entry of the snapshot's focus list: its name and two flags.
 */
package com.telnero.eisenkrone.network.snapshot;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record FocusSnapshotPayload(
        String focus,
        Boolean owned,
        Boolean canPurchase
) {

    /**
     * BOOL writes a primitive boolean, so the boxed owned and canPurchase values must be non-null
     * when this codec encodes them.
     */
    public static final StreamCodec<ByteBuf, FocusSnapshotPayload> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.STRING_UTF8, FocusSnapshotPayload::focus,
                    ByteBufCodecs.BOOL, FocusSnapshotPayload::owned,
                    ByteBufCodecs.BOOL, FocusSnapshotPayload::canPurchase,
                    FocusSnapshotPayload::new
            );

}
