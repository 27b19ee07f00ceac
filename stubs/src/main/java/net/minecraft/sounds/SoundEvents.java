// Stand-in for the game's SoundEvents; not the game's code.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
    /**
     * These are plain records and none is registered, unlike the game, which registers each one in
     * its sound event registry.
     */
    public static final SoundEvent BOTTLE_FILL = new SoundEvent(Identifier.withDefaultNamespace("item.bottle.fill"));
    public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent(Identifier.withDefaultNamespace("block.amethyst_block.chime"));
    public static final SoundEvent SLIME_BLOCK_STEP = new SoundEvent(Identifier.withDefaultNamespace("block.slime_block.step"));
    public static final SoundEvent SLIME_BLOCK_PLACE = new SoundEvent(Identifier.withDefaultNamespace("block.slime_block.place"));
    public static final SoundEvent SLIME_BLOCK_FALL = new SoundEvent(Identifier.withDefaultNamespace("block.slime_block.fall"));
    public static final SoundEvent HONEY_BLOCK_STEP = new SoundEvent(Identifier.withDefaultNamespace("block.honey_block.step"));
    public static final SoundEvent HONEY_BLOCK_PLACE = new SoundEvent(Identifier.withDefaultNamespace("block.honey_block.place"));
    public static final SoundEvent HONEY_BLOCK_FALL = new SoundEvent(Identifier.withDefaultNamespace("block.honey_block.fall"));
    public static final SoundEvent MUD_STEP = new SoundEvent(Identifier.withDefaultNamespace("block.mud.step"));
    public static final SoundEvent MUD_PLACE = new SoundEvent(Identifier.withDefaultNamespace("block.mud.place"));
    public static final SoundEvent MUD_FALL = new SoundEvent(Identifier.withDefaultNamespace("block.mud.fall"));
    public static final SoundEvent STONE_STEP = new SoundEvent(Identifier.withDefaultNamespace("block.stone.step"));
    public static final SoundEvent STONE_PLACE = new SoundEvent(Identifier.withDefaultNamespace("block.stone.place"));
    public static final SoundEvent STONE_FALL = new SoundEvent(Identifier.withDefaultNamespace("block.stone.fall"));
    public static final SoundEvent WOOL_STEP = new SoundEvent(Identifier.withDefaultNamespace("block.wool.step"));
    public static final SoundEvent WOOL_PLACE = new SoundEvent(Identifier.withDefaultNamespace("block.wool.place"));
    public static final SoundEvent WOOL_FALL = new SoundEvent(Identifier.withDefaultNamespace("block.wool.fall"));

    private SoundEvents() {
    }
}
