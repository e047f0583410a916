// Stand-in for the Bukkit API and server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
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

    public static void dispatchCommand(Server sender, String commandLine) {
        System.out.println("> " + commandLine);
    }

    public static class Server {
        public Server getPluginManager() {
            return this;
        }

        public void registerEvents(Listener listener, JavaPlugin plugin) {
            LISTENERS.add(listener);
        }
    }
}
