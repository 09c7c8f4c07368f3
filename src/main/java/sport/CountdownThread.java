/*
 * Runs one timed session apart from the UI thread: an optional start delay, then, for each round,
 * a work countdown and a rest countdown that tick once per second, then a reset of the form. It
 * reads laps, workTime, restTime, cfg and bell from the midlet and writes the midlet's three text
 * fields. The midlet's RUN flag is the only stop signal, and every tick checks it.
 */
package sport;

final class CountdownThread extends Thread {

    private final BBeepMidlet midlet;

    CountdownThread(BBeepMidlet midlet) {
        this.midlet = midlet;
    }

    @Override
    public void run()
    {
        // Reset here because Stop leaves RUN false, which would otherwise end this session at
        // once.
        this.midlet.RUN=true;
        try {
            Thread.sleep(this.midlet.cfg.DELAY * this.midlet.SECOND);
        } catch (Exception ie) {
        }

        // Rounds count down, so with 3 laps the field shows 3, 2, 1. With 0 laps no round runs,
        // yet the end bell still rings.
        for (int currentLap = this.midlet.laps; currentLap > 0 && this.midlet.RUN; currentLap--) {
            this.midlet.tfLaps.setString(String.valueOf(currentLap));
            this.midlet.bell.ringsStart();

            //Decompte travail
            for (long currentWork = this.midlet.workTime.getTime(); currentWork > 0 && this.midlet.RUN; currentWork -= this.midlet.SECOND) {
                this.midlet.tfWork.setString(this.midlet.formatTime(currentWork));
                // Below 4000 ms, the last three ticks (3, 2 and 1 s) flash and vibrate as chosen.
                if (currentWork<this.midlet.SECOND*4)
                    this.alertTick();
                try {
                    Thread.sleep(midlet.SECOND);
                } catch (InterruptedException ihe) {
                    ihe.printStackTrace();
                }
            }
            this.midlet.tfWork.setString(this.midlet.formatTime(0));

            //Decompte repos
            for (long currentRest = this.midlet.restTime.getTime(); currentRest > 0 && this.midlet.RUN; currentRest -= this.midlet.SECOND) {
                // Rings only on the first rest tick, while the counter still equals the full rest
                // time. A zero rest time skips this loop and the rest bell.
                if (currentRest == this.midlet.restTime.getTime())
                    this.midlet.bell.ringsRest();
                this.midlet.tfRest.setString(this.midlet.formatTime(currentRest));
                if (currentRest < this.midlet.SECOND*4)
                    this.alertTick();
                try {
                    Thread.sleep(this.midlet.SECOND);
                } catch (InterruptedException ihe) {
                    ihe.printStackTrace();
                }
            }
            this.midlet.tfRest.setString(this.midlet.formatTime(0));
        }

        this.midlet.tfLaps.setString(String.valueOf(this.midlet.laps));
        // Stop leaves RUN false, so only a session that finished all its rounds rings the end
        // bell.
        if (this.midlet.RUN)
            this.midlet.bell.ringsEnd();
        this.midlet.tfWork.setString(this.midlet.formatTime(this.midlet.workTime));
        this.midlet.tfRest.setString(this.midlet.formatTime(this.midlet.restTime));
        this.midlet.tfLaps.setString(String.valueOf(this.midlet.laps));

        this.midlet.getFrmMain().removeCommand(this.midlet.cmdStop);
        this.midlet.getFrmMain().addCommand(this.midlet.cmdStart);

    } //run

    /**
     * Flashes the backlight when Flash is chosen and vibrates as long when Vibreur is chosen.
     */
    private void alertTick()
    {
        if (this.midlet.cfg.FLASH)
            this.midlet.getDisplay().flashBacklight(250);
        if (this.midlet.cfg.VIBRATE)
            this.midlet.getDisplay().vibrate(250);
    }
}
