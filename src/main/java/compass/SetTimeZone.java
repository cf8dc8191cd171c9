/*
 * Presents a fixed table of offsets from GMT plus an automatic entry and preselects the stored
 * one. On OK it saves the chosen offset to Preferences and flags the sun and moon data for
 * recalculation. List index i always corresponds to mTimeOffsets[i].
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * Form used to select the local time zone.
 * A fixed offset does not vary with summer time;
 * the automatic choice follows the phone's zone.
 */
public class SetTimeZone extends List implements CommandListener {

	private Display mDisplay;
	private Displayable mParent;
	private Preferences mPreferences;

	private Command cancelCommand;
	private Command okCommand;

	/**
	 * Offsets in minutes, e.g. 5 * 60 + 45 = 345; entry 0 holds Short.MAX_VALUE as the marker for
	 * the automatic zone rather than an offset.
	 */
	static private final short[] mTimeOffsets =
		new short[] {
			Short.MAX_VALUE,
			-12 * 60,
			-11 * 60,
			-10 * 60,
			-9 * 60,
			-8 * 60,
			-7 * 60,
			-6 * 60,
			-5 * 60,
			-4 * 60,
			-3 * 60 - 30,
			-3 * 60,
			-2 * 60 - 30,
			-2 * 60,
			-1 * 60,
			0 * 60,
			1 * 60,
			2 * 60,
			3 * 60,
			3 * 60 + 30,
			4 * 60,
			4 * 60 + 30,
			5 * 60,
			5 * 60 + 30,
			5 * 60 + 45,
			6 * 60,
			6 * 60 + 30,
			6 * 60 + 45,
			7 * 60,
			8 * 60,
			9 * 60,
			9 * 60 + 30,
			10 * 60,
			10 * 60 + 30,
			11 * 60,
			12 * 60,
			13 * 60 };

	public SetTimeZone(
		Display display,
		Displayable parent,
		Preferences preferences) {

		super("Időzóna", List.EXCLUSIVE);
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		// If the stored offset matches no entry, the automatic entry stays selected.
		int selectedIndex = 0;

		// Get the default offset from GMT
		int defaultTimeOffset =
			new UTCDate(Short.MAX_VALUE).getMinutesOffset();

		for (int i = 0; i < mTimeOffsets.length; i++) {

			if (mTimeOffsets[i] == mPreferences.TimeOffset) {
				selectedIndex = i;
			}
			// First entry is for the default time zone
			if (i == 0) {
				append(
					"Automatikus ("
						+ getOffset(defaultTimeOffset)
						+ ")",
					null);
			} else {
				append(getOffset(mTimeOffsets[i]), null);
			}
		}
		setSelectedIndex(selectedIndex, true);
		cancelCommand = new Command("Mégse", Command.CANCEL, 1);
		okCommand = new Command("OK", Command.OK, 1);
		addCommand(cancelCommand);
		addCommand(okCommand);
		setCommandListener(this);
	}

	/**
	 * Formats minutes as GMT±hh:mm using truncating division: for -210, -210 / 60 = -3 and -210 %
	 * 60 = -30, giving "GMT-03:30", while 345 gives "GMT+05:45".
	 */
	private String getOffset(int offset) {

		return "GMT"
			+ (offset < 0 ? "-" : "+")
			+ (Math.abs(offset / 60) < 10 ? "0" : "")
			+ Math.abs(offset / 60)
			+ ":"
			+ (Math.abs(offset % 60) < 10 ? "0" : "")
			+ Math.abs(offset % 60);
	}

	public void commandAction(Command command, Displayable displayable) {

		if (command == okCommand) {

			mPreferences.TimeOffset = mTimeOffsets[getSelectedIndex()];
			mPreferences.Save();
			mPreferences.RecalcSunMoon = true;
			mDisplay.setCurrent(mParent);

		} else if (command == cancelCommand) {

			mDisplay.setCurrent(mParent);

		}
	}
}
