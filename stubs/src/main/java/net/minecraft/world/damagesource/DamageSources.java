// Stand-in for the game's DamageSources: sources of the game's own damage types; not the game's code.
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    private final Registry<DamageType> types;

    public DamageSources(RegistryAccess registryAccess) {
        this.types = registryAccess.lookupOrThrow(Registries.DAMAGE_TYPE);
    }

    public DamageSource source(ResourceKey<DamageType> key, Entity causingEntity) {
        return new DamageSource(types.get(key.identifier()).orElseThrow(), causingEntity);
    }

    /**
     * A new source is built on each call, where the game returns one cached source for fall.
     */
    public DamageSource fall() {
        return source(DamageTypes.FALL, null);
    }

    public DamageSource explosion(Entity causingEntity) {
        return source(DamageTypes.EXPLOSION, causingEntity);
    }

    public DamageSource mobAttack(LivingEntity attacker) {
        return source(DamageTypes.MOB_ATTACK, attacker);
    }
}
