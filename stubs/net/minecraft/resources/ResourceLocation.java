// Stand-in for the game's ResourceLocation: a "namespace:path" id, checked for the characters the game allows.
package net.minecraft.resources;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation {
    public static final Codec<ResourceLocation> CODEC = Codec.STRING.comapFlatMap(ResourceLocation::read, ResourceLocation::toString);
    public static final StreamCodec<ByteBuf, ResourceLocation> STREAM_CODEC = ByteBufCodecs.STRING_UTF8.map(ResourceLocation::parse, ResourceLocation::toString);

    private final String namespace;
    private final String path;

    private ResourceLocation(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Throws IllegalArgumentException when either part has a character outside [a-z0-9_.-] (the
     * path may also hold '/').
     */
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        // Both patterns reject an empty part, and a bad id throws IllegalArgumentException; the
        // game throws ResourceLocationException instead and accepts an empty path.
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    /**
     * A string without ':' is a path in the "minecraft" namespace.
     */
    public static ResourceLocation parse(String location) {
        int colon = location.indexOf(':');
        // A leading colon gives an empty namespace, so ":x" throws here, whereas the game reads
        // ":x" as minecraft:x.
        return colon < 0
                ? fromNamespaceAndPath("minecraft", location)
                : fromNamespaceAndPath(location.substring(0, colon), location.substring(colon + 1));
    }

    /**
     * Returns null for an invalid id instead of throwing.
     */
    public static ResourceLocation tryParse(String location) {
        try {
            return parse(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static DataResult<ResourceLocation> read(String location) {
        ResourceLocation id = tryParse(location);
        return id != null ? DataResult.success(id) : DataResult.error(() -> "Not a valid resource location: " + location);
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
