package sport;

import java.util.Date;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.netbeans.microedition.lcdui.LoginScreen;

import sport.media.BellFactory;
import sport.media.IBell;

/**
 * MIDlet for an interval timer. Work and rest durations and a round count are entered on the main
 * form, and CountdownThread runs the rounds. Settings are loaded first because the defaults of the
 * fields come from them.
 */
public class BBeepMidlet extends MIDlet implements CommandListener {
    
    private boolean midletPaused = false;
    Settings cfg;
    /**
     * Replaced by saveConfig whenever the bell choice changes. The countdown thread reads it at
     * each ring.
     */
    IBell bell;
    
    //<editor-fold defaultstate="collapsed" desc=" Generated Fields ">//GEN-BEGIN:|fields|0|
    private Hashtable __previousDisplayables = new Hashtable();
    private Alert alertWait;
    private Form frmMain;
    TextField tfWork;
    TextField tfLaps;
    TextField tfRest;
    private Alert alertAbout;
    private Form frmBtSend;
    private Form frmConfig;
    private ChoiceGroup cgBell;
    private ChoiceGroup cgAlert;
    private TextField tfDelay;
    private Alert erreurSaisie;
    private LoginScreen loginScreen;
    private Command cmdAbout;
    Command cmdStart;
    Command cmdStop;
    private Command cmdSend;
    private Command cmdConfig;
    private Command backCommand;
    private Command cmdOk;
    private Command exitCommand;
    /**
     * Milliseconds per second. Every duration in this class is held in milliseconds.
     */
    public final int SECOND = 1000;
    //</editor-fold>//GEN-END:|fields|0|
    
    /**
     * The BBeepMidlet constructor.
     */
    public BBeepMidlet() 
    {
        // Settings must exist before the bell is chosen, because the bell type comes from the
        // stored BELL value.
        cfg= new Settings();
        bell= BellFactory.getBell(cfg.BELL);
    }
    
    /**
     * Switches back to the displayable that was shown before the current one, if any.
     */
    private void switchToPreviousDisplayable() {
        // Back navigation looks up which displayable was shown before the current one. Nothing
        // happens if no entry was recorded.
        Displayable __currentDisplayable = getDisplay().getCurrent();
        if (__currentDisplayable != null) {
            Displayable __nextDisplayable = (Displayable) __previousDisplayables.get(__currentDisplayable);
            if (__nextDisplayable != null) {
                switchDisplayable(null, __nextDisplayable);
            }
        }
    }
    
    /**
     * Initializes the application; nothing to do here.
     */
    private void initialize() {
    }
    
    /**
     * Switches a current displayable in a display. The <code>display</code> instance is taken from <code>getDisplay</code> method. This method is used by all actions in the design for switching displayable.
     * @param alert the Alert which is temporarily set to the display; if <code>null</code>, then <code>nextDisplayable</code> is set immediately
     * @param nextDisplayable the Displayable to be set
     */
    public void switchDisplayable(Alert alert, Displayable nextDisplayable) {//GEN-LINE:|3|0|3-preSwitch
        // write pre-switch user code here
        Display display = getDisplay();//GEN-BEGIN:|3|0|3-postSwitch
        Displayable __currentDisplayable = display.getCurrent();
        if (__currentDisplayable != null && nextDisplayable != null) {
            // Records where to return from nextDisplayable, which switchToPreviousDisplayable
            // relies on. An Alert passed as alert is never recorded, so going back skips it.
            __previousDisplayables.put(nextDisplayable, __currentDisplayable);
        }
        if (alert == null) {
            display.setCurrent(nextDisplayable);
        } else {
            // The alert shows first. The display moves on to nextDisplayable when the alert times
            // out or is dismissed.
            display.setCurrent(alert, nextDisplayable);
        }//GEN-END:|3|0|3-postSwitch
        // write post-switch user code here
    }//GEN-BEGIN:|3|0|4-eventMethod
    
