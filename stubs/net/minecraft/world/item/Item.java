// Stand-in for the game host: an item type.
package net.minecraft.world.item;

public record Item(String id) {
    public String toString() {
        return id;
    }
}
