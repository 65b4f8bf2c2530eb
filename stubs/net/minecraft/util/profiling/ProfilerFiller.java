// Stand-in for the game's profiler; nothing is measured here.
package net.minecraft.util.profiling;

public interface ProfilerFiller {
}
