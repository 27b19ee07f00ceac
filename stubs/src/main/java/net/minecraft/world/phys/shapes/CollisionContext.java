// Stand-in for the game's CollisionContext: who a shape is asked for, which the stand-in never reads; not the game's code.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {
        };
    }
}
