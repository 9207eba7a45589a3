// Stand-in for the game host: a loot modifier whose conditions are tested before doApply.
package net.neoforged.neoforge.common.loot;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

public abstract class LootModifier implements IGlobalLootModifier {
    private static final Codec<LootItemCondition[]> CONDITIONS_CODEC = json -> json.getAsJsonArray().asList().stream().map(element -> {
        JsonObject condition = element.getAsJsonObject();
        // Only the neoforge:loot_table_id condition is read and any other type throws, whereas
        // NeoForge decodes conditions with the game's full loot condition codec.
        if (!condition.get("condition").getAsString().equals("neoforge:loot_table_id")) {
            throw new JsonParseException("Unknown loot condition: " + condition);
        }
        ResourceLocation id = ResourceLocation.CODEC.decode(condition.get("loot_table_id"));
        return (LootItemCondition) context -> id.equals(context.getQueriedLootTableId());
    }).toArray(LootItemCondition[]::new);
    protected final LootItemCondition[] conditions;

    protected LootModifier(LootItemCondition[] conditions) {
        this.conditions = conditions;
    }

    protected static <T extends LootModifier> RecordCodecBuilder.P1<T, LootItemCondition[]> codecStart(RecordCodecBuilder.Instance<T> instance) {
        return instance.group(CONDITIONS_CODEC.fieldOf("conditions").forGetter(modifier -> modifier.conditions));
    }

    public final ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        for (LootItemCondition condition : conditions) {
            if (!condition.test(context)) {
                return generatedLoot;
            }
        }
        return doApply(generatedLoot, context);
    }

    protected abstract ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
}
