// Stand-in for the game's BlockItemId: one id for a block and one for its item; not the game's code.
package net.minecraft.references;

import net.minecraft.resources.Identifier;

public record BlockItemId(Identifier block, Identifier item) {
    public static BlockItemId create(Identifier block, Identifier item) {
        return new BlockItemId(block, item);
    }
}
