// Stand-in for the game host: loading it starts the mod, its data and a server; main plays each job.
package standin;

import com.google.gson.*;
import com.mojang.serialization.MapCodec;
import com.quarivik.InfiniteTippedArrows;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

import net.minecraft.core.*;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.enchantment.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.bus.api.*;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.AnvilUpdateEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;
import net.neoforged.neoforge.registries.*;

public final class Host {
    public static final ResourceLocation DUNGEON_CHEST = ResourceLocation.parse("chests/simple_dungeon");
    public static final Registry<MapCodec<? extends IGlobalLootModifier>> LOOT_SERIALIZERS =
            BuiltInRegistries.REGISTRY.registry(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final ModContainer CONTAINER = new ModContainer();
    public static final RegistryAccess SERVER_REGISTRIES = new RegistryAccess();
    public static final Level LEVEL = new Level(SERVER_REGISTRIES);
    public static final List<CraftingRecipe> RECIPES = new ArrayList<>();
    public static final List<IGlobalLootModifier> LOOT_MODIFIERS = new ArrayList<>();

    static {
        IEventBus modBus = BusBuilder.builder().build();
        new InfiniteTippedArrows(modBus, CONTAINER);
        // What FML does for the client's @EventBusSubscriber class.
        NeoForge.EVENT_BUS.register(InfiniteTippedArrows.ClientHolderCache.class);
        modBus.post(new RegisterEvent());

        // Only these three potions exist here, while the game registers every vanilla potion.
        for (String potion : List.of("poison", "long_poison", "swiftness")) {
            BuiltInRegistries.POTION.register(ResourceKey.create(Registries.POTION, ResourceLocation.parse(potion)), new Potion());
        }
        Registry<Enchantment> enchantments = SERVER_REGISTRIES.registry(Registries.ENCHANTMENT);
        // Infinity is registered by hand, while the game loads vanilla enchantments from its
        // built-in data pack.
        enchantments.register(Enchantments.INFINITY, new Enchantment(Component.translatable("enchantment.minecraft.infinity")));
        Component.LANGUAGE.put("enchantment.minecraft.infinity", "Infinity");
        try {
            // Reads the mod's files straight from its jar or class folder, while the game loads
            // data and assets through its resource managers, merged with other packs.
            Path mod = Path.of(InfiniteTippedArrows.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (Path file : data(mod, "enchantment")) {
                ResourceLocation id = ResourceLocation.parse(file.getName(mod.getNameCount() + 1) + ":" + file.getFileName().toString().replace(".json", ""));
                String text = read(file).getAsJsonObject("description").get("translate").getAsString();
                enchantments.register(ResourceKey.create(Registries.ENCHANTMENT, id), new Enchantment(Component.translatable(text)));
            }
            for (Path file : data(mod, "recipe")) {
                JsonObject json = read(file);
                RECIPES.add((CraftingRecipe) BuiltInRegistries.RECIPE_SERIALIZER.get(type(json)).codec().decode(json));
            }
            for (JsonElement entry : read(mod.resolve("data/neoforge/loot_modifiers/global_loot_modifiers.json")).getAsJsonArray("entries")) {
                ResourceLocation id = ResourceLocation.parse(entry.getAsString());
                JsonObject json = read(mod.resolve("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json"));
                LOOT_MODIFIERS.add(LOOT_SERIALIZERS.get(type(json)).decode(json));
            }
            read(mod.resolve("assets/" + InfiniteTippedArrows.MODID + "/lang/en_us.json")).entrySet()
                    .forEach(text -> Component.LANGUAGE.put(text.getKey(), text.getValue().getAsString()));
        } catch (IOException | URISyntaxException e) {
            throw new ExceptionInInitializerError(e);
        }
        NeoForge.EVENT_BUS.post(new ServerAboutToStartEvent(new MinecraftServer(SERVER_REGISTRIES)));
    }

    /** The files data/<namespace>/<kind>/*.json of the mod. */
    private static List<Path> data(Path mod, String kind) throws IOException {
        // Finds only files lying directly in data/<namespace>/<kind>, while the game also reads
        // subfolders and gives those files ids with slashes.
        try (Stream<Path> files = Files.walk(mod.resolve("data"), 3)) {
            return files.filter(file -> file.getNameCount() - mod.getNameCount() == 4 && file.getParent().endsWith(kind)).sorted().toList();
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    private static ResourceLocation type(JsonObject json) {
        return ResourceLocation.parse(json.get("type").getAsString());
    }

    public static ItemStack enchanted(Item item, String... enchantments) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        for (String id : enchantments) {
            mutable.set(SERVER_REGISTRIES.registry(Registries.ENCHANTMENT).getOrThrow(ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.parse(id))), 1);
        }
        ItemStack stack = new ItemStack(item);
        stack.set(item == Items.ENCHANTED_BOOK ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS, mutable.toImmutable());
        return stack;
    }

    public static ItemStack arrows(String potion, int count) {
        ItemStack stack = new ItemStack(Items.TIPPED_ARROW, count);
        stack.set(DataComponents.POTION_CONTENTS, new PotionContents(
                BuiltInRegistries.POTION.getOrThrow(ResourceKey.create(Registries.POTION, ResourceLocation.parse(potion)))));
        return stack;
    }

    public static CraftingContainer grid(int size, ItemStack... stacks) {
        CraftingContainer grid = new CraftingContainer(size, size);
        for (int i = 0; i < stacks.length; i++) {
            grid.setItem(i, stacks[i]);
        }
        return grid;
    }

    public static CraftingContainer poisonGrid() {
        CraftingContainer grid = grid(3, enchanted(Items.ENCHANTED_BOOK, "infinity"));
        for (int i = 1; i < 9; i++) {
            grid.setItem(i, arrows("poison", 64));
        }
        return grid;
    }

    public static CraftingRecipe recipeFor(CraftingContainer grid) {
        return RECIPES.stream().filter(recipe -> recipe.matches(grid.asCraftInput(), LEVEL)).findFirst().orElse(null);
    }

    public static ObjectArrayList<ItemStack> openChest(ResourceLocation lootTable, Random random) {
        // Starts from an empty list instead of rolling the loot table, so the result holds only
        // what the modifiers add, while the game passes the table's rolled items to the global
        // modifiers.
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (IGlobalLootModifier modifier : LOOT_MODIFIERS) {
            loot = modifier.apply(loot, new LootContext(LEVEL, random, lootTable));
        }
        return loot;
    }

    public static void main(String[] args) {
        System.out.println("Serializers: " + BuiltInRegistries.RECIPE_SERIALIZER.listElements().toList() + LOOT_SERIALIZERS.listElements().toList());
        CONTAINER.configs.forEach((type, spec) -> spec.values.forEach(value -> System.out.println(type + " config " + value.path + " = " + value.get())));
        System.out.println("Cached Infinity holder: " + InfiniteTippedArrows.VANILLA_INFINITY_HOLDER);

        Player player = new Player();
        CraftingContainer grid = poisonGrid();
        CraftingRecipe recipe = recipeFor(grid);
        ItemStack book = recipe.assemble(grid.asCraftInput(), SERVER_REGISTRIES);
        book.get(DataComponents.STORED_ENCHANTMENTS).keySet().forEach(enchantment ->
                System.out.println("Crafted book: " + enchantment + ", \"" + enchantment.value().description().getString() + "\""));
        new ResultSlot(grid, recipe).onTake(player, book);
        System.out.println("Grid after the take: " + IntStream.range(0, 9).mapToObj(grid::getItem).toList());

        String poison = "infinite_tipped_arrows:infinite_poison";
        AnvilUpdateEvent anvil = new AnvilUpdateEvent(enchanted(Items.ENCHANTED_BOOK, "infinity"), enchanted(Items.ENCHANTED_BOOK, poison), player);
        System.out.println("Anvil, Infinity + Infinity - Poison, cancelled: " + NeoForge.EVENT_BUS.post(anvil).isCanceled());

        LivingGetProjectileEvent shot = new LivingGetProjectileEvent(enchanted(Items.BOW, poison), ItemStack.EMPTY);
        System.out.println("Infinity - Poison bow, no arrows, fires: " + NeoForge.EVENT_BUS.post(shot).getProjectileItemStack());

        Random random = new Random(1);
        for (int i = 1; i <= 8; i++) {
            System.out.println("Dungeon chest " + i + ", the mod added: " + openChest(DUNGEON_CHEST, random));
        }
    }
}
