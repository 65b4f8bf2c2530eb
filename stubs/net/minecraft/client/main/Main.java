// Stand-in for the game's client entry point. One process plays the client and its integrated server:
// it loads the mods on the classpath, logs one player in, then reads commands from standard input, one a
// line, and after each prints the open screen as text (README.md lists the commands).
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.lwjgl.glfw.GLFW;

public final class Main {
    static {
        // Netty need not reach into sun.misc.Unsafe, which newer JDKs warn about.
        System.setProperty("io.netty.noUnsafe", "true");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        System.setProperty("org.slf4j.simpleLogger.showShortLogName", "true");
    }

    private static final Pattern CLICK = Pattern.compile("(.+?)(?:\\s+(\\d+))?");

    private final Minecraft minecraft;
    private final List<ModContainer> mods;
    private final Level level = new Level(false);
    private ServerPlayer player;

    private Main(Minecraft minecraft, List<ModContainer> mods) {
        this.minecraft = minecraft;
        this.mods = mods;
    }

    /**
     * Usage: [--username NAME]. Reads commands until the end of input or "quit".
     */
    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        String username = "Player";
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--username")) username = args[i + 1];
        }
        Main game = start(username);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.trim());
            game.execute(line.trim());
        }
    }

    /**
     * Starts the game as the game would: loads the mods, runs registration, payload, key-mapping and
     * client-setup events, the data reload, then logs a new player in. Only one game can run in a
     * process, as the registries are global.
     */
    public static Main start(String username) {
        Minecraft minecraft = new Minecraft(new User(username));
        IEventBus modBus = BusBuilder.builder().build();
        Main game = new Main(minecraft, ModLoader.loadMods(modBus));
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.keyMappings));
        modBus.post(new FMLClientSetupEvent());
        game.reload();
        game.login();
        game.printScreen();
        return game;
    }

    public List<ModContainer> mods() {
        return mods;
    }

    public ServerPlayer player() {
        return player;
    }

    /**
     * Runs every reload listener over the data files on the classpath.
     */
    public void reload() {
        ResourceManager resources = new ResourceManager();
        NeoForge.EVENT_BUS.post(new AddReloadListenerEvent()).getListeners().forEach(listener -> listener.reload(resources));
    }

    /**
     * Logs in a new player with no saved data.
     */
    public ServerPlayer login() {
        return login(new ServerPlayer(level));
    }

    private ServerPlayer login(ServerPlayer joining) {
        player = joining;
        minecraft.player = joining;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
        return joining;
    }

    /**
     * Runs one command, then prints the open screen.
     */
    public void execute(String command) {
        String[] words = command.split("\\s+", 2);
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "screen" -> { }
            case "click" -> click(argument);
            case "select" -> select(argument);
            case "key" -> pressKey(argument);
            case "hold" -> Items.byName(argument).ifPresentOrElse(item -> player.setMainHandItem(new ItemStack(item)),
                    () -> System.out.println("Unknown item: " + argument));
            case "attack" -> spawn(argument).ifPresent(mob -> {
                mob.hurt(new DamageSource(player), (float) player.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
                System.out.println(argument + (mob.isDeadOrDying() ? " died" : " health " + mob.getHealth() + "/" + mob.getMaxHealth())
                        + (mob.wasKnockedBack() ? ", knocked back" : ""));
            });
            case "hurt" -> spawn(argument).ifPresent(mob -> {
                player.hurt(new DamageSource(mob), (float) mob.getAttribute(Attributes.ATTACK_DAMAGE).getValue());
                System.out.println("Your health " + player.getHealth() + "/" + player.getMaxHealth() + (player.wasKnockedBack() ? ", knocked back" : ""));
                if (player.isDeadOrDying()) respawn();
            });
            case "kill" -> spawn(argument).ifPresent(mob -> mob.die(new DamageSource(player)));
            case "relog" -> relog();
            case "stats" -> stats();
            case "close" -> minecraft.setScreen(null);
            default -> System.out.println("Unknown command: " + words[0]);
        }
        printScreen();
    }

    /**
     * Prints the open screen: its title, then what one frame draws. A frame is drawn first and thrown
     * away, as screens update their widgets while they draw.
     */
    public void printScreen() {
        Screen screen = minecraft.screen;
        if (screen == null) {
            System.out.println("(no screen open)");
            return;
        }
        screen.render(new GuiGraphics(), -1, -1, 0);
        GuiGraphics frame = new GuiGraphics();
        screen.render(frame, -1, -1, 0);
        System.out.println("== " + screen.getTitle().getString() + " ==");
        frame.lines().forEach(line -> System.out.println("  " + line));
    }

    /**
     * "click LABEL [N]" presses the N-th visible button with that label (the first by default).
     */
    private void click(String argument) {
        Matcher words = CLICK.matcher(argument.trim());
        if (!words.matches() || minecraft.screen == null) {
            System.out.println("Nothing to click");
            return;
        }
        String label = words.group(1);
        int index = words.group(2) == null ? 1 : Integer.parseInt(words.group(2));
        List<Button> buttons = minecraft.screen.children().stream()
                .filter(widget -> widget instanceof Button && widget.visible && widget.getMessage().getString().equals(label))
                .map(Button.class::cast)
                .toList();
        if (buttons.size() < index) {
            System.out.println("No visible button [" + label + "]" + (index > 1 ? " number " + index : ""));
        } else if (!buttons.get(index - 1).active) {
            System.out.println("Button [" + label + "] is inactive");
        } else {
            buttons.get(index - 1).onPress();
        }
    }

    /**
     * "select LABEL" clicks the list entry with that label, or else the first whose label starts
     * with it.
     */
    private void select(String label) {
        List<ObjectSelectionList.Entry<?>> entries = minecraft.screen == null ? List.of() : minecraft.screen.children().stream()
                .filter(widget -> widget instanceof ObjectSelectionList<?> && widget.visible)
                .flatMap(widget -> ((ObjectSelectionList<?>) widget).children().stream())
                .<ObjectSelectionList.Entry<?>>map(entry -> entry)
                .toList();
        Optional<ObjectSelectionList.Entry<?>> entry = entries.stream().filter(e -> e.getNarration().getString().equals(label)).findFirst()
                .or(() -> entries.stream().filter(e -> e.getNarration().getString().startsWith(label)).findFirst());
        if (entry.isEmpty()) {
            System.out.println("No list entry " + label);
        } else if (!entry.get().mouseClicked(0, 0, 0)) {
            System.out.println("List entry " + label + " can't be selected");
        }
    }

    /**
     * "key K" presses a letter or digit key: the key event, then the key mappings bound to it when no
     * screen is open, then a client tick.
     */
    private void pressKey(String key) {
        if (!key.matches("[A-Za-z0-9]")) {
            System.out.println("Unknown key: " + key);
            return;
        }
        int code = Character.toUpperCase(key.charAt(0));
        NeoForge.EVENT_BUS.post(new InputEvent.Key(code, GLFW.GLFW_PRESS));
        if (minecraft.screen == null) {
            minecraft.keyMappings.stream().filter(mapping -> mapping.getKey() == code).forEach(KeyMapping::click);
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private Optional<LivingEntity> spawn(String name) {
        Optional<LivingEntity> mob = EntityType.byString(name).filter(type -> type != EntityType.PLAYER).map(type -> new LivingEntity(type, level));
        if (mob.isEmpty()) {
            System.out.println("Unknown entity: " + name);
        }
        return mob;
    }

    /**
     * Saves the player's attachments through their codecs, logs out, and logs a new player in with
     * them.
     */
    private void relog() {
        JsonObject saved = save(player, type -> true);
        System.out.println("Saved " + saved);
        ServerPlayer next = new ServerPlayer(level);
        load(next, saved);
        // The game saves the base values of the player's game attributes too.
        copyAttributeBases(player, next);
        login(next);
    }

    /**
     * A dead player comes back as a new player carrying only the copyOnDeath attachments and, as in the
     * game, the base values of the game attributes, with full health.
     */
    private void respawn() {
        ServerPlayer next = new ServerPlayer(level);
        load(next, save(player, AttachmentType::copyOnDeath));
        copyAttributeBases(player, next);
        next.setHealth(next.getMaxHealth());
        player = next;
        minecraft.player = next;
        System.out.println("You died and respawned");
    }

    private static void copyAttributeBases(LivingEntity from, LivingEntity to) {
        from.getAttributes().forEach((attribute, instance) -> to.getAttribute(attribute).setBaseValue(instance.getBaseValue()));
    }

    private void stats() {
        System.out.println("health " + player.getHealth() + "/" + player.getMaxHealth());
        player.getAttributes().forEach((attribute, instance) -> System.out.println(attribute.value() + " " + instance.getValue()));
    }

    private static JsonObject save(Entity entity, Predicate<AttachmentType<?>> which) {
        JsonObject saved = new JsonObject();
        RegisterEvent.entries(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).forEach((id, type) -> {
            if (type.codec() != null && which.test(type) && entity.hasData(type)) {
                saved.add(id.toString(), encode(type, entity));
            }
        });
        return saved;
    }

    private static <T> JsonElement encode(AttachmentType<T> type, Entity entity) {
        return type.codec().encodeStart(JsonOps.INSTANCE, entity.getData(type)).getOrThrow();
    }

    private static void load(Entity entity, JsonObject saved) {
        RegisterEvent.entries(NeoForgeRegistries.Keys.ATTACHMENT_TYPES).forEach((id, type) -> {
            if (saved.has(id.toString())) {
                decode(type, entity, saved.get(id.toString()));
            }
        });
    }

    private static <T> void decode(AttachmentType<T> type, Entity entity, JsonElement data) {
        entity.setData(type, type.codec().parse(JsonOps.INSTANCE, data).getOrThrow());
    }
}
