// Stand-in for the game's Window: only its scaled size; not the game's code.
package com.mojang.blaze3d.platform;

public record Window(int getGuiScaledWidth, int getGuiScaledHeight) {
}
