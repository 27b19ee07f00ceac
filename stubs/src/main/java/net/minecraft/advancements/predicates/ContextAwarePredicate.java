// Stand-in for the game's ContextAwarePredicate: a condition on the player, which the stand-in never checks; not the game's code.
package net.minecraft.advancements.predicates;

public class ContextAwarePredicate {
}
