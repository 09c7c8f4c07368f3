/*
 * Keeps the timer's settings in memory and stores them as one record in the "beep_settings" record
 * store. The constructor loads at once, and a failed load falls back to defaults and writes them,
 * so the store exists after the first launch. Load and Save use the same field order. A change to
 * one must be made in the other, or stored records will read back wrong, or fail and be replaced
 * by defaults.
 */
package sport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

import sport.media.BellFactory;

public class Settings {
    public int DELAY;
    public boolean FLASH;
    public boolean VIBRATE;
    public int BELL;
    /**
     * WORK and REST hold durations in milliseconds, not calendar times: 30000 is 30 seconds.
     */
    public Date WORK;
    public Date REST;
    public int LAPS;
    
    Settings() {
        this.Load();
    }
    
    public void Load() {
        RecordStore rs = null;
        try {
            // The false flag makes a missing store throw, which sends a first launch to the
            // defaults below.
            rs = RecordStore.openRecordStore("beep_settings", false);
            ByteArrayInputStream bin = new ByteArrayInputStream(rs.getRecord(1));
            DataInputStream din = new DataInputStream(bin);
            this.DELAY = din.readInt();
            this.FLASH = din.readBoolean();
            this.VIBRATE = din.readBoolean();
            this.BELL = din.readInt();
            this.WORK = new Date(din.readLong());
            this.REST = new Date(din.readLong());
            this.LAPS = din.readInt();
            bin.close();
            din.close();
            rs.closeRecordStore();
            bin = null;
            din = null;
            rs = null;
            
        } catch (Exception ex) {
            ex.printStackTrace();
            // A store that opened but could not be read is closed before the defaults are saved.
            try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) { }
            /** Settings par defaut */
            this.DELAY = 0;
            this.FLASH = true;
            this.VIBRATE = false;
            this.BELL = BellFactory.MMAPIBell;
            this.WORK = new Date(30000/*millisec*/);
            this.REST =  new Date(30000/*millisec*/);
            this.LAPS = 3;
            this.Save();
        }
    }
    
    public void Save() {
        RecordStore rs=null;
        ByteArrayOutputStream bout=null;
        try {
            bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            // The record is 30 bytes: three ints of 4, two booleans of 1 and two longs of 8.
            dout.writeInt(this.DELAY);
            dout.writeBoolean(this.FLASH);
            dout.writeBoolean(this.VIBRATE);
            dout.writeInt(this.BELL);
            dout.writeLong(this.WORK.getTime());
            dout.writeLong(this.REST.getTime());
            dout.writeInt(this.LAPS);
            
            rs = RecordStore.openRecordStore("beep_settings", true);
            try
            {
                // Record 1 holds the settings. In a new store setRecord throws, and addRecord
                // creates the first record, which gets ID 1.
                rs.setRecord(1, bout.toByteArray() , 0, bout.size());
            }
            catch (InvalidRecordIDException ire) {
                rs.addRecord(bout.toByteArray() , 0, bout.size());
            }
            rs.closeRecordStore();
            
            dout.close();
            bout.close();
        } catch(Exception ex) {
            ex.printStackTrace();
            // A store left open by a failed write, such as a full one, is closed here.
            try { if (rs != null) rs.closeRecordStore(); } catch (Exception e) { }
        }
    }

}
