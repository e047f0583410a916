// Stand-in for the Bukkit API: 50 ms a tick, the timer's thread as the main thread.
package org.bukkit.scheduler;

import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable extends TimerTask {
    private static final Timer TIMER = new Timer();

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        TIMER.schedule(this, delay * 50, period * 50);
    }

    public void runTaskLater(JavaPlugin plugin, long delay) {
        TIMER.schedule(this, delay * 50);
    }
}
