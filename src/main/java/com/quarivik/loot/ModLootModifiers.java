/*
 * Registers the loot modifier codec in NeoForge's global loot modifier serializer registry under
 * the mod's namespace. A data-pack loot modifier whose type is "infinite_tipped_arrow_loot" in
 * that namespace is then decoded through InfiniteTippedArrowLootModifier.CODEC.
 */
package com.quarivik.loot;

import com.quarivik.InfiniteTippedArrows;

import com.mojang.serialization.MapCodec;

import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** 全局战利品修改器序列化器注册表 */
public final class ModLootModifiers {

    private ModLootModifiers() {
    }

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> SERIALIZERS = DeferredRegister.create(
            NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, InfiniteTippedArrows.MODID);

    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<InfiniteTippedArrowLootModifier>> INFINITE_TIPPED_ARROW_LOOT =
            SERIALIZERS.register("infinite_tipped_arrow_loot", () -> InfiniteTippedArrowLootModifier.CODEC);
}
