/*
 * Sets up the mod: it registers the server config and the recipe and loot-modifier serializer
 * registries on the mod bus, and the anvil, bow and server-start listeners on the game bus. It
 * also keeps a shared volatile holder for the vanilla Infinity enchantment. The server fills it
 * when the server is about to start. On the client, a tick listener fills it from the level's
 * registry once a level exists, and it retries on later ticks if the lookup fails.
 */
package com.quarivik;

import com.quarivik.config.ModConfig;
import com.quarivik.handler.AnvilConflictHandler;
import com.quarivik.handler.BowProjectileHandler;
import com.quarivik.loot.ModLootModifiers;
import com.quarivik.recipe.ModRecipeSerializers;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

@Mod(InfiniteTippedArrows.MODID)
public final class InfiniteTippedArrows {

    public static final String MODID = "infinite_tipped_arrows";
    /**
     * Resolves to "infinite_tipped_arrows:infinite_". Any enchantment whose registered name starts
     * with it counts as infinite-tipped, both in the anvil check and in the bow logic.
     */
    public static final String INFINITE_ENCHANTMENT_PREFIX = MODID + ":infinite_";

    /**
     * Holder of the vanilla "minecraft:infinity" enchantment, cached once a server or
     * client registry is available.
     */
    public static volatile Holder<Enchantment> VANILLA_INFINITY_HOLDER;

    public InfiniteTippedArrows(IEventBus modBus, ModContainer modContainer) {
        ModConfig.register(modContainer);

        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modBus);
        ModLootModifiers.SERIALIZERS.register(modBus);

        NeoForge.EVENT_BUS.register(AnvilConflictHandler.class);
        NeoForge.EVENT_BUS.register(BowProjectileHandler.class);
        // This class has no @EventBusSubscriber, so it must be registered here by hand. The client
        // cache below registers itself, and only on the client dist.
        NeoForge.EVENT_BUS.register(ServerHolderCache.class);
    }

    /** Caches the vanilla infinity holder once a server registry is available. */
    public static final class ServerHolderCache {
        @SubscribeEvent
        public static void onServerAboutToStart(ServerAboutToStartEvent event) {
            try {
                // Either lookup throws if the registry or the key is missing. The exception is
                // swallowed, so the field keeps its earlier value, which is null if nothing has
                // cached it yet.
                VANILLA_INFINITY_HOLDER = event.getServer()
                        .registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(Enchantments.INFINITY);
            } catch (Exception ignored) {
            }
        }
    }

    /** Caches the vanilla infinity holder on the client once a world/registry is available. */
    @EventBusSubscriber(value = Dist.CLIENT)
    public static final class ClientHolderCache {
        /**
         * Only touched from client ticks. It is set just before the lookup and cleared again if
         * the lookup fails.
         */
        private static boolean attempted;

        @SubscribeEvent
        public static void onClientTick(ClientTickEvent.Post event) {
            // Once the holder is cached by either the server or the client path, each later tick
            // returns here at once.
            if (attempted || VANILLA_INFINITY_HOLDER != null) {
                return;
            }
            Minecraft mc = Minecraft.getInstance();
            // The level is null until the player is in a world, and the lookup needs that level's
            // registry access.
            if (mc.level == null) {
                return;
            }
            attempted = true;
            try {
                VANILLA_INFINITY_HOLDER = mc.level.registryAccess()
                        .lookupOrThrow(Registries.ENCHANTMENT)
                        .getOrThrow(Enchantments.INFINITY);
            } catch (Exception ignored) {
                // Clearing the flag makes the next tick try the lookup again instead of giving up.
                attempted = false;
            }
        }
    }
}
