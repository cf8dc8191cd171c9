/*
 * Offers the rise and set event kinds as an implicit list; picking one opens a ShowRiseSetResults
 * for that kind, and back returns to the parent. The selected index is passed on as the event
 * type, so the order of events decides which calculation each entry runs.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * List of the rise/set events whose times can be shown
 * for the current location and date.
 */
public class ShowRiseSetList
	extends List
	implements CommandListener {

	private Display mDisplay;
	private Displayable mParent;
	private Preferences mPreferences;

	private Command backCommand;
	private UTCDate mUTCDate;

	private static final String[] events =
		new String[] {
			"Nap",
			"Hold",
			"Polgári szürkület",
			"Navigációs szürkület",
			"Csillagászati szürkület" };

	public ShowRiseSetList(
		Display display,
		Displayable parent,
		Preferences preferences) {

		super("Idők", List.IMPLICIT, events, null);
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		backCommand = new Command("Vissza", Command.BACK, 1);
		this.addCommand(backCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {

		// Implicit lists report a selection through SELECT_COMMAND; this list is passed as the
		// parent so the results screen returns here.
		if (command == List.SELECT_COMMAND) {

			int index = getSelectedIndex();
			mDisplay.setCurrent(
				new ShowRiseSetResults(
					events[index],
					mDisplay,
					this,
					mPreferences,
					index));

		} else if (command == backCommand) {

			mDisplay.setCurrent(mParent);

		}
	}
}
