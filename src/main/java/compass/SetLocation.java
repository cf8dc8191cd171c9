/*
 * Edits the fixed observer location, which Preferences keeps as two signed minute counts, through
 * degree, minute and hemisphere fields. The constructor splits each stored count into degrees and
 * minutes and picks the hemisphere from its sign. On OK, commandAction parses the four fields,
 * checks their ranges, rebuilds the signed counts, saves them and flags the sun and moon data for
 * recalculation. A parse or range error shows an alert, keeps the form open and stores nothing;
 * cancel returns with no change.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

/**
 * User interface for setting the location of the user.
 * The user is assumed to be at a fixed location when using the compass.
 */
public class SetLocation extends Form implements CommandListener {

	private Display mDisplay;
	private Displayable mParent;
	private Preferences mPreferences;

	private TextField latDegTextField;
	private TextField latMinTextField;

	private TextField longDegTextField;
	private TextField longMinTextField;

	private ChoiceGroup latDirChoiceGroup;
	private ChoiceGroup longDirChoiceGroup;

	private Command cancelCommand;
	private Command okCommand;

	private String[] latDirections = { "Északi", "Déli" };

	private String[] longDirections = { "Nyugati", "Keleti" };

	/**
	 * Creates a new form for the specified parent,
	 * display and preferences.
	 */
	public SetLocation(Display display, Displayable parent, Preferences preferences) {

		super("Földrajzi helyzet");
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		// Magnitude only; the sign goes to the direction group. For LatMinutes = -2765: 2765 / 60
		// = 46 degrees, 2765 % 60 = 5 minutes, and index 1 is selected.
		int latDegrees = Math.abs(mPreferences.LatMinutes) / 60;
		int latMinutes = Math.abs(mPreferences.LatMinutes) % 60;

		int longDegrees = Math.abs(mPreferences.LongMinutes) / 60;
		int longMinutes = Math.abs(mPreferences.LongMinutes) % 60;

		latDirChoiceGroup =
			new ChoiceGroup("Szélesség", ChoiceGroup.EXCLUSIVE, latDirections, null);

		latDirChoiceGroup.setSelectedIndex(
			(mPreferences.LatMinutes < 0 ? 1 : 0),
			true);

		latDegTextField =
			new TextField("Fok", String.valueOf(latDegrees), 2, TextField.NUMERIC);

		latMinTextField =
			new TextField("Perc", String.valueOf(latMinutes), 2, TextField.NUMERIC);

		longDirChoiceGroup =
			new ChoiceGroup("Hosszúság", ChoiceGroup.EXCLUSIVE, longDirections, null);

		// Longitude maps the opposite way to latitude: a negative count selects index 0, and zero
		// or positive selects index 1, matching longSign in commandAction.
		longDirChoiceGroup.setSelectedIndex(
			(mPreferences.LongMinutes < 0 ? 0 : 1),
			true);

		// Three digits are allowed for longitude degrees, two for every other field.
		longDegTextField =
			new TextField("Fok", String.valueOf(longDegrees), 3, TextField.NUMERIC);

		longMinTextField =
			new TextField("Perc", String.valueOf(longMinutes), 2, TextField.NUMERIC);

		cancelCommand = new Command("Mégse", Command.CANCEL, 1);
		okCommand = new Command("OK", Command.OK, 1);

		this.append(latDirChoiceGroup);
		this.append(latDegTextField);
		this.append(latMinTextField);

		this.append(longDirChoiceGroup);
		this.append(longDegTextField);
		this.append(longMinTextField);
		this.addCommand(cancelCommand);
		this.addCommand(okCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {

		if (command == okCommand) {

			int latDeg, latMin, longDeg, longMin;
			try {
				latDeg = Integer.parseInt(latDegTextField.getString());
				latMin = Integer.parseInt(latMinTextField.getString());

				longDeg = Integer.parseInt(longDegTextField.getString());
				longMin = Integer.parseInt(longMinTextField.getString());
			} catch (NumberFormatException e) {
				// An empty field, or a lone minus sign, is no number: nothing is saved.
				Alert error = new Alert("Hiba", "Minden mezőbe írj be egy számot.", null, AlertType.ERROR);
				error.setTimeout(Alert.FOREVER);
				mDisplay.setCurrent(error);
				return;
			}

			// Checks run in field order and only the first failing field is reported.
			if (latDeg < 0 || latDeg > 89) {
				rangeError("szélességi fok", latDeg, 0, 89);
			} else if (latMin < 0 || latMin > 59) {
				rangeError("szélességi perc", latMin, 0, 59);
			} else if (longDeg < 0 || longDeg > 180) {
				rangeError("hosszúsági fok", longDeg, 0, 180);
			} else if (longMin < 0 || longMin > 59) {
				rangeError("hosszúsági perc", longMin, 0, 59);
			} else {

				int latSign = (latDirChoiceGroup.getSelectedIndex() == 0 ? 1 : -1);

				// Index 0 gives -1, which keeps the sign convention of the constructor; e.g. index
				// 1 with 19 degrees 3 minutes stores 19 * 60 + 3 = 1143.
				int longSign = (longDirChoiceGroup.getSelectedIndex() == 0 ? -1 : 1);

				// The largest accepted magnitude is 180 * 60 + 59 = 10859, which fits in a short.
				mPreferences.LatMinutes = (short) (latSign * (60 * latDeg + latMin));
				mPreferences.LongMinutes = (short) (longSign * (60 * longDeg + longMin));
				mPreferences.Save();
				mPreferences.RecalcSunMoon = true;
				mDisplay.setCurrent(mParent);
			}

		} else if (command == cancelCommand) {

			mDisplay.setCurrent(mParent);

		}
	}

	/**
	 * Shows the message as an error alert that stays until dismissed; with no next screen given,
	 * the display goes back to this form afterwards.
	 */
	private void rangeError(String field, int value, int min, int max) {

		Alert error = new Alert("Hiba");
		error.setTimeout(Alert.FOREVER);
		error.setType(AlertType.ERROR);
		error.setString(
			"The value "
				+ value
				+ " is not valid for "
				+ field
				+ "."
				+ "Please enter a value between "
				+ min
				+ " and "
				+ max
				+ ".");
		mDisplay.setCurrent(error);
	}

}
