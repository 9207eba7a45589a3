// Stand-in for the game host: the enchantments on an item, with their levels.
package net.minecraft.world.item.enchantment;

import it.unimi.dsi.fastutil.objects.Object2IntLinkedOpenHashMap;
import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Set;

import net.minecraft.core.Holder;

public class ItemEnchantments {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(new Object2IntLinkedOpenHashMap<>());
    private final Object2IntMap<Holder<Enchantment>> enchantments;

    private ItemEnchantments(Object2IntMap<Holder<Enchantment>> enchantments) {
        this.enchantments = enchantments;
    }

    public Set<Holder<Enchantment>> keySet() {
        return enchantments.keySet();
    }

    public Set<Object2IntMap.Entry<Holder<Enchantment>>> entrySet() {
        return enchantments.object2IntEntrySet();
    }

    public String toString() {
        return enchantments.toString();
    }

    public static class Mutable {
        private final Object2IntMap<Holder<Enchantment>> enchantments;

        public Mutable(ItemEnchantments from) {
            enchantments = new Object2IntLinkedOpenHashMap<>(from.enchantments);
        }

        /**
         * Stores any level as given, while Minecraft's set removes the entry for a level of 0 or
         * less and caps levels at 255.
         */
        public void set(Holder<Enchantment> enchantment, int level) {
            enchantments.put(enchantment, level);
        }

        public ItemEnchantments toImmutable() {
            return new ItemEnchantments(new Object2IntLinkedOpenHashMap<>(enchantments));
        }
    }
}
