/*
 * Tracks how long each online player has played and, after an hour counted from joining or from
 * their last release, runs the console command freeze, then unfreeze 400 ticks later. A repeating
 * check runs every 200 ticks; joining resets a player's start time, and quitting removes them from
 * both collections. The frozenPlayers set blocks a second freeze while the unfreeze task is still
 * pending.
 */
package me.lanrenex.freezeplugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public final class FreezePlugin extends JavaPlugin implements Listener {

    private final Map<UUID, Long> playtimeTrackers = new HashMap<>();
    private final Set<UUID> frozenPlayers = new HashSet<>();

    /**
     * One hour is 3,600,000 milliseconds.
     */
    private static final long FREEZE_INTERVAL_MS = TimeUnit.HOURS.toMillis(1);

    /**
     * At the standard 20 ticks per second this is 20 seconds, which matches the break message.
     */
    private static final long FREEZE_DURATION_TICKS = 400L;

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
        // Gives players already online when the plugin is enabled a start time, so their hour
        // counts from now.
        Bukkit.getOnlinePlayers().forEach(player -> playtimeTrackers.putIfAbsent(player.getUniqueId(), System.currentTimeMillis()));
        // Starts at once and repeats every 200 ticks, so a freeze may begin up to about ten
        // seconds after the hour passes.
        new BukkitRunnable() {
            @Override
            public void run() {
                checkAllPlayersPlaytime();
            }
        }.runTaskTimer(this, 0L, 200L);
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        playtimeTrackers.put(event.getPlayer().getUniqueId(), System.currentTimeMillis());
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        playtimeTrackers.remove(uuid);
        frozenPlayers.remove(uuid);
    }

    private void checkAllPlayersPlaytime() {
        long now = System.currentTimeMillis();

        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            // Adds a start time for any player missing from the map, so the following get never
            // returns null.
            playtimeTrackers.putIfAbsent(uuid, now);
            long startTime = playtimeTrackers.get(uuid);
            long timeSinceLastFreeze = now - startTime;

            // With a start time of 0 and now at 3,600,000, the difference equals the interval and
            // the player is frozen.
            if (timeSinceLastFreeze >= FREEZE_INTERVAL_MS && !frozenPlayers.contains(uuid)) {
                freezePlayerAndScheduleUnfreeze(player);
            }
        }
    }

    private void freezePlayerAndScheduleUnfreeze(Player player) {
        UUID uuid = player.getUniqueId();
        frozenPlayers.add(uuid);

        player.sendMessage("§bYou've been playing for an hour! Take a 20-second break.");
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "freeze " + player.getName());

        new BukkitRunnable() {
            @Override
            public void run() {
                Player playerToUnfreeze = Bukkit.getPlayer(uuid);
                if (playerToUnfreeze != null && playerToUnfreeze.isOnline()) {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "unfreeze " + playerToUnfreeze.getName());
                    playerToUnfreeze.sendMessage("§aBreak over. You can move again!");
                    // The next hour counts from the moment of release, not from the freeze.
                    playtimeTrackers.put(uuid, System.currentTimeMillis());
                }
                // Cleared whether or not the player is still online.
                frozenPlayers.remove(uuid);
            }
        }.runTaskLater(this, FREEZE_DURATION_TICKS);
    }
}
