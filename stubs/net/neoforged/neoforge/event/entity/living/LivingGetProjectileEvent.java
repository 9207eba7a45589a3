// Stand-in for the game host: posted when the game looks up what a projectile weapon fires.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;

public class LivingGetProjectileEvent extends Event {
    private final ItemStack projectileWeaponItemStack;
    private ItemStack projectileItemStack;

    /**
     * Takes no entity, while NeoForge's event also carries the shooting entity, read through
     * getEntity.
     */
    public LivingGetProjectileEvent(ItemStack projectileWeaponItemStack, ItemStack projectileItemStack) {
        this.projectileWeaponItemStack = projectileWeaponItemStack;
        this.projectileItemStack = projectileItemStack;
    }

    public ItemStack getProjectileWeaponItemStack() {
        return projectileWeaponItemStack;
    }

    public ItemStack getProjectileItemStack() {
        return projectileItemStack;
    }

    public void setProjectileItemStack(ItemStack projectileItemStack) {
        this.projectileItemStack = projectileItemStack;
    }
}
