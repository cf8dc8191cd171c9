/*
 * Lets the user pick the day and night background colours from a fixed palette and writes the
 * choices back to the shared Preferences. The constructor builds a swatch image for each palette
 * entry, adds it to both exclusive groups and preselects the entries equal to the stored colours.
 * commandAction then maps the selected indices back through the same colors array, saves, and
 * returns to the parent screen. Cancel returns without touching the preferences.
 */
package compass;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SetDisplayOptions extends Form implements CommandListener {

	Display mDisplay;
	Displayable mParent;
	Preferences mPreferences;

	private Command cancelCommand;
	private Command okCommand;

	private ChoiceGroup dayColourChoiceGroup;
	private ChoiceGroup nightColourChoiceGroup;

	/**
	 * Parallel to names: entry i of each array describes the same palette choice, and
	 * commandAction relies on that order when it turns a group index back into a colour.
	 */
	private int[] colors =
		new int[] { 0xffff, 0x80ff, 0xff00, 0x808080, 0xffffff };

	private String[] names =
		new String[] {
			"türkiz",
			"kék",
			"zöld",
			"szürke",
			"fehér" };

	/**
	 * Selects the background colours used by day and by night.
	 */
	public SetDisplayOptions(
		Display display,
		Displayable parent,
		Preferences preferences) {

		super("Színek");
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		dayColourChoiceGroup =
			new ChoiceGroup("Háttér színe nappal", ChoiceGroup.EXCLUSIVE);

		nightColourChoiceGroup =
			new ChoiceGroup("Háttér színe éjszaka", ChoiceGroup.EXCLUSIVE);

		cancelCommand = new Command("Mégse", Command.CANCEL, 1);

		okCommand = new Command("OK", Command.OK, 1);

		int currDayIndex = -1;
		int currNightIndex = -1;
		for (int i = 0; i < colors.length; i++) {

			// We need to create a image for each colour
			Image image = Image.createImage(11, 11);
			Graphics g = image.getGraphics();

			// Draw an outline around the image
			g.fillRect(0, 0, 10, 10);

			// Fill the image with the colour
			g.setColor(colors[i]);
			g.fillRect(1, 1, 8, 8);

			// Makes an immutable copy of the mutable swatch; that one copy is then shared by both
			// groups.
			image = Image.createImage(image);
			dayColourChoiceGroup.append(names[i], image);
			
			// Is this one the current colour
			if (colors[i] == mPreferences.DayColour) {
				currDayIndex = i;
			}
			nightColourChoiceGroup.append(names[i], image);

			if(colors[i] == mPreferences.NightColour) {
				currNightIndex = i;
			}
			
		}
		
		// A stored colour outside the palette leaves the index at -1, so the group keeps its
		// default selection.
		if(currDayIndex >= 0) {
			dayColourChoiceGroup.setSelectedIndex(currDayIndex, true);
		}
		
		if(currNightIndex >= 0) {
			nightColourChoiceGroup.setSelectedIndex(currNightIndex, true);
		}

		append(dayColourChoiceGroup);
		append(nightColourChoiceGroup);
		
		addCommand(cancelCommand);
		addCommand(okCommand);
		setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {

		if (command == okCommand) {

			// Selected indices are positions in colors, e.g. index 2 stores colors[2].
			mPreferences.DayColour = colors[dayColourChoiceGroup.getSelectedIndex()];
			mPreferences.NightColour = colors[nightColourChoiceGroup.getSelectedIndex()];
			mPreferences.Save();
			mDisplay.setCurrent(mParent);

		} else if (command == cancelCommand) {

			mDisplay.setCurrent(mParent);

		}
	}
}
