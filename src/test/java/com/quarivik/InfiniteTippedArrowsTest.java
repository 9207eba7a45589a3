/*
 * Checks the mod's start-up wiring and its cached Infinity enchantment. The first test looks up
 * the recipe serializer, the loot modifier codec and the server config by their ids, and expects
 * the very objects the mod declares, with both config options defaulting to true. The second test
 * clears the static VANILLA_INFINITY_HOLDER before each phase, so each assertion shows which event
 * filled it. It is filled either by ServerAboutToStartEvent from the server's registries, or by a
 * client tick once the client has a level whose registries hold Infinity.
 */
package com.quarivik;

import static org.junit.jupiter.api.Assertions.*;

import com.quarivik.config.ModConfig;
import com.quarivik.loot.InfiniteTippedArrowLootModifier;
import com.quarivik.recipe.ModRecipeSerializers;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import org.junit.jupiter.api.Test;
import standin.Host;

class InfiniteTippedArrowsTest {

    @Test
    void startRegistersBothSerializersAndTheServerConfig() {
        assertSame(ModRecipeSerializers.INFINITE_TIPPED_ARROW.get(),
                BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.parse("infinite_tipped_arrows:infinite_tipped_arrow")));
        assertSame(InfiniteTippedArrowLootModifier.CODEC, Host.LOOT_SERIALIZERS.get(ResourceLocation.parse("infinite_tipped_arrows:infinite_tipped_arrow_loot")));
        assertSame(ModConfig.SERVER_SPEC, Host.CONTAINER.configs.get(net.neoforged.fml.config.ModConfig.Type.SERVER));
        // The list is compared in order, so the spec must define allowVanillaInfinityWithoutArrow
        // before anvilConflictMessage, and both must read true.
        assertEquals(List.of("allowVanillaInfinityWithoutArrow=true", "anvilConflictMessage=true"),
                ModConfig.SERVER_SPEC.values.stream().map(value -> value.path + "=" + value.get()).toList());
    }

    @Test
    void serverStartAndTheFirstClientTickWithALevelCacheInfinity() {
        Object infinity = Host.SERVER_REGISTRIES.registry(Registries.ENCHANTMENT).getOrThrow(Enchantments.INFINITY);
        // Cleared so that a non-null value afterwards can only come from the posted server event.
        InfiniteTippedArrows.VANILLA_INFINITY_HOLDER = null;
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(Host.SERVER_REGISTRIES)));
        assertSame(infinity, InfiniteTippedArrows.VANILLA_INFINITY_HOLDER);

        InfiniteTippedArrows.VANILLA_INFINITY_HOLDER = null;
        Minecraft minecraft = Minecraft.getInstance();
        // No level yet, then a level whose failed lookup the next tick tries again.
        for (Level level : new Level[] {null, new Level(new RegistryAccess())}) {
            minecraft.level = level;
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            assertNull(InfiniteTippedArrows.VANILLA_INFINITY_HOLDER);
        }
        minecraft.level = Host.LEVEL;
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        // assertSame demands the exact holder object from SERVER_REGISTRIES, not an equal copy.
        assertSame(infinity, InfiniteTippedArrows.VANILLA_INFINITY_HOLDER);
    }
}
