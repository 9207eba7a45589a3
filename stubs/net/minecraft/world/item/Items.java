// Stand-in for the game host: the vanilla items the mod and the host use.
package net.minecraft.world.item;

public final class Items {
    public static final Item ARROW = new Item("minecraft:arrow");
    public static final Item BOW = new Item("minecraft:bow");
    public static final Item ENCHANTED_BOOK = new Item("minecraft:enchanted_book");
    public static final Item TIPPED_ARROW = new Item("minecraft:tipped_arrow");
}
