/*
 * Client-side tests that drive the static Minecraft instance by hand: each scenario swaps in a
 * fresh ClientLevel and LocalPlayer, ticks the client, then checks HUD pixel colours, item
 * tooltips, or how network packets move the player. MINECRAFT, its level and its player are shared
 * by every test in the class, so joinStandingIn resets them before each scenario. Every sampled
 * HUD frame is also written under target as a PNG, so a failing colour check can be inspected.
 */
package com.example.cubecuisine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.cubecuisine.block.ModBlocks;
import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.effect.ModEffects;
import com.example.cubecuisine.item.ModItems;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundExplodePacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();
    /**
     * Opaque ARGB grey with alpha FF, so it compares equal to an int from getRGB for a pixel where
     * nothing was drawn.
     */
    private static final int GREY = 0xFF808080;

    /** Leaves the world (which resets the screen effects), then joins a new one standing in this goo. */
    private static LocalPlayer joinStandingIn(Block goo) {
        MINECRAFT.player = null;
        MINECRAFT.level = null;
        // Ticking once with both player and level null lets the client run its leave handling
        // before the new level replaces them.
        MINECRAFT.tick();
        MINECRAFT.level = new ClientLevel();
        if (goo != null) {
            // A full eight-layer cell at the origin puts the player spawned at (0.5, 0, 0.5)
            // inside the goo; a null block leaves a plain world.
            MINECRAFT.level.setBlock(BlockPos.containing(0, 0, 0), goo.defaultBlockState().setValue(BlockStateProperties.LAYERS, 8), 3);
        }
        // Stored in the client before returning, so the following ticks and renders act on this
        // player.
        MINECRAFT.player = spawn(new LocalPlayer(MINECRAFT.level), 0.5, 0.0, 0.5);
        return MINECRAFT.player;
    }

    private static Color frameAt(int x, int y, String name) throws IOException {
        // Renders once and both saves and samples that same frame, so the PNG shows exactly the
        // pixel that was tested.
        BufferedImage frame = MINECRAFT.renderHud();
        ImageIO.write(frame, "png", new File("target/hud-" + name + ".png"));
        return new Color(frame.getRGB(x, y));
    }

    @Test
    void screenEffectsTintTheHudWhileStandingInGoo() throws IOException {
        LocalPlayer player = joinStandingIn(ModBlocks.MAGMA_GOO);
        // Forty client ticks pass inside the magma goo before the frame is sampled.
        for (int i = 0; i < 40; i++) {
            MINECRAFT.tick();
        }
        Color magma = frameAt(100, 50, "magma");
        // Orange means red above 128 and above green, green above blue, and blue below 128; for
        // example (230, 120, 40) passes.
        assertTrue(magma.getRed() > 128 && magma.getRed() > magma.getGreen() && magma.getGreen() > magma.getBlue()
                && magma.getBlue() < 128, "orange: " + magma);
        // Expects the forty ticks in magma goo to have moved the yaw away from 0.
        assertNotEquals(0.0F, player.getYRot(), "the heat turns the aim");

        joinStandingIn(ModBlocks.SULFUR_GOO);
        for (int i = 0; i < 40; i++) {
            MINECRAFT.tick();
        }
        Color sulfur = frameAt(2, 90, "sulfur");
        // Yellow means red and green each more than 40 above blue; (200, 180, 60) passes while
        // (200, 180, 160) fails.
        assertTrue(sulfur.getRed() > sulfur.getBlue() + 40 && sulfur.getGreen() > sulfur.getBlue() + 40, "yellow: " + sulfur);

        LocalPlayer slimed = joinStandingIn(ModBlocks.SLIME_GOO);
        for (int i = 0; i < 30; i++) {
            // Velocity is set again on every tick, so the player keeps being pushed along +x
            // through the slime for 30 ticks.
            slimed.setDeltaMovement(0.3, 0.0, 0.0);
            MINECRAFT.tick();
        }
        // Moves the player to x 5.5, outside the single goo cell at the origin, so the green edge
        // is checked after the player has left the slime.
        slimed.setPos(5.5, 0.0, 0.5);
        MINECRAFT.tick();
        Color edge = frameAt(0, 0, "slime");
        // Green must exceed both red and blue by more than 20.
        assertTrue(edge.getGreen() > edge.getRed() + 20 && edge.getGreen() > edge.getBlue() + 20, "green edge: " + edge);

        joinStandingIn(null);
        // With no player at all, the top-left pixel must keep the plain grey background.
        MINECRAFT.player = null;
        MINECRAFT.tick();
        assertEquals(GREY, MINECRAFT.renderHud().getRGB(0, 0), "no player: nothing drawn");
    }

    private static List<String> tooltip(ItemStack stack) {
        // Passes the current client player, so whether creative-only lines appear follows that
        // player's abilities.
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, MINECRAFT.player, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }

    @Test
    void tooltipsShowTheDetectedPoisonAndCreativePlayersSeeInfusions() {
        ItemStack needle = new ItemStack(ModItems.CONTAMINATED_SILVER_NEEDLE);
        needle.set(ModComponents.DETECTED_POISON, "slime");
        // A known poison id adds source and effect lines, while an unknown id such as mystery
        // keeps only the heading line.
        assertEquals(List.of("Contaminated Silver Needle", "Poison detected", "Source: Slime", "Effect: Elastic Lock"), tooltip(needle));
        needle.set(ModComponents.DETECTED_POISON, "mystery");
        assertEquals(List.of("Contaminated Silver Needle", "Poison detected"), tooltip(needle));

        LocalPlayer player = joinStandingIn(null);
        ItemStack bread = InfusionTest.infused(new ItemStack(Items.BREAD), "magma");
        // Bread shows its raw translation key; the infusion lines appear only after instabuild is
        // set, and never on plain bread.
        assertEquals(List.of("item.minecraft.bread"), tooltip(bread), "hidden outside creative");
        player.getAbilities().instabuild = true;
        assertEquals(List.of("item.minecraft.bread", "Infused", "Magma Cube infusion: Overheated"), tooltip(bread));
        assertEquals(List.of("item.minecraft.bread"), tooltip(new ItemStack(Items.BREAD)));
    }

    @Test
    void lockedLocalPlayerIgnoresMotionAndExplosionPackets() {
        LocalPlayer player = joinStandingIn(null);
        Pig pig = spawn(EntityTypes.PIG, MINECRAFT.level, 3.5, 0.0, 0.5);
        ClientPacketListener connection = MINECRAFT.getConnection();
        Vec3 push = new Vec3(1.0, 0.5, 0.0);
        ClientboundExplodePacket explosion = new ClientboundExplodePacket(Vec3.ZERO, Optional.of(push));
        // Under a 100-tick elastic lock, a motion packet for the player is dropped while the same
        // packet still moves the pig.
        player.addEffect(new MobEffectInstance(ModEffects.ELASTIC_LOCK, 100, 0));

        connection.handleSetEntityMotion(new ClientboundSetEntityMotionPacket(player.getId(), push));
        connection.handleSetEntityMotion(new ClientboundSetEntityMotionPacket(pig.getId(), push));
        assertEquals(0.0, player.getDeltaMovement().length());
        assertEquals(push, pig.getDeltaMovement());

        // Replaces the lock with a 1-tick one: the motion packet is expected to apply, yet the
        // explosion right after leaves the player at zero speed.
        player.addEffect(new MobEffectInstance(ModEffects.ELASTIC_LOCK, 1, 0));
        connection.handleSetEntityMotion(new ClientboundSetEntityMotionPacket(player.getId(), push));
        assertEquals(push, player.getDeltaMovement(), "applied on the lock's last tick");
        connection.handleExplosion(explosion);
        assertEquals(0.0, player.getDeltaMovement().length(), "an explosion leaves it still");

        // The connection fetched before rejoining is reused, and the new unlocked player takes the
        // full explosion push, compared within 1e-9.
        LocalPlayer free = joinStandingIn(null);
        connection.handleExplosion(explosion);
        assertEquals(push.length(), free.getDeltaMovement().length(), 1.0E-9);
    }
}
