// Stand-in for the Bukkit API and server.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class Bukkit {
    private static final Map<UUID, Player> PLAYERS = new LinkedHashMap<>();
    private static final List<Listener> LISTENERS = new ArrayList<>();
    private static final Server SERVER = new Server();

    public static Collection<Player> getOnlinePlayers() {
        return PLAYERS.values();
    }

    public static Player getPlayer(UUID uuid) {
        return PLAYERS.get(uuid);
    }

    public static Server getServer() {
        return SERVER;
    }

    public static Server getConsoleSender() {
        return SERVER;
    }

    /**
     * This stub only prints the command line after "> ", unlike Bukkit, which runs the command.
     */
    public static void dispatchCommand(Server sender, String commandLine) {
        System.out.println("> " + commandLine);
    }

    public static JavaPlugin load() throws Exception {
        Properties description = new Properties();
        description.load(Bukkit.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getProperty("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
        return plugin;
    }

    public static void join(Player player) throws Exception {
        PLAYERS.put(player.getUniqueId(), player);
        fire((PlayerJoinEvent) () -> player);
    }

    public static void quit(Player player) throws Exception {
        PLAYERS.remove(player.getUniqueId());
        fire((PlayerQuitEvent) () -> player);
    }

    private static void fire(Object event) throws Exception {
        for (Listener listener : LISTENERS) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    public static void main(String[] names) throws Exception {
        load();
        for (String name : names) {
            join(new Player(name));
        }
    }

    public static class Server {
        public Server getPluginManager() {
            return this;
        }

        /**
         * The plugin argument is ignored here, unlike Bukkit, which ties the listener's handlers
         * to that plugin.
         */
        public void registerEvents(Listener listener, JavaPlugin plugin) {
            LISTENERS.add(listener);
        }
    }
}
