// Stand-in for the game's SoundSource; not the game's code.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    PLAYERS,
    NEUTRAL
}
