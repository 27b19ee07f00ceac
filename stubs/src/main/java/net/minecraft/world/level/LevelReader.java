// Stand-in for the game's LevelReader; not the game's code.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
