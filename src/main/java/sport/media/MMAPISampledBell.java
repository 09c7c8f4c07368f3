package sport.media;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class MMAPISampledBell implements IBell{
	/**
	 * Static, so each new instance replaces the players shared by all instances.
	 */
	private static Player startPlayer = null;
	private static Player restPlayer = null;
	private static Player endPlayer = null;

	/**
	 * Realizes and prefetches all three clips up front so a later ring starts with little delay.
	 * The volumes are set only after all three players exist: a player may offer no VolumeControl,
	 * and the exception caught then only leaves the volumes not yet set as they are. A clip that
	 * cannot be loaded leaves its player and those after it as they were; a player still null rings
	 * nothing.
	 */
	MMAPISampledBell() {
		try {
			//sampled bell
	    	startPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/1b.mp3"),"audio/mpeg");
	    	startPlayer.realize();
	    	startPlayer.prefetch();

	    	restPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/2b.mp3"),"audio/mpeg");
	    	restPlayer.realize();
	    	restPlayer.prefetch();

	    	endPlayer = Manager.createPlayer(this.getClass().getResourceAsStream("/3b.mp3"),"audio/mpeg");
	    	endPlayer.realize();
	    	endPlayer.prefetch();

	    	VolumeControl vc = (VolumeControl) startPlayer.getControl("VolumeControl");
    		// 100 is the top of the VolumeControl 0 to 100 scale.
    		vc.setLevel(100);
	    	vc = (VolumeControl) restPlayer.getControl("VolumeControl");
    		vc.setLevel(100);
	    	vc = (VolumeControl) endPlayer.getControl("VolumeControl");
    		vc.setLevel(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void ringsStart() {
		if (startPlayer == null)
			return;
		try {
			// Stopping first halts a ring still in progress; stop on a stopped player has no
			// effect.
			startPlayer.stop();
			startPlayer.start();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	public void ringsRest() {
		if (restPlayer == null)
			return;
		try {
			restPlayer.stop();
			restPlayer.start();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

	public void ringsEnd() {
		if (endPlayer == null)
			return;
		try {
			endPlayer.stop();
			endPlayer.start();
		} catch (MediaException ex) {
			ex.printStackTrace();
		}
	}

}
