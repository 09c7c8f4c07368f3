/*
 * Stand-in for the LoginScreen of the NetBeans MIDP components, which no registry serves. It holds
 * only what BBeepMidlet calls: a form with a username field and a password field, and an optional
 * login button that sends LOGIN_COMMAND to the screen's listener. A form keeps the phone's own
 * colours, so setBGColor and setFGColor change nothing here.
 */
package org.netbeans.microedition.lcdui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class LoginScreen extends Form implements ItemCommandListener {
    public static final Command LOGIN_COMMAND = new Command("Login", Command.OK, 0);

    private final TextField username = new TextField("Username", null, 32, TextField.ANY);
    private final TextField password = new TextField("Password", null, 32, TextField.PASSWORD);
    private final StringItem loginButton = new StringItem(null, "Login", Item.BUTTON);
    private CommandListener listener;

    public LoginScreen(Display display) {
        super(null);
        append(username);
        append(password);
        loginButton.setDefaultCommand(LOGIN_COMMAND);
        loginButton.setItemCommandListener(this);
    }

    public void setLabelTexts(String usernameLabel, String passwordLabel) {
        username.setLabel(usernameLabel);
        password.setLabel(passwordLabel);
    }

    public void setBGColor(int color) {
    }

    public void setFGColor(int color) {
    }

    public void setUseLoginButton(boolean useLoginButton) {
        if (size() > 2) {
            delete(2);
        }
        if (useLoginButton) {
            append(loginButton);
        }
    }

    public void setLoginButtonText(String text) {
        loginButton.setText(text);
    }

    public void setCommandListener(CommandListener listener) {
        super.setCommandListener(listener);
        this.listener = listener;
    }

    public void commandAction(Command command, Item item) {
        if (listener != null) {
            listener.commandAction(command, this);
        }
    }
}
