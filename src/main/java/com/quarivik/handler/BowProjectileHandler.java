package com.quarivik.handler;

import com.quarivik.helper.InfiniteArrowHelper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

/**
 * Lets InfiniteArrowHelper decide what a bow fires when the game looks up its projectile.
 */
public final class BowProjectileHandler {

    private BowProjectileHandler() {
    }

    @SubscribeEvent
    public static void onGetProjectile(LivingGetProjectileEvent event) {
        ItemStack bow = event.getProjectileWeaponItemStack();
        // Any other bow keeps the projectile the game found, the player's own arrows or nothing.
        if (InfiniteArrowHelper.canShoot(bow)) {
            event.setProjectileItemStack(InfiniteArrowHelper.resolveProjectile(bow, event.getProjectileItemStack()));
        }
    }
}
