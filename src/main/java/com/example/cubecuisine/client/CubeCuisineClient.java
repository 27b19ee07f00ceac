/*
 * Client entry point: it ticks and draws the goo screen effects as a HUD layer, and extends item
 * tooltips. A contaminated silver needle always lists the poison it detected. Infusion details on
 * other testable consumables appear only to a player in creative mode.
 */
package com.example.cubecuisine.client;

import com.example.cubecuisine.CubeCuisine;
import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.infusion.InfusionHelper;
import com.example.cubecuisine.infusion.InfusionType;
import com.example.cubecuisine.item.ModItems;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class CubeCuisineClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ClientTickEvents.END_CLIENT_TICK.register(GooScreenEffects::tick);
        // addLast draws this layer after the HUD elements already registered, so the goo effects
        // appear on top of them.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(CubeCuisine.MOD_ID, "goo_screen_effects"),
                GooScreenEffects::render
        );

        ItemTooltipCallback.EVENT.register((stack, context, type, tooltip) -> {
            if (stack.is(ModItems.CONTAMINATED_SILVER_NEEDLE)) {
                // detected can be null, and then the needle shows only its header line without
                // source or effect.
                InfusionType detected = InfusionType.fromId(stack.get(ModComponents.DETECTED_POISON));

                tooltip.add(Component.translatable("tooltip.cubecuisine.needle.detected")
                        .withStyle(ChatFormatting.DARK_RED));

                if (detected != null) {
                    tooltip.add(Component.translatable("tooltip.cubecuisine.needle.source", Component.translatable(detected.sourceTranslationKey()))
                            .withStyle(ChatFormatting.GRAY));
                    tooltip.add(Component.translatable("tooltip.cubecuisine.needle.effect", Component.translatable(detected.effectTranslationKey()))
                            .withStyle(ChatFormatting.GRAY));
                }

                // Returning here keeps the needle out of the infusion lines below, even in
                // creative mode.
                return;
            }

            Minecraft minecraft = Minecraft.getInstance();

            // Infusion details are only revealed to players in creative mode
            if (minecraft.player == null || !minecraft.player.getAbilities().instabuild) {
                return;
            }

            if (!InfusionHelper.isTestableConsumable(stack)) {
                return;
            }

            InfusionType infusion = InfusionHelper.getInfusion(stack);

            // A null infusion means the consumable is clean, so nothing is added.
            if (infusion == null) {
                return;
            }

            tooltip.add(Component.translatable("tooltip.cubecuisine.infused")
                    .withStyle(ChatFormatting.DARK_RED));

            // The detail line takes two translated arguments in order: the source first, then the
            // effect.
            tooltip.add(Component.translatable(
                            "tooltip.cubecuisine.infused.detail",
                            Component.translatable(infusion.sourceTranslationKey()),
                            Component.translatable(infusion.effectTranslationKey())
                    )
                    .withStyle(ChatFormatting.GRAY));
        });
    }
}
