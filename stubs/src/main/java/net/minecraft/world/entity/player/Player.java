// Stand-in for the game's Player, with one plain path for a player's use of an item, of an item on a block and of an entity; not the game's code.
package net.minecraft.world.entity.player;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private boolean spectator;

    protected Player(Level level) {
        super(EntityTypes.PLAYER, level);
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public FoodData getFoodData() {
        return foodData;
    }

    @Override
    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public boolean canEat(boolean canAlwaysEat) {
        return abilities.invulnerable || canAlwaysEat || foodData.needsFood();
    }

    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // No pickup delay or throw motion is set and an empty stack still spawns, while the game
        // returns null for an empty stack.
        ItemEntity dropped = EntityTypes.ITEM.create(level());
        dropped.setPos(getX(), getY() + 1.32, getZ());
        dropped.setItem(stack);
        level().addFreshEntity(dropped);
        return dropped;
    }

    @Override
    public void knockback(double strength, double x, double z) {
        super.knockback(strength, x, z);
    }

    public InteractionResult interactOn(Entity entity, InteractionHand hand, Vec3 location) {
        return entity.interact(this, hand, location);
    }

    /** Using the held item in the air: UseItemCallback, then the item's own use. */
    public InteractionResult useItem(InteractionHand hand) {
        // Neither spectators nor item cooldowns are checked here, as the game does before using
        // the item.
        InteractionResult result = UseItemCallback.EVENT.invoker().interact(this, level(), hand);
        return result != InteractionResult.PASS ? result : getItemInHand(hand).use(level(), this, hand);
    }

    /** Clicking a block: UseBlockCallback, then the block (unless sneaking with an item), then the item on it. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(this, level(), hand, hit);
        if (result != InteractionResult.PASS) {
            return result;
        }
        ItemStack stack = getItemInHand(hand);
        boolean bypassBlock = isShiftKeyDown() && !(getMainHandItem().isEmpty() && getOffhandItem().isEmpty());
        if (!bypassBlock && hand == InteractionHand.MAIN_HAND) {
            // Only the block's use without an item is tried; the game first offers the held item
            // to the block.
            result = level().getBlockState(hit.getBlockPos()).useWithoutItem(level(), this, hit);
            if (result.consumesAction()) {
                return result;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(this, hand, hit));
    }

    /** Clicking an entity: UseEntityCallback, then the game's own interaction. */
    public InteractionResult useEntity(InteractionHand hand, Entity entity) {
        InteractionResult result = UseEntityCallback.EVENT.invoker().interact(this, level(), hand, entity, new EntityHitResult(entity));
        return result != InteractionResult.PASS ? result : interactOn(entity, hand, entity.position());
    }
}
