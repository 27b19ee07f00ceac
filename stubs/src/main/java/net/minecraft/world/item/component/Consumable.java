// Stand-in for the game's Consumable component: how long eating takes; not the game's code.
package net.minecraft.world.item.component;

public record Consumable(float consumeSeconds) {
    public int consumeTicks() {
        return (int) (consumeSeconds * 20.0F);
    }
}
