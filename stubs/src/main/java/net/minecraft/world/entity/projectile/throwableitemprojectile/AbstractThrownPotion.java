// Stand-in for the game's thrown potion: flies under gravity and hits the first entity or solid block; not the game's code.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractThrownPotion extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private Entity owner;

    protected AbstractThrownPotion(EntityType<? extends AbstractThrownPotion> type, Level level) {
        super(type, level);
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public void setOwner(Entity owner) {
        this.owner = owner;
        setPos(owner.getX(), owner.getY() + 1.52, owner.getZ());
    }

    public void shootFromRotation(float xRot, float yRot, float speed) {
        setXRot(xRot);
        setYRot(yRot);
        setDeltaMovement(getLookAngle().scale(speed));
    }

    @Override
    public void tick() {
        // No air drag is applied, unlike the game's 0.99 a tick, and hits are checked only where
        // the potion ends each tick, not along its path.
        setDeltaMovement(getDeltaMovement().add(new Vec3(0.0, -0.05, 0.0)));
        Vec3 next = position().add(getDeltaMovement());
        setPos(next.x, next.y, next.z);
        for (LivingEntity living : level().getEntitiesOfClass(LivingEntity.class, getBoundingBox(), entity -> entity != owner)) {
            onHit(new EntityHitResult(living));
            return;
        }
        BlockPos pos = blockPosition();
        if (level().getBlockState(pos).isFaceSturdy(level(), pos, Direction.UP)) {
            onHit(new BlockHitResult(next, Direction.UP, pos));
        }
    }

    protected void onHit(HitResult hitResult) {
        if (!level().isClientSide()) {
            discard();
        }
    }
}
