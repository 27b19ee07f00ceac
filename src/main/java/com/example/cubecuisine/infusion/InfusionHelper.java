/*
 * Decides whether an item stack can carry an infusion, and reads or writes the infusion id kept in
 * a mod data component on the stack.
 */
package com.example.cubecuisine.infusion;

import com.example.cubecuisine.component.ModComponents;
import com.example.cubecuisine.item.CapturedCubeBowlItem;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class InfusionHelper {

    private InfusionHelper() {
    }

    /**
     * Empty stacks and captured cube bowls never qualify; any other stack qualifies if it has the
     * consumable component or is a cake.
     */
    public static boolean isTestableConsumable(ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }

        if (stack.getItem() instanceof CapturedCubeBowlItem) {
            return false;
        }

        return stack.has(DataComponents.CONSUMABLE) || stack.is(Items.CAKE);
    }

    public static boolean canInfuse(ItemStack stack) {
        // An unknown stored id also reads as null, so a stack holding one still counts as
        // infusable.
        return isTestableConsumable(stack) && getInfusion(stack) == null;
    }

    public static InfusionType getInfusion(ItemStack stack) {
        return InfusionType.fromId(stack.get(ModComponents.INFUSION));
    }

    public static void setInfusion(ItemStack stack, InfusionType type) {
        stack.set(ModComponents.INFUSION, type.id());
    }
}
