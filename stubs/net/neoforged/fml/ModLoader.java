// Stand-in for NeoForge's mod loader: finds the mods on the classpath by their META-INF/neoforge.mods.toml,
// builds their @Mod classes and registers their @EventBusSubscriber classes, as the game does on the client.
package net.neoforged.fml;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.server.packs.resources.ResourceManager;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    private ModLoader() {}

    /**
     * Loads every mod whose mods.toml is on the classpath and returns their containers. Mod-bus
     * events (IModBusEvent) are subscribed on modBus, all others on the game bus.
     */
    public static List<ModContainer> loadMods(IEventBus modBus) {
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        TreeSet<String> classNames = new TreeSet<>();
        try {
            Enumeration<URL> tomls = ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml");
            while (tomls.hasMoreElements()) {
                Path toml = ResourceManager.toPath(tomls.nextElement());
                Matcher modIds = MOD_ID.matcher(Files.readString(toml));
                while (modIds.find()) {
                    containers.putIfAbsent(modIds.group(1), new ModContainer(modIds.group(1)));
                }
                Path root = toml.getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(file -> root.relativize(file).toString().replace('\\', '/'))
                            .filter(name -> name.endsWith(".class") && !name.endsWith("module-info.class"))
                            .forEach(name -> classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.')));
                }
            }
            for (String className : classNames) {
                Class<?> type = Class.forName(className, false, ModLoader.class.getClassLoader());
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && containers.containsKey(mod.value()) && Arrays.asList(mod.dist()).contains(Dist.CLIENT)) {
                    construct(type, modBus, containers.get(mod.value()));
                }
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                    subscribe(type, modBus);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the mods", e);
        }
        return new ArrayList<>(containers.values());
    }

    /**
     * Builds the mod class, giving each constructor parameter by its type: the mod bus, the mod's
     * container or the side.
     */
    private static void construct(Class<?> type, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
        // Takes the first declared constructor of any visibility, whereas NeoForge requires a mod
        // class to have exactly one public constructor.
        Constructor<?> constructor = type.getDeclaredConstructors()[0];
        Object[] arguments = Arrays.stream(constructor.getParameterTypes())
                .map(parameter -> parameter == IEventBus.class ? modBus
                        : parameter == ModContainer.class ? container
                        : parameter == Dist.class ? Dist.CLIENT
                        : null)
                .toArray();
        if (Arrays.asList(arguments).contains(null)) {
            throw new IllegalStateException("Unsupported constructor parameter in " + constructor);
        }
        constructor.setAccessible(true);
        constructor.newInstance(arguments);
    }

    private static void subscribe(Class<?> type, IEventBus modBus) {
        for (Method method : type.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) continue;
            Class<? extends Event> eventType = method.getParameterTypes()[0].asSubclass(Event.class);
            method.setAccessible(true);
            addListener(IModBusEvent.class.isAssignableFrom(eventType) ? modBus : NeoForge.EVENT_BUS, subscribe, eventType, method);
        }
    }

    private static <T extends Event> void addListener(IEventBus bus, SubscribeEvent subscribe, Class<T> eventType, Method method) {
        bus.addListener(subscribe.priority(), subscribe.receiveCanceled(), eventType, event -> {
            try {
                method.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException cause) throw cause;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
