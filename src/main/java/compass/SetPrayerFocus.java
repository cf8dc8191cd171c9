/*
 * Picks the prayer direction focus as a list index, stores it in Preferences.PrayerFocus, and
 * flags the sun and moon data for recalculation. Index 0 means no focus; SunMoonPosition uses
 * indices 1 to 3 as positions 0 to 2 of its focal point table, so the item order here must match
 * that table.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Form used to select a prayer direction focus for 
 * use when calculating the prayer direction.
 */
public class SetPrayerFocus
	extends List
	implements CommandListener {
	private Display mDisplay;
	private Displayable mParent;
	private Preferences mPreferences;

	private Command cancelCommand;
	private Command okCommand;

	public SetPrayerFocus(
		Display display,
		Displayable parent,
		Preferences preferences) {

		super("Vallási irányok", List.EXCLUSIVE);
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		append("Nincs", null);
		append("Bahjí, Izrael", null);
		append("Jeruzsálem", null);
		append("Mekka, Szaúd-Arábia", null);

		// PrayerFocus must already lie in 0..3 or this call throws.
		setSelectedIndex(mPreferences.PrayerFocus,true);
		
		cancelCommand = new Command("Mégse", Command.CANCEL, 1);
		okCommand = new Command("OK", Command.OK, 1);
		addCommand(cancelCommand);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {

		if (command == okCommand) {

			mPreferences.PrayerFocus = (short) getSelectedIndex();
			mPreferences.Save();
			mPreferences.RecalcSunMoon = true;
			mDisplay.setCurrent(mParent);

		} else if (command == cancelCommand) {

			mDisplay.setCurrent(mParent);

		}
	}
}
