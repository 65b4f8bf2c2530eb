// Stand-in for the game's PreparableReloadListener: something that rereads resources on every data reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager resourceManager);
}
