/*
 * Replaces an entity's walking step sound with a quieter honey-block step while it touches goo.
 * Only living entities for which GooMovementHandler.findContact returns non-null are affected; all
 * others keep the normal sound.
 */
package com.example.cubecuisine.mixin;

import com.example.cubecuisine.movement.GooMovementHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Entity.class)
public abstract class GooStepSoundMixin {

    @Inject(
        method = "walkingStepSound(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void cubecuisine$useHoneyStepInsideGoo(
        BlockPos pos,
        BlockState supportingState,
        CallbackInfo ci
    ) {
        Entity self = (Entity) (Object) this;
        if (!(self instanceof LivingEntity living)) {
            return;
        }
        if (GooMovementHandler.findContact(living) == null) {
            return;
        }

        SoundType honey = SoundType.HONEY_BLOCK;
        // Volume is 15 percent of the honey block's own step volume, while the pitch is kept.
        self.playSound(honey.getStepSound(), honey.getVolume() * 0.15f, honey.getPitch());
        // Cancelling skips the sound the supporting block would otherwise play, so only the honey
        // step is heard.
        ci.cancel();
    }
}
