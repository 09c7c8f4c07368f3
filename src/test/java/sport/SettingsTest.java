/*
 * Checks that settings survive the record store. Fields saved with Save() are read back by a new
 * Settings. Pressing Ok on the settings form stores the delay, the alert choices and the bell, and
 * rebuilds the MIDlet's bell. The delay entry is clamped. The wait alert reports and lasts the
 * chosen delay.
 */
package sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import sport.media.BellFactory;
import sport.media.MMAPISampledBell;

public class SettingsTest extends PhoneTestCase {

    @Test
    public void settingsAreStoredAndReadBack() {
        Settings cfg = midlet.cfg;
        cfg.DELAY = 4;
        cfg.FLASH = false;
        cfg.VIBRATE = true;
        cfg.BELL = BellFactory.MMAPISampled;
        cfg.WORK = new Date(75000);
        cfg.REST = new Date(15000);
        cfg.LAPS = 12;
        cfg.Save();
        // A new Settings reads the store anew, so every value here has made the trip through
        // storage.
        Settings read = new Settings();
        assertEquals(4, read.DELAY);
        assertEquals(false, read.FLASH);
        assertEquals(true, read.VIBRATE);
        assertEquals(BellFactory.MMAPISampled, read.BELL);
        assertEquals(75000, read.WORK.getTime());
        assertEquals(15000, read.REST.getTime());
        assertEquals(12, read.LAPS);
    }

    @Test
    public void okStoresTheSettingsAndRebuildsTheBell() throws Exception {
        openConfig();
        assertShown(midlet.getFrmConfig());
        // Fresh defaults: delay 0, only alert choice 1 ticked, and bell index 1.
        assertEquals("0", midlet.getTfDelay().getString());
        assertFalse(midlet.getCgAlert().isSelected(0));
        assertTrue(midlet.getCgAlert().isSelected(1));
        assertEquals(1, midlet.getCgBell().getSelectedIndex());
        midlet.getTfDelay().setString("3");
        // Flags true and false tick choice 0 and clear choice 1. The checks below show that index
        // 0 maps to VIBRATE and index 1 to FLASH.
        midlet.getCgAlert().setSelectedFlags(new boolean[] {true, false});
        midlet.getCgBell().setSelectedIndex(0, true);
        okConfig();
        assertShown(midlet.getFrmMain());
        assertTrue(midlet.bell instanceof MMAPISampledBell);
        Settings next = new Settings();
        assertEquals(3, next.DELAY);
        assertTrue(next.VIBRATE);
        assertFalse(next.FLASH);
        assertEquals(BellFactory.MMAPISampled, next.BELL);
    }

    @Test
    public void delayIsClampedToFiveAndEmptyOrMinusIsZero() {
        String[] entered = {"7", "", "-"};
        // "7" is clamped down to 5. An empty entry and a lone "-" both store 0.
        int[] stored = {5, 0, 0};
        for (int i = 0; i < entered.length; i++) {
            openConfig();
            midlet.getTfDelay().setString(entered[i]);
            okConfig();
            assertEquals(stored[i], new Settings().DELAY);
        }
    }

    @Test
    public void waitAlertSaysAndLastsTheCurrentDelay() throws Exception {
        // Laps 0 keeps each countdown short, so the loop can wait for it to end before the next
        // delay.
        fill("1", "0", "0");
        for (int delay = 1; delay <= 2; delay++) {
            openConfig();
            midlet.getTfDelay().setString(String.valueOf(delay));
            okConfig();
            onMain(midlet.cmdStart);
            Alert wait = midlet.getAlertWait();
            assertShown(wait);
            assertEquals("Départ différé", wait.getTitle());
            assertEquals("La compteur va démarrer dans " + delay + "s...", wait.getString());
            // The alert's timeout is the delay in milliseconds: 1000 for 1 s, 2000 for 2 s.
            assertEquals(delay * 1000, wait.getTimeout());
            // Allows the delay plus 2500 ms for the short countdown to finish before the next pass
            // presses Start again.
            awaitEnd(delay * 1000 + 2500);
        }
    }
}
