/*
 * Checks both bells chosen in the settings form. The choice at index 0 builds an MMAPISampledBell
 * that rings start, rest and end through a one-lap countdown. The choice at index 1 builds a bell
 * whose rings block until their tones finish.
 */
package sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import sport.media.MMAPISampledBell;

public class BellsTest extends PhoneTestCase {

    @Test
    public void boxingBellRingsThroughAWholeCountdown() throws Exception {
        openConfig();
        midlet.getCgBell().setSelectedIndex(0, true);
        okConfig();
        assertTrue(midlet.bell instanceof MMAPISampledBell);
        recordRings();
        fill("1", "1", "1");
        countdown(4000);
        assertEquals(Arrays.asList("start 1", "rest", "end"), rings);
        assertStartOffered();
    }

    @Test
    public void beepBellWaitsOutEachToneBeforeTheNext() throws Exception {
        openConfig();
        midlet.getCgBell().setSelectedIndex(1, true);
        okConfig();
        long begin = System.currentTimeMillis();
        midlet.bell.ringsRest();
        // A rest ring lasts at least one 500 ms tone plus a 150 ms gap, so 650 ms.
        assertTrue(System.currentTimeMillis() - begin >= 500 + 150);
        begin = System.currentTimeMillis();
        midlet.bell.ringsEnd();
        // An end ring lasts at least twice that, 1300 ms.
        assertTrue(System.currentTimeMillis() - begin >= 2 * (500 + 150));
    }
}
