/*
 * Checks on the stub server that two players back-dated by an hour are both warned and frozen, and
 * that only the one still online is unfrozen.
 */
package me.lanrenex.freezeplugin;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.Test;

public class FreezePluginTest {
    @Test
    public void breaksEachHourAndUnfreezesOnlyPlayersStillOnline() throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Stub messages and dispatched commands all print here, so the final assert sees their
        // exact order.
        System.setOut(new PrintStream(output, true, "UTF-8"));
        Player steve = new Player("Steve");
        Bukkit.join(new Player("Alex"));
        Object plugin = Bukkit.load();
        Thread.sleep(5000);
        Bukkit.join(steve);
        // Back-dating each stored join time by 3,600,000 ms makes every tracked player look an
        // hour into play.
        Field trackers = FreezePlugin.class.getDeclaredField("playtimeTrackers");
        trackers.setAccessible(true);
        ((Map<?, Long>) trackers.get(plugin)).replaceAll((uuid, joined) -> joined - 3_600_000L);
        Thread.sleep(10000);
        // Steve leaves during his break, so the expected output has no unfreeze for him.
        Bukkit.quit(steve);
        Thread.sleep(20000);
        String n = System.lineSeparator();
        String hour = "] §bYou've been playing for an hour! Take a 20-second break." + n;
        assertEquals("[Alex" + hour + "> freeze Alex" + n + "[Steve" + hour + "> freeze Steve" + n
                + "> unfreeze Alex" + n + "[Alex] §aBreak over. You can move again!" + n, output.toString("UTF-8"));
    }
}
