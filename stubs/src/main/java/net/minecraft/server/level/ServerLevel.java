// Stand-in for the game's ServerLevel: data read from the class path, particles sent, and Fabric's attachments; not the game's code.
package net.minecraft.server.level;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.packs.ClassPathResources;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final List<SentParticles> particles = new ArrayList<>();
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final DamageSources damageSources;
    private final RecipeManager recipes = new RecipeManager();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public ServerLevel() {
        super(false);
        // The three built-in types get their path as message id and a fixed exhaustion of 0.1
        // rather than being read from data as in the game.
        Registry<DamageType> damageTypes = registryAccess.lookupOrThrow(Registries.DAMAGE_TYPE);
        for (String path : new String[] {"fall", "explosion", "mob_attack"}) {
            damageTypes.add(Identifier.withDefaultNamespace(path), new DamageType(path, 0.1F));
        }
        ClassPathResources.listJson("data", "damage_type").forEach((id, json) -> damageTypes.add(id,
                new DamageType(json.get("message_id").getAsString(), json.get("exhaustion").getAsFloat())));
        damageSources = new DamageSources(registryAccess);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    public RecipeManager recipeAccess() {
        return recipes;
    }

    public ServerAdvancementManager getAdvancements() {
        return advancements;
    }

    /**
     * This records the call instead of sending it to players, and it ignores the spread and speed
     * arguments. It returns count, where the game returns how many players received the particles.
     */
    public <T extends ParticleOptions> int sendParticles(T options, double x, double y, double z, int count,
            double xDist, double yDist, double zDist, double speed) {
        particles.add(new SentParticles(options, x, y, z, count));
        return count;
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return getEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).filter(filter).toList();
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttachedOrElse(AttachmentType<A> type, A defaultValue) {
        return attachments.containsKey(type) ? (A) attachments.get(type) : defaultValue;
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) attachments.put(type, value);
    }

    /** Saves the persistent attachments, each with its codec, keyed by the attachment's id. */
    @SuppressWarnings("unchecked")
    public JsonObject saveAttachments() {
        JsonObject saved = new JsonObject();
        attachments.forEach((type, value) -> {
            if (type.persistenceCodec() != null) {
                saved.add(type.identifier().toString(), ((AttachmentType<Object>) type).persistenceCodec().encode(value));
            }
        });
        return saved;
    }

    public void loadAttachments(JsonObject saved) {
        saved.entrySet().forEach(entry -> {
            AttachmentType<?> type = AttachmentRegistry.get(Identifier.parse(entry.getKey()));
            attachments.put(type, type.persistenceCodec().decode(entry.getValue()));
        });
    }

    public record SentParticles(ParticleOptions options, double x, double y, double z, int count) {
    }
}
