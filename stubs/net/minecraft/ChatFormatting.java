// Stand-in for the game's text colours; the text-only host prints text without colour.
package net.minecraft;

public enum ChatFormatting {
    GREEN,
    GOLD,
    RED
}
