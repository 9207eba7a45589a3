/*
 * Builds a server-type config spec with two boolean switches, both true by default. register()
 * attaches the spec to the mod container; the mod constructor calls it before any other
 * registration. Each option carries a Chinese and an English comment line for the generated config
 * file.
 */
package com.quarivik.config;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {

    public static final ModConfigSpec SERVER_SPEC;

    public static final ModConfigSpec.BooleanValue ALLOW_VANILLA_INFINITY_WITHOUT_ARROW;
    public static final ModConfigSpec.BooleanValue ANVIL_CONFLICT_MESSAGE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        ALLOW_VANILLA_INFINITY_WITHOUT_ARROW = builder
                .comment("允许原版\"无限\"附魔在背包中没有任何箭矢时也能拉弓并射出普通箭矢。",
                        "Allow the vanilla Infinity enchantment to shoot plain arrows even when the player has no arrows in inventory.")
                .define("allowVanillaInfinityWithoutArrow", true);
        ANVIL_CONFLICT_MESSAGE = builder
                .comment("当铁砧中出现\"无限\"与\"无限-XXX\"等互斥附魔组合时，阻止操作并给玩家发送一次提示消息。",
                        "When conflicting enchantments (Infinity vs Infinity-XXX) are combined in an anvil, cancel the operation and notify the player once.")
                .define("anvilConflictMessage", true);
        SERVER_SPEC = builder.build();
    }

    private ModConfig() {
    }

    public static void register(ModContainer container) {
        // The fully qualified name is needed because this class is also called ModConfig, which
        // hides NeoForge's ModConfig type.
        container.registerConfig(net.neoforged.fml.config.ModConfig.Type.SERVER, SERVER_SPEC);
    }
}
