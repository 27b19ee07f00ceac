/*
 * Defines a shapeless crafting rule that takes exactly one flask plus exactly one infusable stack
 * and yields one copy of that stack tagged with the infusion type derived from the flask's effect.
 * matches and assemble both run the same grid scan, findIngredients, which returns null for any
 * grid that does not fit. The rule carries no data, so both codecs resolve to the one shared
 * instance.
 */
package com.example.cubecuisine.recipe;

import com.example.cubecuisine.infusion.InfusionHelper;
import com.example.cubecuisine.infusion.InfusionType;
import com.example.cubecuisine.item.FlaskItem;
import com.mojang.serialization.MapCodec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class InfuseConsumableRecipe extends CustomRecipe {
    /**
     * The constructor is private, so this instance is the only one and is what both unit codecs
     * decode to.
     */
    public static final InfuseConsumableRecipe INSTANCE = new InfuseConsumableRecipe();
    public static final MapCodec<InfuseConsumableRecipe> CODEC = MapCodec.unit(INSTANCE);
    public static final StreamCodec<RegistryFriendlyByteBuf, InfuseConsumableRecipe> STREAM_CODEC = StreamCodec.unit(INSTANCE);
    public static final RecipeSerializer<InfuseConsumableRecipe> SERIALIZER = new RecipeSerializer<>(CODEC, STREAM_CODEC);

    private InfuseConsumableRecipe() {
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return findIngredients(input) != null;
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        Ingredients ingredients = findIngredients(input);
        if (ingredients == null) {
            return ItemStack.EMPTY;
        }

        // Copying leaves the grid's stack untouched, and the count is forced to 1, so a stack of
        // 16 in the grid still crafts one item.
        ItemStack output = ingredients.consumable().copy();
        output.setCount(1);
        InfusionHelper.setInfusion(output, ingredients.type());
        return output;
    }

    private static Ingredients findIngredients(CraftingInput input) {
        ItemStack consumable = ItemStack.EMPTY;
        FlaskItem flask = null;

        // Empty slots are skipped; any non-empty slot must be the single flask or the single
        // infusable stack.
        for (ItemStack stack : input.items()) {
            if (stack.isEmpty()) {
                continue;
            }

            if (stack.getItem() instanceof FlaskItem foundFlask) {
                if (flask != null) {
                    return null;
                }

                flask = foundFlask;
                continue;
            }

            if (InfusionHelper.canInfuse(stack)) {
                if (!consumable.isEmpty()) {
                    return null;
                }

                consumable = stack;
                continue;
            }

            // Any other item in the grid rejects the whole arrangement.
            return null;
        }

        // A lone flask or a lone infusable stack, with nothing else, also fails here.
        if (flask == null || consumable.isEmpty()) {
            return null;
        }

        return new Ingredients(consumable, InfusionType.fromEffect(flask.effect()));
    }

    @Override
    public RecipeSerializer<? extends CustomRecipe> getSerializer() {
        return SERIALIZER;
    }

    private record Ingredients(ItemStack consumable, InfusionType type) {
    }
}
