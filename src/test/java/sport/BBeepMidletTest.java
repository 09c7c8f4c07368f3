/*
 * Drives the main form end to end: the defaults on a fresh store, pause and resume, a full
 * countdown, bad input, Stop, About, time formatting and what Quitter stores. Each test starts
 * from the fresh MIDlet that PhoneTestCase launches. Field values are read while the countdown
 * thread runs, and the rings are recorded through the wrapped bell. Quitting is checked by
 * building a new Settings, which reads the record store again.
 */
package sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class BBeepMidletTest extends PhoneTestCase {

    @Test
    public void launchOnAFreshStoreShowsTheDefaults() throws Exception {
        Form main = midlet.getFrmMain();
        assertShown(main);
        assertEquals("BBeep!", main.getTitle());
        assertEquals("30", midlet.tfWork.getString());
        assertEquals("30", midlet.tfRest.getString());
        assertEquals("3", midlet.tfLaps.getString());
        assertStartOffered();
        assertTrue(offers(midlet.getCmdAbout()));
        assertTrue(offers(midlet.getCmdConfig()));
        assertTrue(offers(midlet.getExitCommand()));
        // Opening with create set to false throws if the store is missing, so this proves that
        // launching created "beep_settings".
        RecordStore.openRecordStore("beep_settings", false).closeRecordStore();
    }

    @Test
    public void pauseThenResumeKeepsTheForm() throws Exception {
        // "1.15" is minutes.seconds, and pausing must not reset it to the default "30".
        midlet.tfWork.setString("1.15");
        midlet.pauseApp();
        midlet.startApp();
        assertShown(midlet.getFrmMain());
        assertEquals("1.15", midlet.tfWork.getString());
        assertStartOffered();
    }

    @Test
    public void countdownRunsEachRoundThenRestoresTheForm() throws Exception {
        recordRings();
        fill("2", "1", "2");
        onMain(midlet.cmdStart);
        assertFalse(offers(midlet.cmdStart));
        assertTrue(offers(midlet.cmdStop));
        List<String> work = new ArrayList<String>();
        List<String> rest = new ArrayList<String>();
        // Polls every 20 ms while the thread lives. addChange keeps only new values, so each
        // displayed second is seen once, however many polls land on it.
        while (BBeepMidlet.counter.isAlive()) {
            addChange(work, midlet.tfWork.getString());
            addChange(rest, midlet.tfRest.getString());
            Thread.sleep(20);
        }
        addChange(work, midlet.tfWork.getString());
        addChange(rest, midlet.tfRest.getString());
        // Two laps of a 2 s work period: "2", "1", "0" twice, then the form is put back to the
        // entered "2".
        assertEquals(Arrays.asList("2", "1", "0", "2", "1", "0", "2"), work);
        // The last rest's "0" stands only until the form is restored, too briefly to be seen.
        assertEquals(Arrays.asList("1", "0", "1"), rest.subList(0, 3));
        // The rest field is put back to the entered "1" at the end.
        assertEquals("1", rest.get(rest.size() - 1));
        // Start rings read the laps field at ring time, so the falling count shows "start 2" then
        // "start 1". There is one rest ring per lap, then "end".
        assertEquals(Arrays.asList("start 2", "rest", "start 1", "rest", "end"), rings);
        // The laps field is restored to the entered value, not left at the last count.
        assertEquals("2", midlet.tfLaps.getString());
        assertStartOffered();
    }

    /**
     * Appends value only when it differs from the last entry. For example, polls of "2", "2", "1"
     * add "2" and then "1".
     */
    private static void addChange(List<String> seen, String value) {
        if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(value)) {
            seen.add(value);
        }
    }

    @Test
    public void badInputShowsTheErrorAndStartsNothing() throws Exception {
        Thread before = BBeepMidlet.counter;
        fill("30", "", "3");
        onMain(midlet.cmdStart);
        assertShown(midlet.getErreurSaisie());
        assertEquals("Erreur de saisie", midlet.getErreurSaisie().getTitle());
        // The counter thread is still the same object, so the empty rest field started no new
        // countdown.
        assertSame(before, BBeepMidlet.counter);
        assertStartOffered();
    }

    @Test
    public void stopEndsTheCountdownWithoutTheEndBell() throws Exception {
        recordRings();
        fill("90", "5", "3");
        onMain(midlet.cmdStart);
        // Once started, 90 seconds is displayed as "1.30".
        assertEquals("1.30", midlet.tfWork.getString());
        Thread.sleep(1500);
        onMain(midlet.cmdStop);
        awaitEnd(1500);
        // Stop comes about 1.5 s into a 90 s work period, so only the first start ring happened.
        // There is no rest ring and no end ring.
        assertEquals(Arrays.asList("start 3"), rings);
        assertEquals("1.30", midlet.tfWork.getString());
        assertEquals("5", midlet.tfRest.getString());
        assertEquals("3", midlet.tfLaps.getString());
        assertStartOffered();
    }

    @Test
    public void aboutShowsItsAlert() throws Exception {
        onMain(midlet.getCmdAbout());
        assertShown(midlet.getAlertAbout());
        assertEquals("BBeep! v1.0", midlet.getAlertAbout().getTitle());
    }

    @Test
    public void formatTimeReadsAndWritesMinutesDotSeconds() {
        // Parsing accepts "m.ss" or plain seconds: "1.30" and "90" both give 90000 ms.
        assertEquals(90000, midlet.formatTime("1.30").getTime());
        assertEquals(90000, midlet.formatTime("90").getTime());
        assertEquals(45000, midlet.formatTime("45").getTime());
        // Formatting writes plain seconds up to 60000 ms and m.ss above it. 3661000 ms is 61
        // minutes 1 second, so it gives "61.01", with minutes going past 60.
        assertEquals("1.30", midlet.formatTime(90000));
        assertEquals("45", midlet.formatTime(45000));
        assertEquals("60", midlet.formatTime(60000));
        assertEquals("10.00", midlet.formatTime(600000));
        assertEquals("61.01", midlet.formatTime(3661000));
        TimeZone zone = TimeZone.getDefault();
        // A zone with a half-hour offset would shift the minutes if formatting went through the
        // default time zone. The same output there shows it does not.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("1.30", midlet.formatTime(90000));
        } finally {
            TimeZone.setDefault(zone);
        }
        // A missing part on either side of the dot, or a non-digit, must throw
        // NumberFormatException.
        for (String bad : new String[] {"", "1.", ".30", "1.x"}) {
            try {
                midlet.formatTime(bad);
                fail("accepted \"" + bad + "\"");
            } catch (NumberFormatException expected) {
            }
        }
    }

    @Test
    public void quitStoresTheFieldsForTheNextLaunch() {
        Settings next = quitWith("1.15", "20", "5");
        // "1.15" is stored as 75000 ms, and "20" as 20000.
        assertEquals(75000, next.WORK.getTime());
        assertEquals(20000, next.REST.getTime());
        assertEquals(5, next.LAPS);
    }

    @Test
    public void quitWithAnEmptyFieldEndsAndStoresNothing() {
        Settings next = quitWith("1.15", "20", "");
        // With laps empty, nothing is stored, so the next read gives the fresh defaults: 30 s, 30
        // s, 3 laps.
        assertEquals(30000, next.WORK.getTime());
        assertEquals(30000, next.REST.getTime());
        assertEquals(3, next.LAPS);
    }

    /** Fills the form, chooses Quitter, checks that the MIDlet ended and reads the store anew. */
    private Settings quitWith(String work, String rest, String laps) {
        fill(work, rest, laps);
        onMain(midlet.getExitCommand());
        assertNull(MIDletBridge.getMIDletContext(midlet));
        return new Settings();
    }
}
