/*
 * Registers two Fabric callbacks. The item-use callback tests the food in the main hand against a
 * silver needle in the off hand. The block-use callback cleans contaminated needles in water
 * cauldrons, tests placed cakes, and applies a cake's infusion effect when a hungry player bites
 * it. Detection reads `InfusionHelper` for stacks and `CakeInfusionData` for placed cakes; a hit
 * swaps the needle for a contaminated one that records the poison and fires an advancement
 * trigger. The client side returns SUCCESS and changes nothing, while the server does the work.
 * Each call to `initialize` registers the listeners again.
 */
package com.example.cubecuisine.infusion;

import com.example.cubecuisine.advancement.ModCriteria;
import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.effect.CubeEffectHandler;
import com.example.cubecuisine.item.ModItems;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 银针测毒。副手持银针检测主手食物，或直接用银针检测蛋糕；检出毒素后银针变为记录该毒素的脏针。
 */
public final class NeedleHandler {

    private NeedleHandler() {
    }

    public static void initialize() {
        registerHeldFoodTesting();
        registerBlockInteractions();
    }

    private static void registerHeldFoodTesting() {
        UseItemCallback.EVENT.register((player, level, hand) -> {
            // The callback runs once for each hand, and only the main-hand pass does the test.
            if (hand != InteractionHand.MAIN_HAND) {
                return InteractionResult.PASS;
            }

            ItemStack food = player.getMainHandItem();
            ItemStack needle = player.getOffhandItem();

            // The player must be sneaking, with the needle in the off hand and testable food in
            // the main hand; otherwise PASS lets normal use such as eating go ahead.
            if (!player.isShiftKeyDown() || !needle.is(ModItems.SILVER_NEEDLE) || !InfusionHelper.isTestableConsumable(food)) {
                return InteractionResult.PASS;
            }

            // SUCCESS on the client stops the client's normal use, and the server makes the real
            // change.
            if (level.isClientSide()) {
                return InteractionResult.SUCCESS;
            }

            InfusionType poison = InfusionHelper.getInfusion(food);
            // The chime plays whether or not poison is found, so a clean result is just the sound
            // with the needle left unchanged.
            playNeedleTestSound(player);

            if (poison == null) {
                return InteractionResult.SUCCESS;
            }

            contaminateNeedle(player, InteractionHand.OFF_HAND, poison);
            return InteractionResult.SUCCESS;
        });
    }

    private static void registerBlockInteractions() {
        // Cauldrons are checked first because everything after this check returns PASS for any
        // block that is not a cake.
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            BlockPos pos = hitResult.getBlockPos();
            BlockState state = level.getBlockState(pos);
            ItemStack held = player.getItemInHand(hand);

            // 脏针可以放进清水消毒，消毒回普通银针
            if (state.is(Blocks.WATER_CAULDRON) && held.is(ModItems.CONTAMINATED_SILVER_NEEDLE)) {
                if (level.isClientSide()) {
                    return InteractionResult.SUCCESS;
                }

                // The level must be read before the needle is swapped, because the new block state
                // is based on it.
                int waterLevel = state.getValue(LayeredCauldronBlock.LEVEL);
                if (waterLevel <= 0) {
                    return InteractionResult.PASS;
                }

                player.setItemInHand(hand, new ItemStack(ModItems.SILVER_NEEDLE));
                // The last level becomes an empty cauldron instead of a level-0 state.
                // UPDATE_ALL updates neighbours and sends the change to clients.
                if (waterLevel == 1) {
                    level.setBlock(pos, Blocks.CAULDRON.defaultBlockState(), Block.UPDATE_ALL);
                } else {
                    // For example, a cauldron at level 3 drops to 2 and stays a water cauldron.
                    level.setBlock(pos, state.setValue(LayeredCauldronBlock.LEVEL, waterLevel - 1), Block.UPDATE_ALL);
                }
                // Passing a null player to `playSound` means the acting player hears the sound
                // too.
                level.playSound(null, pos, SoundEvents.BOTTLE_FILL, SoundSource.PLAYERS, 0.6f, 1.15f);
                return InteractionResult.SUCCESS;
            }

            if (!state.is(Blocks.CAKE)) {
                return InteractionResult.PASS;
            }

            // Sneaking with a clean needle tests the cake, and returning SUCCESS keeps the vanilla
            // bite from happening.
            if (held.is(ModItems.SILVER_NEEDLE) && player.isShiftKeyDown()) {
                if (level.isClientSide()) {
                    return InteractionResult.SUCCESS;
                }

                // `CakeInfusionData` needs a `ServerLevel`, which this pattern check supplies.
                if (level instanceof ServerLevel serverLevel) {
                    InfusionType poison = CakeInfusionData.get(serverLevel, pos);
                    playNeedleTestSound(player);
                    if (poison != null) {
                        contaminateNeedle(player, hand, poison);
                    }
                }
                return InteractionResult.SUCCESS;
            }

            // 饥饿时吃注入过的蛋糕会触发对应效果，进食本身仍交给原版处理
            if (hand != InteractionHand.MAIN_HAND || level.isClientSide() || !(level instanceof ServerLevel serverLevel)) {
                return InteractionResult.PASS;
            }

            // Cake is only eaten when the player is hungry, and vanilla skips it while the player
            // sneaks with an item in either hand. Returning PASS afterwards lets vanilla take the
            // bite, and the cake's infusion entry stays in place.
            boolean bypassesCake = player.isShiftKeyDown() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
            if (player.getFoodData().needsFood() && !bypassesCake) {
                InfusionType poison = CakeInfusionData.get(serverLevel, pos);
                if (poison != null) {
                    // The effect is applied before the vanilla bite, once for each bite on an
                    // infused cake.
                    CubeEffectHandler.applyEffect(player, poison.effect());
                    if (player instanceof ServerPlayer serverPlayer) {
                        ModCriteria.EVENT.trigger(serverPlayer, "eat_infused_food");
                    }
                }
            }

            // Every path from here returns PASS, so the vanilla cake always handles the bite.
            return InteractionResult.PASS;
        });
    }

    private static void playNeedleTestSound(Player player) {
        player.level().playSound(null, player.blockPosition(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.55f, 1.45f);
    }

    /**
     * The contaminated needle replaces whatever stack is in the given hand, and the poison id is
     * kept in `DETECTED_POISON`.
     */
    private static void contaminateNeedle(Player player, InteractionHand hand, InfusionType poison) {
        ItemStack blackNeedle = new ItemStack(ModItems.CONTAMINATED_SILVER_NEEDLE);
        blackNeedle.set(ModComponents.DETECTED_POISON, poison.id());
        player.setItemInHand(hand, blackNeedle);

        if (player instanceof ServerPlayer serverPlayer) {
            ModCriteria.EVENT.trigger(serverPlayer, "detect_infused_food");
        }
    }
}
