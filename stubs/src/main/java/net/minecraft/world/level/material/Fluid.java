// Stand-in for the game's Fluid; not the game's code.
package net.minecraft.world.level.material;

public class Fluid {
}
