/*
 * Adds, with a set probability, one enchanted book to generated loot. The book carries a level-1
 * enchantment picked at random from this mod's enchantments whose path starts with "infinite_".
 * CODEC reads the loot conditions plus a "chance" float, and doApply rolls against chance.
 * createRandomEnchantedBook then searches the level's enchantment registry and builds the book. It
 * returns null when nothing matches or anything throws, and the loot is then left unchanged.
 */
package com.quarivik.loot;

import com.quarivik.InfiniteTippedArrows;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * 按 chance 概率向战利品追加一本随机的本模组「infinite_」附魔书。
 */
public class InfiniteTippedArrowLootModifier extends LootModifier {

    /**
     * codecStart supplies the shared conditions field, so the data must give both the conditions
     * and "chance"; codec() hands back this same instance.
     */
    public static final MapCodec<InfiniteTippedArrowLootModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> codecStart(inst)
            .and(Codec.FLOAT.fieldOf("chance").forGetter(m -> m.chance))
            .apply(inst, InfiniteTippedArrowLootModifier::new));

    private final float chance;

    public InfiniteTippedArrowLootModifier(LootItemCondition[] conditions, float chance) {
        super(conditions);
        this.chance = chance;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // nextFloat is in [0, 1), so chance 0.25 adds a book on about a quarter of rolls, chance 0
        // or below never does, and 1 or above always tries.
        if (context.getRandom().nextFloat() < chance) {
            ItemStack book = createRandomEnchantedBook(context);
            if (book != null && !book.isEmpty()) {
                generatedLoot.add(book);
            }
        }
        return generatedLoot;
    }

    private ItemStack createRandomEnchantedBook(LootContext context) {
        try {
            List<Holder<Enchantment>> enchants = context.getLevel().registryAccess().lookupOrThrow(Registries.ENCHANTMENT)
                    .listElements()
                    .map(h -> (Holder<Enchantment>) h)
                    .filter(h -> h.getKey().location().getNamespace().equals(InfiniteTippedArrows.MODID))
                    .filter(h -> h.getKey().location().getPath().startsWith("infinite_"))
                    .toList();

            if (enchants.isEmpty()) {
                return null;
            }

            // The pick is uniform: with three matching enchantments, nextInt(3) gives index 0, 1
            // or 2 with equal odds.
            Holder<Enchantment> enchant = enchants.get(context.getRandom().nextInt(enchants.size()));
            ItemStack book = new ItemStack(Items.ENCHANTED_BOOK);
            ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
            mutable.set(enchant, 1);
            book.set(DataComponents.STORED_ENCHANTMENTS, mutable.toImmutable());
            return book;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
