// Stand-in for the game's DeltaTracker; not the game's code.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ONE = new DeltaTracker() {
    };
}
