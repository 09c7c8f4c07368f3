package sport;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

import sport.media.BellFactory;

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
        Settings read = new Settings();
        assertEquals(4, read.DELAY);
        assertEquals(false, read.FLASH);
        assertEquals(true, read.VIBRATE);
        assertEquals(BellFactory.MMAPISampled, read.BELL);
        assertEquals(75000, read.WORK.getTime());
        assertEquals(15000, read.REST.getTime());
        assertEquals(12, read.LAPS);
    }
}
