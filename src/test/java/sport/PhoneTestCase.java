package sport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import sport.media.IBell;

/**
 * Starts BBeepMidlet in MicroEmulator's headless device, on a fresh in-memory record store, and
 * drives it the way the phone does: through commandAction with the MIDlet's own commands.
 */
public abstract class PhoneTestCase {
    BBeepMidlet midlet;
    /** Each ring of the MIDlet's bell once recordRings() is called; a start ring names its round. */
    final List<String> rings = Collections.synchronizedList(new ArrayList<String>());

    @Before
    public void launch() throws Exception {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "sport.BBeepMidlet"});
        midlet = (BBeepMidlet) MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 100 && current() == null; i++) {
            Thread.sleep(50);
        }
    }

    Displayable current() {
        return midlet.getDisplay().getCurrent();
    }

    /** Waits for the display to show the screen: the phone's event thread sets most a moment later. */
    void assertShown(Displayable screen) throws InterruptedException {
        for (int i = 0; i < 100 && current() != screen; i++) {
            Thread.sleep(20);
        }
        assertSame(screen, current());
    }

    void onMain(Command command) {
        midlet.commandAction(command, midlet.getFrmMain());
    }

    /** Opens Réglages; the caller changes the form, then okConfig() presses Ok. */
    void openConfig() {
        onMain(midlet.getCmdConfig());
    }

    void okConfig() {
        midlet.commandAction(midlet.getCmdOk(), midlet.getFrmConfig());
    }

    boolean offers(Command command) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        return ((Vector<?>) commands.invoke(midlet.getFrmMain())).contains(command);
    }

    /** The form offers Start and not Stop, as when no countdown runs. */
    void assertStartOffered() throws Exception {
        assertTrue(offers(midlet.cmdStart));
        assertFalse(offers(midlet.cmdStop));
    }

    void fill(String work, String rest, String laps) {
        midlet.tfWork.setString(work);
        midlet.tfRest.setString(rest);
        midlet.tfLaps.setString(laps);
    }

    /** Presses Start and waits until the countdown thread has ended. */
    void countdown(long millis) throws Exception {
        onMain(midlet.cmdStart);
        awaitEnd(millis);
    }

    void awaitEnd(long millis) throws Exception {
        BBeepMidlet.counter.join(millis);
        assertFalse("the countdown is still running", BBeepMidlet.counter.isAlive());
    }

    /** Wraps the MIDlet's bell so that each ring it makes is added to rings. */
    void recordRings() {
        final IBell bell = midlet.bell;
        midlet.bell = new IBell() {
            public void ringsStart() {
                bell.ringsStart();
                rings.add("start " + midlet.tfLaps.getString());
            }

            public void ringsRest() {
                bell.ringsRest();
                rings.add("rest");
            }

            public void ringsEnd() {
                bell.ringsEnd();
                rings.add("end");
            }
        };
    }
}
