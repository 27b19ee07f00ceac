// Stand-in for the game's ChatFormatting; not the game's code.
package net.minecraft;

public enum ChatFormatting {
    DARK_RED,
    GRAY
}
