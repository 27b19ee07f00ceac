/*
 * Tests infusions from end to end. Throwing a flask spreads its effect around where it lands, and
 * crafting a flask with one food copies an infusion name onto a single item. Eating that food,
 * feeding it to an animal, or biting a placed infused cake applies the matching effect. Held items
 * carry the infusion as a plain string ("slime", "magma" or "sulfur") in the INFUSION component.
 * Placed cakes keep an InfusionType per position through CakeInfusionData, which must survive a
 * save and load of the level's attachments and must change only when a cake is actually placed.
 */
package com.example.cubecuisine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.effect.ModEffects;
import com.example.cubecuisine.infusion.CakeInfusionData;
import com.example.cubecuisine.infusion.InfusionType;
import com.example.cubecuisine.item.ModItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.projectile.throwableitemprojectile.AbstractThrownPotion;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.junit.jupiter.api.Test;

class InfusionTest extends GameTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    /**
     * Sets the component on the given stack and returns that same stack, so it can be used inline;
     * NeedleTest uses it as well.
     */
    static ItemStack infused(ItemStack stack, String infusion) {
        stack.set(ModComponents.INFUSION, infusion);
        return stack;
    }

    @Test
    void thrownFlaskGivesItsEffectToEveryoneWithinFourBlocks() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        Pig near = spawn(EntityTypes.PIG, level, 1.5, 1, 3.5);
        Pig far = spawn(EntityTypes.PIG, level, 0.5, 1, -4.5);
        player.setItemInHand(MAIN, new ItemStack(ModItems.MAGMA_FLASK, 2));
        // A pitch of 30 aims the throw downward, so the flask lands nearby within the 40 ticks.
        // The pig at z 3.5 must be inside the four-block splash and the pig at z -4.5 outside it.
        player.setXRot(30.0F);

        player.useItem(MAIN);
        assertEquals(1, player.getMainHandItem().getCount());
        // The thrown flask is taken to be the last entity the level holds after the throw.
        AbstractThrownPotion potion = (AbstractThrownPotion) level.getEntities().get(level.getEntities().size() - 1);
        assertTrue(potion.getItem().is(ModItems.MAGMA_FLASK));
        tick(level, 40);
        assertTrue(potion.isRemoved(), "it hit the floor");
        assertTrue(near.hasEffect(ModEffects.OVERHEATED));
        assertFalse(far.hasEffect(ModEffects.OVERHEATED));

        player.getAbilities().instabuild = true;
        player.useItem(MAIN);
        // In creative the count stays at 1 instead of dropping to 0.
        assertEquals(1, player.getMainHandItem().getCount(), "creative keeps the flask");
    }

    @Test
    void aFlaskAndOneConsumableCraftOneInfusedCopy() {
        ServerLevel level = level();
        // Five breads with one flask still yield a single infused bread, and the flask's kind
        // decides the name "slime".
        ItemStack output = craft(level, new ItemStack(ModItems.SLIME_FLASK), new ItemStack(Items.BREAD, 5));
        assertTrue(output.is(Items.BREAD));
        assertEquals(1, output.getCount());
        assertEquals("slime", output.get(ModComponents.INFUSION));
        // The flask sits in the second slot here, so the recipe must not depend on which slot
        // holds the flask.
        assertEquals("sulfur", craft(level, new ItemStack(Items.CAKE), new ItemStack(ModItems.SULFUR_FLASK)).get(ModComponents.INFUSION));
        // Round-tripping the stack through save and parse keeps the infusion name.
        assertEquals("slime", ItemStack.parse(output.save()).get(ModComponents.INFUSION), "saved with the stack");

        ItemStack flask = new ItemStack(ModItems.MAGMA_FLASK);
        ItemStack bread = new ItemStack(Items.BREAD);
        // Each rejection below returns EMPTY from craft. The recipe needs exactly one flask and
        // exactly one plain food: cube bowls, already infused food, extra items and a lone flask
        // all fail.
        assertTrue(craft(level, flask, flask.copy(), bread).isEmpty(), "two flasks");
        assertTrue(craft(level, flask, bread, new ItemStack(Items.CARROT)).isEmpty(), "two foods");
        assertTrue(craft(level, flask, new ItemStack(ModItems.SLIME_BOWL)).isEmpty(), "a cube bowl");
        assertTrue(craft(level, flask, infused(new ItemStack(Items.BREAD), "slime")).isEmpty(), "already infused");
        assertTrue(craft(level, flask, bread, new ItemStack(Items.STONE)).isEmpty(), "another item");
        assertTrue(craft(level, flask).isEmpty(), "a flask alone");
    }

    /**
     * Puts the stacks in slots 0, 4 and 8, along the diagonal of a 3x3 grid, so at most three
     * stacks fit; a fourth would index 12 and throw. Gives EMPTY when no recipe matches.
     */
    private static ItemStack craft(ServerLevel level, ItemStack... stacks) {
        List<ItemStack> grid = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));
        for (int i = 0; i < stacks.length; i++) {
            grid.set(i * 4, stacks[i]);
        }
        CraftingInput input = CraftingInput.of(3, 3, grid);
        return level.recipeAccess().getRecipeFor(input, level).map(recipe -> recipe.assemble(input)).orElse(ItemStack.EMPTY);
    }

    @Test
    void eatingInfusedFoodAppliesTheInfusion() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        // A food level of 10 makes the player hungry, since a full player cannot start eating
        // bread. The 32 ticks match the vanilla eating time for bread.
        player.getFoodData().setFoodLevel(10);
        player.setItemInHand(MAIN, infused(new ItemStack(Items.BREAD, 2), "magma"));

        player.useItem(MAIN);
        tick(level, 32);
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(player.hasEffect(ModEffects.OVERHEATED));
        assertTrue(player.getAdvancements().isDone(id("eat_infused_food")));
    }

    @Test
    void feedingInfusedFoodToAnAnimalThatEatsItAppliesTheInfusion() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        Pig pig = spawn(EntityTypes.PIG, level, 1.5, 1, 0.5);
        player.setItemInHand(MAIN, infused(new ItemStack(Items.BREAD, 3), "sulfur"));
        // The pig refuses bread, so no effect is applied; the infusion applies only when the
        // animal actually eats.
        player.useEntity(MAIN, pig);
        assertFalse(pig.hasEffect(ModEffects.CORROSION), "a pig does not eat bread");

        player.setItemInHand(MAIN, infused(new ItemStack(Items.CARROT, 3), "sulfur"));
        player.useEntity(MAIN, pig);
        // The pig accepts the carrot, so one of the three is used up and corrosion, the sulfur
        // effect, is applied.
        assertEquals(2, player.getMainHandItem().getCount());
        assertTrue(pig.hasEffect(ModEffects.CORROSION));
        assertTrue(player.getAdvancements().isDone(id("feed_infused_food")));

        Pig other = spawn(EntityTypes.PIG, level, 1.5, 1, 1.5);
        player.getAbilities().instabuild = true;
        player.setItemInHand(MAIN, infused(new ItemStack(Items.CARROT), "slime"));
        player.useEntity(MAIN, other);
        // In creative the carrot is not used up, yet the slime effect still reaches the animal.
        assertEquals(1, player.getMainHandItem().getCount());
        assertTrue(other.hasEffect(ModEffects.ELASTIC_LOCK), "creative feeding counts when the animal accepts it");
    }

    @Test
    void placedInfusedCakeIsRememberedThroughASaveAndLoad() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockPos cake = new BlockPos(0, 1, 0);
        player.setItemInHand(MAIN, infused(new ItemStack(Items.CAKE), "slime"));
        // Clicking the top of (0, 0, 0) places the cake in the cell above, at (0, 1, 0).
        player.useItemOn(MAIN, clickTop(BlockPos.containing(0, 0, 0)));
        assertTrue(level.getBlockState(cake).is(Blocks.CAKE));
        assertSame(InfusionType.SLIME, CakeInfusionData.get(level, cake));

        ServerLevel loaded = new ServerLevel();
        // A new level that is given only the saved attachments must report the same infusion for
        // that position.
        loaded.loadAttachments(level.saveAttachments());
        assertSame(InfusionType.SLIME, CakeInfusionData.get(loaded, cake));

        level.setBlock(cake, Blocks.AIR.defaultBlockState(), 3);
        player.setItemInHand(MAIN, new ItemStack(Items.CAKE));
        player.useItemOn(MAIN, clickTop(BlockPos.containing(0, 0, 0)));
        // Placing a plain cake in the same cell removes the stored entry, so a new cake does not
        // inherit the old infusion.
        assertNull(CakeInfusionData.get(level, cake), "an uninfused cake clears it");
    }

    @Test
    void aRefusedCakePlacementKeepsTheStoredInfusion() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockPos cake = new BlockPos(0, 1, 0);
        level.setBlock(cake, Blocks.CAKE.defaultBlockState(), 3);
        CakeInfusionData.set(level, cake, InfusionType.SLIME);
        // Both an infused and a plain cake are tried on the occupied cell. In each case the
        // placement fails, the cake stays in hand, and the stored SLIME entry is kept.
        for (ItemStack refused : List.of(infused(new ItemStack(Items.CAKE), "magma"), new ItemStack(Items.CAKE))) {
            player.setItemInHand(MAIN, refused);
            player.useItemOn(MAIN, clickTop(BlockPos.containing(0, 0, 0)));
            assertEquals(1, player.getMainHandItem().getCount(), "the cell is taken");
            assertSame(InfusionType.SLIME, CakeInfusionData.get(level, cake));
        }
    }

    @Test
    void aHungryPlayerEatingAnInfusedCakeSliceGetsItsEffect() {
        ServerLevel level = level();
        ServerPlayer player = player(level);
        BlockPos cake = new BlockPos(1, 1, 0);
        level.setBlock(cake, Blocks.CAKE.defaultBlockState(), 3);
        CakeInfusionData.set(level, cake, InfusionType.MAGMA);

        player.useItemOn(MAIN, clickTop(cake));
        // With the player's food level untouched, the vanilla cake takes no bite, so BITES stays 0
        // and no effect is applied.
        assertFalse(player.hasEffect(ModEffects.OVERHEATED), "not hungry: no bite, no effect");
        assertEquals(0, level.getBlockState(cake).getValue(BlockStateProperties.BITES));

        player.getFoodData().setFoodLevel(10);
        player.useItemOn(MAIN, clickTop(cake));
        // Once the player is hungry, one bite applies the magma effect, grants the advancement and
        // moves BITES to 1.
        assertTrue(player.hasEffect(ModEffects.OVERHEATED));
        assertTrue(player.getAdvancements().isDone(id("eat_infused_food")));
        assertEquals(1, level.getBlockState(cake).getValue(BlockStateProperties.BITES));
    }
}
