// Stand-in for the game's EntityTypes: only the entity types the mod, the example and the tests use; not the game's code.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.cubemob.AbstractCubeMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownSplashPotion;

public final class EntityTypes {
    /**
     * All three cube types build a plain AbstractCubeMob here, differing only in key; in the game,
     * slime and magma cube each build their own class.
     */
    public static final EntityType<AbstractCubeMob> SLIME = register("slime", new EntityType<>(AbstractCubeMob::new, 0.52F, 0.52F));
    public static final EntityType<AbstractCubeMob> MAGMA_CUBE = register("magma_cube", new EntityType<>(AbstractCubeMob::new, 0.52F, 0.52F));
    public static final EntityType<AbstractCubeMob> SULFUR_CUBE = register("sulfur_cube", new EntityType<>(AbstractCubeMob::new, 0.52F, 0.52F));
    public static final EntityType<Pig> PIG = register("pig", new EntityType<>(Pig::new, 0.9F, 0.9F));
    public static final EntityType<Player> PLAYER = register("player", new EntityType<>((type, level) -> null, 0.6F, 1.8F));
    public static final EntityType<ItemEntity> ITEM = register("item", new EntityType<>(ItemEntity::new, 0.25F, 0.25F));
    public static final EntityType<ThrownSplashPotion> SPLASH_POTION =
            register("splash_potion", new EntityType<>(ThrownSplashPotion::new, 0.25F, 0.25F));

    private EntityTypes() {
    }

    private static <T extends Entity> EntityType<T> register(String path, EntityType<T> type) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(path), type);
    }
}
