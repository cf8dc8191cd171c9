/*
 * Lets the user choose whether the screen faces up or down and what the top of the screen points
 * at, then stores both in Preferences. Group indices map straight to the stored values: index 1 of
 * the first group means ScreenDown, and the second group's index is stored as ScreenTop. Both
 * groups must therefore keep their item order. Cancel returns to the parent unchanged.
 */
package compass;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class SetOrientation extends Form implements CommandListener {

	private Display mDisplay;
	private Displayable mParent;
	private Preferences mPreferences;

	private ChoiceGroup facesChoiceGroup;
	private ChoiceGroup topChoiceGroup;

	private Command cancelCommand;
	private Command okCommand;

	/**
	 * Selects which way the screen faces and what the top of the screen points at.
	 */
	public SetOrientation(
		Display display,
		Displayable parent,
		Preferences preferences) {

		super("Irányok");
		mDisplay = display;
		mParent = parent;
		mPreferences = preferences;

		facesChoiceGroup =
			new ChoiceGroup("A képernyő iránya", ChoiceGroup.EXCLUSIVE);

		facesChoiceGroup.append("Ég", null);
		facesChoiceGroup.append("Föld", null);

		facesChoiceGroup.setSelectedIndex(
			mPreferences.ScreenDown ? 1 : 0,
			true);

		topChoiceGroup =
			new ChoiceGroup("A képernyő tetejének iránya", ChoiceGroup.EXCLUSIVE);

		topChoiceGroup.append("Észak", null);
		topChoiceGroup.append("Nap vagy Hold", null);
		topChoiceGroup.append("Vallási irány", null);

		// ScreenTop is used directly as an index, so it must lie in 0..2; any other value makes
		// setSelectedIndex throw.
		topChoiceGroup.setSelectedIndex(mPreferences.ScreenTop, true);

		cancelCommand = new Command("Mégse", Command.CANCEL, 1);
		okCommand = new Command("OK", Command.OK, 1);

		this.append(facesChoiceGroup);
		this.append(topChoiceGroup);
		this.addCommand(cancelCommand);
		this.addCommand(okCommand);
		this.setCommandListener(this);
	}

	public void commandAction(Command command, Displayable displayable) {

		if (command == okCommand) {

			mPreferences.ScreenDown = facesChoiceGroup.getSelectedIndex() == 1;
			mPreferences.ScreenTop = (short) topChoiceGroup.getSelectedIndex();
			mPreferences.Save();
			mDisplay.setCurrent(mParent);

		} else if (command == cancelCommand) {

			mDisplay.setCurrent(mParent);

		}
	}
}
