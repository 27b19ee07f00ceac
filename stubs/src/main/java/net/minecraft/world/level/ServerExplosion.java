// Stand-in for the game's ServerExplosion: damages and pushes the entities in reach, with nothing in the way; not the game's code.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Breaks no blocks and lights no fire. It treats every entity as fully exposed, so the game's
 * damage formula runs with exposure 1, where the game traces rays to scale both damage and push.
 */
public class ServerExplosion {
    private final ServerLevel level;
    private final Entity source;
    private final Vec3 center;
    private final float radius;
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();

    public ServerExplosion(ServerLevel level, Entity source, Vec3 center, float radius) {
        this.level = level;
        this.source = source;
        this.center = center;
        this.radius = radius;
    }

    public ServerLevel level() {
        return level;
    }

    public Vec3 center() {
        return center;
    }

    public float radius() {
        return radius;
    }

    public Map<Player, Vec3> getHitPlayers() {
        return hitPlayers;
    }

    public void explode() {
        hurtEntities();
    }

    private void hurtEntities() {
        double reach = radius * 2.0;
        for (Entity entity : level.getEntities()) {
            double distance = Math.sqrt(entity.position().distanceToSqr(center)) / reach;
            if (entity == source || distance > 1.0) {
                continue;
            }
            double impact = 1.0 - distance;
            if (entity instanceof LivingEntity living) {
                living.hurtServer(level, level.damageSources().explosion(source), (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0));
            }
            Vec3 push = entity.position().subtract(center).normalize().scale(impact);
            entity.push(push);
            if (entity instanceof Player player && !player.isSpectator()) {
                hitPlayers.put(player, push);
            }
        }
    }
}
