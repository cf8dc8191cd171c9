/*
 * Presents the compass menu as an implicit list, where choosing an entry builds a new screen for
 * it and shows that screen at once. Each new screen gets the same display, preferences and return
 * screen, so it goes back to mParent and not to this menu. The back command also returns straight
 * to mParent.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The menu of the compass. Each entry opens its screen with the compass as the screen to return
 * to.
 */
public class OptionsMenu extends List implements CommandListener {

	private Display mDisplay;
	/**
	 * The screen handed to every opened screen as the one to return to, and the one the back
	 * command shows.
	 */
	private Displayable mParent;
	private Preferences mPreferences;

	private Command backCommand;

	/**
	 * Each entry carries the title of the screen it opens; the order must match commandAction.
	 */
	private static final String[] entries =
		new String[] {
			"Repülőtér kódja",
			"Földrajzi helyzet",
			"Időzóna",
			"Színek",
			"Irányok",
			"Vallási irányok",
			"Részletek",
			"Idők" };

	public OptionsMenu(Display display, Displayable parent, Preferences preferences) {

		super("Menü", List.IMPLICIT, entries, null);
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		backCommand = new Command("Vissza", Command.BACK, 1);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {

		if (command == List.SELECT_COMMAND) {

			Displayable screen;
			// The index follows the entries array: 0 to 6 open their screens in order, and any
			// other index falls to the default, which with eight entries can only be 7.
			switch (getSelectedIndex()) {
				case 0: screen = new SetAirportCode(mDisplay, mParent, mPreferences); break;
				case 1: screen = new SetLocation(mDisplay, mParent, mPreferences); break;
				case 2: screen = new SetTimeZone(mDisplay, mParent, mPreferences); break;
				case 3: screen = new SetDisplayOptions(mDisplay, mParent, mPreferences); break;
				case 4: screen = new SetOrientation(mDisplay, mParent, mPreferences); break;
				case 5: screen = new SetPrayerFocus(mDisplay, mParent, mPreferences); break;
				case 6: screen = new ShowDetails(mDisplay, mParent, mPreferences); break;
				default: screen = new ShowRiseSetList(mDisplay, mParent, mPreferences);
			}
			// A new screen object is built on every selection, and none is reused.
			mDisplay.setCurrent(screen);

		} else if (command == backCommand) {

			mDisplay.setCurrent(mParent);

		}
	}
}
