/*
 * Converts recipe data to and from InfiniteTippedArrowRecipe, which carries only a potion key.
 * CODEC reads a "potion" resource location field and wraps it as a key in the potion registry.
 * STREAM_CODEC writes and reads that same location, so the receiving side rebuilds an equal
 * recipe. Neither codec checks that the potion exists; a missing potion shows up later, in the
 * recipe's getPotionHolder.
 */
package com.quarivik.recipe;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;

public class InfiniteTippedArrowRecipeSerializer implements RecipeSerializer<InfiniteTippedArrowRecipe> {

    public static final MapCodec<InfiniteTippedArrowRecipe> CODEC = RecordCodecBuilder.mapCodec(instance -> instance
            .group(ResourceLocation.CODEC.fieldOf("potion").forGetter(recipe -> recipe.getPotion().location()))
            .apply(instance, location -> new InfiniteTippedArrowRecipe(ResourceKey.create(Registries.POTION, location))));

    /**
     * The writer and the reader must keep the same shape, a single resource location, or the
     * reader misreads the buffer.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, InfiniteTippedArrowRecipe> STREAM_CODEC = StreamCodec.of(
            (buf, recipe) -> buf.writeResourceLocation(recipe.getPotion().location()),
            buf -> new InfiniteTippedArrowRecipe(ResourceKey.create(Registries.POTION, buf.readResourceLocation())));

    @Override
    public MapCodec<InfiniteTippedArrowRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, InfiniteTippedArrowRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