    /**
     * Returns an initiliazed instance of frmMain component.
     * @return the initialized component instance
     */
    public Form getFrmMain() {
        if (frmMain == null) {//GEN-END:|3|0|4-eventMethod
            // write pre-init user code here
            frmMain = new Form("BBeep!", new Item[] { getTfWork(), getTfRest(), getTfLaps() });//GEN-BEGIN:|3|0|4-postInit
            // Start and Stop are both added here. startMIDlet then removes Stop, so only one of
            // the two is offered at a time.
            frmMain.addCommand(getCmdStart());
            frmMain.addCommand(getCmdStop());
            frmMain.addCommand(getCmdAbout());
            frmMain.addCommand(getCmdConfig());
            
            frmMain.addCommand(getExitCommand());
            frmMain.setCommandListener(this);//GEN-END:|3|0|4-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|5-eventMethod
        return frmMain;
    }//GEN-END:|3|0|5-eventMethod
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Started point.
     */
    public void startMIDlet() {//GEN-LINE:|3|0|9-preAction
        // write pre-action user code here
        switchDisplayable(null, getFrmMain());//GEN-LINE:|3|0|9-postAction
        // write post-action user code here
        getFrmMain().removeCommand(cmdStop);
    }//GEN-BEGIN:|3|0|10-eventMethod
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Resumed point.
     */
    public void resumeMIDlet() {
    }//GEN-END:|3|0|10-eventMethod
    
    /**
     * Called by a system to indicated that a command has been invoked on a particular displayable.
     * @param command the Command that was invoked
     * @param displayable the Displayable where the command was invoked
     */
    public void commandAction(Command command, Displayable displayable) {//GEN-END:|3|0|10-eventMethod
        // write pre-action user code here
        if (displayable == frmBtSend) {
            if (command == backCommand) {//GEN-LINE:|3|0|27-preAction
                // write pre-action user code here
                switchToPreviousDisplayable();//GEN-LINE:|3|0|27-postAction
                // write post-action user code here
            }
        } else if (displayable == frmConfig) {
            if (command == cmdOk) {//GEN-LINE:|3|0|17-preAction
                // write pre-action user code here
                saveConfig();
            }
        } else if (displayable == frmMain) {
            if (command == cmdAbout) {//GEN-LINE:|3|0|3-preAction
                // write pre-action user code here
                switchDisplayable(getAlertAbout(), getFrmMain());
            } else if (command == cmdConfig) {//GEN-LINE:|3|0|1-preAction
                // write pre-action user code here
                switchDisplayable(null, getFrmConfig());
            } else if (command == cmdStart) {//GEN-LINE:|3|0|6-preAction
                // write pre-action user code here
                countdown();
            } else if (command == cmdStop) {
				// This only asks the countdown thread to stop. The thread checks RUN before each
				// one-second tick, so it ends within about a second and then restores the fields
				// and commands.
				RUN = false;
            } else if (command == exitCommand) {//GEN-LINE:|3|0|8-preAction
                // write pre-action user code here
                exitMIDlet();
            }
        } else if (displayable == loginScreen) {
            if (command == LoginScreen.LOGIN_COMMAND) {//GEN-LINE:|17|11|preAction
                // write pre-action user code here
            }
        }//GEN-BEGIN:|3|0|98-postAction
        // write post-action user code here
    }//GEN-BEGIN:|3|0|118-eventMethod
    
    /**
     * Returns an initiliazed instance of tfWork component.
     * @return the initialized component instance
     */
    public TextField getTfWork() {
        // The field starts with the stored work time as "mm.ss" or whole seconds. Five characters
        // fit "mm.ss".
        if (tfWork == null) {//GEN-END:|3|0|118-eventMethod
            // write pre-init user code here
            tfWork = new TextField("Travail", formatTime(cfg.WORK), 5, 5);//GEN-BEGIN:|3|0|118-postInit
            tfWork.setLayout(Item.LAYOUT_DEFAULT);
            tfWork.setPreferredSize(-1, -1);//GEN-END:|3|0|118-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|119-eventMethod
        return tfWork;
    }

    public TextField getTfRest() {
        if (tfRest == null) {//GEN-END:|3|0|118-eventMethod
            // write pre-init user code here
            tfRest = new TextField("Repos", formatTime(cfg.REST), 5, 5);//GEN-BEGIN:|3|0|118-postInit
            tfRest.setLayout(Item.LAYOUT_2 | Item.LAYOUT_SHRINK);
            tfRest.setPreferredSize(-1, -1);//GEN-END:|3|0|118-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|119-eventMethod
        return tfRest;
    }

    public TextField getTfLaps() {//GEN-END:|3|0|140-eventMethod
        // Two characters cap the round count at 99.
        if (tfLaps == null) {//GEN-LINE:|3|0|147-eventMethod
            // write pre-init user code here
            tfLaps = new TextField("Rounds", String.valueOf(cfg.LAPS), 2, 2);//GEN-BEGIN:|3|0|147-postInit
            tfLaps.setLayout(Item.LAYOUT_DEFAULT);//GEN-END:|3|0|147-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|142-eventMethod
        return tfLaps;//GEN-END:|3|0|142-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of cmdStart component.
     * @return the initialized component instance
     */
    public Command getCmdStart() {//GEN-END:|3|0|172-eventMethod
        if (cmdStart == null) {//GEN-LINE:|3|0|179-eventMethod
            // write pre-init user code here
            cmdStart = new Command("Start", Command.SCREEN, 5);//GEN-LINE:|3|0|179-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|174-eventMethod
        return cmdStart;//GEN-END:|3|0|174-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of cmdStop component.
     * @return the initialized component instance
     */
    public Command getCmdStop() {
        if (cmdStop == null) {//GEN-END:|3|0|183-eventMethod
            // write pre-init user code here
            cmdStop = new Command("Stop", Command.SCREEN, 5);//GEN-LINE:|3|0|184-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|185-eventMethod
        return cmdStop;//GEN-END:|3|0|185-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of frmConfig component.
     * @return the initialized component instance
     */
    public Form getFrmConfig() {
        if (frmConfig == null) {//GEN-END:|3|0|187-eventMethod
            // write pre-init user code here
            frmConfig = new Form("Réglages", new Item[] { getTfDelay(), getCgAlert(), getCgBell() });//GEN-BEGIN:|3|0|187-postInit
        
            frmConfig.addCommand(getCmdOk());
            frmConfig.setCommandListener(this);//GEN-END:|3|0|187-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|188-eventMethod
        return frmConfig;//GEN-END:|3|0|188-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of cmdConfig component.
     * @return the initialized component instance
     */
    public Command getCmdConfig() {
        if (cmdConfig == null) {//GEN-END:|3|0|204-eventMethod
            // write pre-init user code here
            cmdConfig = new Command("Réglages", Command.HELP, 2);//GEN-BEGIN:|3|0|204-postInit
        
        //</editor-fold>//GEN-END:|3|0|204-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|205-eventMethod
        return cmdConfig;//GEN-END:|3|0|205-eventMethod
    }

    public Command getCmdOk() {//GEN-END:|3|0|237-eventMethod
        if (cmdOk == null) {//GEN-LINE:|3|0|238-eventMethod
            // write pre-init user code here
            cmdOk = new Command("Ok", Command.OK, 0);//GEN-LINE:|3|0|238-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|239-eventMethod
        return cmdOk;//GEN-END:|3|0|239-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of tfDelay component.
     * @return the initialized component instance
     */
    public TextField getTfDelay() {
        // Size 1 with NUMERIC limits entry to one character, and saveConfig clamps the value
        // further to 5.
        if (tfDelay == null) {//GEN-END:|3|0|246-eventMethod
            // write pre-init user code here
            tfDelay = new TextField("Différé (<5s)", String.valueOf(cfg.DELAY), 1, TextField.NUMERIC);//GEN-BEGIN:|3|0|246-postInit
        }//GEN-END:|3|0|246-postInit
        // write post-init user code here
        return tfDelay;//GEN-END:|3|0|247-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of cgAlert component.
     * @return the initialized component instance
     */
    public ChoiceGroup getCgAlert() {
        if (cgAlert == null) {//GEN-END:|3|0|255-eventMethod
            // write pre-init user code here
            cgAlert = new ChoiceGroup("Alerte", ChoiceGroup.MULTIPLE);//GEN-BEGIN:|3|0|255-postInit
            cgAlert.setPreferredSize(-1, -1);//GEN-END:|3|0|255-postInit
            cgAlert.append("Vibreur", null);
            cgAlert.append("Flash", null);
            cgAlert.setLayout(Item.LAYOUT_DEFAULT);
            cgAlert.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
            // Flag order must match the append order: index 0 is vibrate and index 1 is flash.
            // saveConfig reads them back by the same indexes.
            cgAlert.setSelectedFlags(new boolean[] {this.cfg.VIBRATE, this.cfg.FLASH});//GEN-BEGIN:|3|0|255-postInit
        }//GEN-END:|3|0|255-postInit
        // write post-init user code here
        return cgAlert;//GEN-END:|3|0|256-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of cgBell component.
     * @return the initialized component instance
     */
    public ChoiceGroup getCgBell() {
        if (cgBell == null) {//GEN-END:|3|0|263-eventMethod
            // write pre-init user code here
            cgBell = new ChoiceGroup("Bell type", ChoiceGroup.EXCLUSIVE);//GEN-BEGIN:|3|0|263-postInit
            cgBell.append("Boxing bell", null);
            cgBell.append("Beep", null);
            // saveConfig stores getSelectedIndex() as BELL, so the entry order here decides the
            // stored value.
            cgBell.setSelectedFlags(new boolean[] {this.cfg.BELL == BellFactory.MMAPISampled, this.cfg.BELL == BellFactory.MMAPIBell});//GEN-END:|3|0|263-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|264-eventMethod
        return cgBell;//GEN-END:|3|0|264-eventMethod
    }

    /**
     * Copies the config form into cfg, persists it, and rebuilds the bell so the next countdown
     * uses the new choice. An empty delay, or one that is not a number (such as a lone "-"),
     * becomes 0.
     */
    public void saveConfig()
    {
        int i;
        try
        {
            i=Integer.parseInt( getTfDelay().getString());
        }
        catch (NumberFormatException nfe)
        {
            i=0;
        }
        // Clamp: "7" is saved as 5.
        this.cfg.DELAY= i>5 ? 5 : i;
        this.cfg.VIBRATE=getCgAlert().isSelected(0);
        this.cfg.FLASH=getCgAlert().isSelected(1);
        this.cfg.BELL=getCgBell().getSelectedIndex();
        this.cfg.Save();
        // Must follow the BELL assignment, otherwise the previous bell stays in use.
        this.bell=BellFactory.getBell(cfg.BELL);
        // Returns to whatever screen opened the config form, normally the main form.
        switchToPreviousDisplayable();
    }
    
    /**
     * Returns an initiliazed instance of exitCommand component.
     * @return the initialized component instance
     */
    public Command getExitCommand() {
        if (exitCommand == null) {//GEN-END:|3|0|10-eventMethod
            // write pre-init user code here
            exitCommand = new Command("Quitter", Command.EXIT, 1);//GEN-LINE:|3|0|11-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|12-eventMethod
        return exitCommand;//GEN-END:|3|0|12-eventMethod
    }
    
    
    /**
     * Returns an initiliazed instance of alertWait component.
     * @return the initialized component instance
     */
    public Alert getAlertWait() {
        if (alertWait == null) {//GEN-END:|3|0|118-eventMethod
            // write pre-init user code here
            alertWait = new Alert("Départ différé", null, null, AlertType.INFO);//GEN-BEGIN:|3|0|118-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|120-eventMethod
        // Built once, but the message and timeout follow the current DELAY at each use. For
        // example, DELAY 3 gives a 3000 ms alert. CountdownThread sleeps the same delay on its
        // own, so the alert only shows the wait.
        alertWait.setString("La compteur va démarrer dans "+String.valueOf(this.cfg.DELAY)+"s...");
        alertWait.setTimeout(this.cfg.DELAY*SECOND);
        return alertWait;//GEN-END:|3|0|120-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of cmdAbout component.
     * @return the initialized component instance
     */
    public Command getCmdAbout() {
        if (cmdAbout == null) {//GEN-END:|3|0|130-eventMethod
            // write pre-init user code here
            cmdAbout = new Command("A propos de", Command.HELP, 3);//GEN-LINE:|3|0|131-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|132-eventMethod
        return cmdAbout;//GEN-END:|3|0|132-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of alertAbout component.
     * @return the initialized component instance
     */
    public Alert getAlertAbout() {
        if (alertAbout == null) {//GEN-END:|3|0|134-eventMethod
            // write pre-init user code here
            alertAbout = new Alert("BBeep! v1.0", "Développé par contact@bbeep.example.\n", null, null);//GEN-BEGIN:|3|0|134-postInit
        
            // FOREVER keeps the alert until the user dismisses it.
            alertAbout.setTimeout(Alert.FOREVER);//GEN-END:|3|0|134-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|135-eventMethod
        return alertAbout;//GEN-END:|3|0|135-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of erreurSaisie component.
     * @return the initialized component instance
     */
    public Alert getErreurSaisie() {
        if (erreurSaisie == null) {//GEN-END:|3|0|137-eventMethod
            // write pre-init user code here
            erreurSaisie = new Alert("Erreur de saisie", "Formats :\nTemps : mm.ss ou ss\nRing : 0 à 99", null, AlertType.ERROR);//GEN-BEGIN:|3|0|137-postInit
        
            // Lists the accepted formats and stays until dismissed, so the user can read it.
            erreurSaisie.setTimeout(Alert.FOREVER);//GEN-END:|3|0|137-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|138-eventMethod
        return erreurSaisie;//GEN-END:|3|0|138-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of frmBtSend component.
     * @return the initialized component instance
     */
    public Form getFrmBtSend() {
        if (frmBtSend == null) {//GEN-END:|3|0|149-eventMethod
            // write pre-init user code here
            frmBtSend = new Form("Appareils détectés");//GEN-BEGIN:|3|0|149-postInit
            frmBtSend.addCommand(getBackCommand());
            frmBtSend.setCommandListener(this);//GEN-END:|3|0|149-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|150-eventMethod
        return frmBtSend;//GEN-END:|3|0|150-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of cmdSend component.
     * @return the initialized component instance
     */
    public Command getCmdSend() {
        if (cmdSend == null) {//GEN-END:|3|0|156-eventMethod
            // write pre-init user code here
            cmdSend = new Command("Envoyer", Command.HELP, 0);//GEN-LINE:|3|0|157-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|158-eventMethod
        return cmdSend;//GEN-END:|3|0|158-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of backCommand component.
     * @return the initialized component instance
     */
    public Command getBackCommand() {
        if (backCommand == null) {//GEN-END:|3|0|168-eventMethod
            // write pre-init user code here
            backCommand = new Command("Back", Command.BACK, 0);//GEN-LINE:|3|0|169-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|170-eventMethod
        return backCommand;//GEN-END:|3|0|170-eventMethod
    }
    
    /**
     * Returns an initiliazed instance of loginScreen component.
     * @return the initialized component instance
     */
    public LoginScreen getLoginScreen() {
        if (loginScreen == null) {//GEN-END:|3|0|19-eventMethod
            // write pre-init user code here
            loginScreen = new LoginScreen(getDisplay());//GEN-BEGIN:|3|0|19-postInit
            loginScreen.setLabelTexts("Username", "Password");
            loginScreen.setTitle("loginScreen");
            loginScreen.addCommand(LoginScreen.LOGIN_COMMAND);
            loginScreen.setCommandListener(this);
            loginScreen.setBGColor(0xffcccccc);
            loginScreen.setFGColor(0);
            loginScreen.setUseLoginButton(false);
            loginScreen.setLoginButtonText("Login");//GEN-END:|3|0|19-postInit
            // write post-init user code here
        }//GEN-BEGIN:|3|0|20-eventMethod
        return loginScreen;//GEN-END:|3|0|20-eventMethod
    }



    /**
     * Returns a display instance.
     * @return the display instance.
     */
    public Display getDisplay() {//GEN-END:|6|0|6-eventMethod
        // write pre-init user code here
        return Display.getDisplay(this);//GEN-LINE:|6|0|6-postInit
        // write post-init user code here
    }//GEN-BEGIN:|15|0|15-eventMethod
   
    
    /**
     * Performs an action assigned to the Mobile Device - MIDlet Exit point.
     */
    public void exitMIDlet() {
        // Current field values are persisted so the next launch starts with them. formatTime and
        // parseInt throw NumberFormatException on malformed text before Save runs: then nothing
        // is stored, and the MIDlet still ends.
        try {
            this.cfg.WORK = formatTime(getTfWork().getString());
            this.cfg.REST = formatTime(getTfRest().getString());
            this.cfg.LAPS = Integer.parseInt(getTfLaps().getString());
            this.cfg.Save();
        } catch (NumberFormatException nfe) {
        }
        // Hands the screen back before shutdown. A null nextDisplayable is never recorded as a
        // previous displayable.
        switchDisplayable(null, null);//GEN-LINE:|15|0|15-postAction
        // write post-action user code here
        destroyApp(true);
        notifyDestroyed();
    }
    
    /**
     * Called by the system to indicate to a MIDlet that it has entered the Active state.
     */
    public void startApp(){
        // midletPaused separates a resume from the first start. Only the first start builds the
        // UI.
        if (midletPaused) {
            resumeMIDlet();
        } else {
            initialize();
            startMIDlet();
        }
        midletPaused = false;
    }
    
    /**
     * Called by the system to indicate to a MIDlet that it has entered the Paused state.
     */
    public void pauseApp() {
        midletPaused = true;
    }
    
    /**
     * Parses a time given as "mm.ss" or "ss" into a Date holding that many milliseconds.
     */
    public Date formatTime(String t)
    {
        // Parses "mm.ss" or "ss" into milliseconds wrapped in a Date. "1.30" gives (1*60+30)*1000
        // = 90000, and "45" gives 45000. Empty parts or parts that are not digits throw
        // NumberFormatException, which countdown uses to reject input.
        Date date=new Date();
        int idx=t.indexOf(".");
        if (idx==-1)
        {
            date.setTime(Integer.parseInt(t)*SECOND);
        }
        else
        {
            int min=Integer.parseInt(t.substring(0, idx));
            int sec=Integer.parseInt(t.substring(idx+1, t.length()));
            // Seconds above 59 are accepted: "1.75" gives (60+75)*1000 = 135000.
            date.setTime((min*60+sec)*SECOND);
        }
        return date;
    }
    
    public String formatTime(long l)
    {
        return formatTime(new Date(l));
    }
    
    public String formatTime(Date d)
    {
        String s;
        // Above one minute, whole minutes and two-digit seconds are counted from the milliseconds,
        // so 90000 gives "1.30", nine minutes "9.00" and an hour and a second "60.01". Exactly
        // 60000 takes the other branch and gives "60".
        if (d.getTime()>60000) {
            long sec=d.getTime()/SECOND;
            s=(sec/60)+"."+(sec%60<10 ? "0" : "")+sec%60;
        } 
        else 
            s=Long.toString(d.getTime()/SECOND);
        return s;
    }
    
    public void destroyApp(boolean unconditional) {
        cfg.REST=workTime;
    }
    
    /**
     * Holds the most recent countdown thread; each Start creates a new one.
     */
    public static Thread counter=null;
    /**
     * Cleared by the Stop command. CountdownThread sets it back to true when it starts.
     */
    public boolean RUN=true;
    Date workTime;
    Date restTime;
    int laps;
	
    /**
     * Inputs are parsed before Start is swapped for Stop. Bad input therefore leaves the form's
     * commands unchanged and shows the error alert instead.
     */
    private void countdown()
    {
        try
        {
            workTime=formatTime(tfWork.getString());
            restTime=formatTime(tfRest.getString());
            laps=Integer.parseInt(tfLaps.getString());
        }
        catch (NumberFormatException nfe)
        {
            switchDisplayable(null, getErreurSaisie());
            return;
        }
        
        getFrmMain().removeCommand(cmdStart);
        getFrmMain().addCommand(cmdStop);
            
        // Writes normalized text back, so "90" becomes "1.30".
        tfWork.setString(formatTime(workTime));
        tfRest.setString(formatTime(restTime));
        // With a delay, the wait alert covers the main form while CountdownThread sleeps the same
        // number of seconds before the first round.
        if (cfg.DELAY>0)
            switchDisplayable(null, getAlertWait());
        // The thread starts whether or not the alert was shown.
        counter=new CountdownThread(this);
        counter.start();
    }
    
}
