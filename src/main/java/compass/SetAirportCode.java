package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Takes the 3-letter (IATA) or 4-letter (ICAO) code of the nearest airport and searches for it.
 */
public class SetAirportCode extends TextBox implements CommandListener {

	private Display mDisplay;
	private Displayable mParent;
	private Preferences mPreferences;

	private Command cancelCommand;
	private Command okCommand;

	public SetAirportCode(Display display, Displayable parent, Preferences preferences) {

		super("Repülőtér kódja", "", 4, TextField.ANY);
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		cancelCommand = new Command("Mégse", Command.CANCEL, 1);
		okCommand = new Command("OK", Command.OK, 1);
		addCommand(cancelCommand);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {

		if (command == okCommand) {

			// An unknown code comes back to this screen, a found one goes on to the parent.
			mDisplay.setCurrent(new AirportSearch(mDisplay, this, mParent, mPreferences, getString()));

		} else if (command == cancelCommand) {

			mDisplay.setCurrent(mParent);

		}
	}
}
