package sport.media;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

public class MMAPIBeepBell implements IBell{
	/**
	 * MIDI note number used by every beep of this bell.
	 */
	int tone=107;
	public void ringsStart() {
		try {
			// Arguments are note, duration in milliseconds and volume from 0 to 100.
			Manager.playTone(tone, 1000, 100);
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	public void ringsRest() {
		try {
			// playTone returns while the tone still plays, so each tone is waited out before the
			// next; the last one plays on while the countdown goes on.
			Manager.playTone(tone, 500, 100);
			Thread.sleep(500);
			// Volume 0 makes this 150 ms tone silent, separating the audible beeps.
			Manager.playTone(tone, 150, 0);
			Thread.sleep(150);
			Manager.playTone(tone, 1000, 100);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void ringsEnd() {
		try {
			Manager.playTone(tone, 500, 100);
			Thread.sleep(500);
			Manager.playTone(tone, 150, 0);
			Thread.sleep(150);
			Manager.playTone(tone, 500, 100);
			Thread.sleep(500);
			Manager.playTone(tone, 150, 0);
			Thread.sleep(150);
			Manager.playTone(tone, 1500, 100);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
