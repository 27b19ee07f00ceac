/*
 * Decides whether an infused item was fed to a clicked living entity by snapshotting the held
 * stack at the start of Player.interactOn and comparing the hand's contents at the end. The HEAD
 * hook fills the capture fields only for an infused, testable consumable aimed at a living entity.
 * The RETURN hook checks that the same hand and entity are involved, applies the effect on the
 * server when the stack shrank or changed or a creative player fed an animal, and then resets the
 * fields.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.advancement.ModCriteria;
import com.example.cubecuisine.effect.CubeEffectHandler;
import com.example.cubecuisine.infusion.InfusionHelper;
import com.example.cubecuisine.infusion.InfusionType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies an infused item's effect to a living entity the player feeds it to
 * through {@link Player#interactOn(Entity, InteractionHand, Vec3)}.
 */
@Mixin(Player.class)
public abstract class InfusedMobFeedingMixin {
    /**
     * These fields are set together by the HEAD hook and reset together by
     * cubecuisine$clearFeedCapture; a non-null cubecuisine$feedTarget means a capture is pending.
     */
    @Unique private LivingEntity cubecuisine$feedTarget;
    @Unique private InfusionType cubecuisine$feedInfusion;
    @Unique private Item cubecuisine$feedItem;
    @Unique private ItemStack cubecuisine$feedSnapshot = ItemStack.EMPTY;
    @Unique private int cubecuisine$feedCount;
    @Unique private InteractionHand cubecuisine$feedHand;

    @Inject(
        method = "interactOn(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/InteractionResult;",
        at = @At("HEAD")
    )
    private void cubecuisine$captureInfusedFeed(Entity entity, InteractionHand hand, Vec3 location, CallbackInfoReturnable<InteractionResult> cir) {
        // Clearing first drops any capture left by an earlier call, so a call that returns early
        // below leaves nothing for the RETURN hook to act on.
        cubecuisine$clearFeedCapture();
        if (!(entity instanceof LivingEntity living)) {
            return;
        }

        Player self = (Player) (Object) this;
        ItemStack held = self.getItemInHand(hand);
        InfusionType infusion = InfusionHelper.getInfusion(held);
        if (infusion == null || !InfusionHelper.isTestableConsumable(held)) {
            return;
        }

        cubecuisine$feedTarget = living;
        cubecuisine$feedInfusion = infusion;
        cubecuisine$feedItem = held.getItem();
        // The copy keeps the original item and its components for the creative isFood test, even
        // if the held stack changes during the interaction.
        cubecuisine$feedSnapshot = held.copy();
        cubecuisine$feedCount = held.getCount();
        cubecuisine$feedHand = hand;
    }

    @Inject(
        method = "interactOn(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/InteractionHand;Lnet/minecraft/world/phys/Vec3;)Lnet/minecraft/world/InteractionResult;",
        at = @At("RETURN")
    )
    private void cubecuisine$applyInfusionWhenMobEats(Entity entity, InteractionHand hand, Vec3 location, CallbackInfoReturnable<InteractionResult> cir) {
        // A different hand or entity means the capture does not match this call, so it is dropped
        // without any effect.
        if (cubecuisine$feedTarget == null || cubecuisine$feedInfusion == null
            || cubecuisine$feedHand != hand || cubecuisine$feedTarget != entity) {
            cubecuisine$clearFeedCapture();
            return;
        }

        Player self = (Player) (Object) this;
        ItemStack after = self.getItemInHand(hand);
        // Consumption counts as any one of these: the hand is now empty, it holds fewer items, or
        // it holds a different item; for example, 5 infused carrots before and 4 after passes the
        // count test.
        boolean stackWasConsumed = after.isEmpty()
            || after.getCount() < cubecuisine$feedCount
            || after.getItem() != cubecuisine$feedItem;
        // Covers players with instabuild, whose stack may not shrink: an animal that takes the
        // snapshot as food, plus a result other than PASS, counts as feeding.
        boolean creativeAnimalFed = self.getAbilities().instabuild
            && cubecuisine$feedTarget instanceof Animal animal
            && animal.isFood(cubecuisine$feedSnapshot)
            && cir.getReturnValue() != InteractionResult.PASS;

        if (!self.level().isClientSide() && (stackWasConsumed || creativeAnimalFed)) {
            CubeEffectHandler.applyEffect(cubecuisine$feedTarget, cubecuisine$feedInfusion.effect());
            if (self instanceof ServerPlayer player) {
                ModCriteria.EVENT.trigger(player, "feed_infused_food");
            }
        }

        cubecuisine$clearFeedCapture();
    }

    @Unique
    private void cubecuisine$clearFeedCapture() {
        cubecuisine$feedTarget = null;
        cubecuisine$feedInfusion = null;
        cubecuisine$feedItem = null;
        cubecuisine$feedSnapshot = ItemStack.EMPTY;
        cubecuisine$feedCount = 0;
        cubecuisine$feedHand = null;
    }
}
