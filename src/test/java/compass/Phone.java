package compass;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.ChoiceGroup;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs compass.Compass in MicroEmulator without a window, its record store under target/, and
 * works its screens the way a user does.
 */
public class Phone {

	private static final File HOME = new File("target/phone-home");

	/** Starts the MIDlet anew; with forget, on an empty record store. */
	public static void start(boolean forget) throws Exception {
		System.setProperty("user.home", HOME.getAbsolutePath());
		if (forget) {
			File[] files = new File(HOME, ".microemulator/suite-null").listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
		}
		Headless.main(new String[] { "--rms", "file", "--appclassloader", "system", "compass.Compass" });
		waitFor(Displayable.class);
	}

	/** Starts with a stored position, on the compass. */
	public static CompassCanvas startAt(int latMinutes, int longMinutes) throws Exception {
		start(true);
		Preferences preferences = new Preferences();
		preferences.LatMinutes = (short) latMinutes;
		preferences.LongMinutes = (short) longMinutes;
		preferences.Save();
		start(false);
		return (CompassCanvas) waitFor(CompassCanvas.class);
	}

	public static Compass midlet() {
		return (Compass) MIDletBridge.getCurrentMIDlet();
	}

	public static Preferences preferences() throws Exception {
		return (Preferences) field(midlet(), "mPreferences");
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Waits up to 5 seconds for the current screen to be of the given type. */
	public static Displayable waitFor(Class type) throws Exception {
		for (int i = 0; i < 100; i++) {
			Displayable current = display().getCurrent();
			if (type.isInstance(current)) {
				return current;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getName() + " but " + display().getCurrent());
	}

	/** Waits for an alert with this title. */
	public static Alert alert(String title) throws Exception {
		Alert alert = (Alert) waitFor(Alert.class);
		if (!title.equals(alert.getTitle())) {
			throw new AssertionError("alert " + alert.getTitle() + ": " + alert.getString());
		}
		return alert;
	}

	/** Gives the command with this label on the current screen. */
	public static void command(String label) throws Exception {
		Displayable current = display().getCurrent();
		Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
		getCommands.setAccessible(true);
		Vector commands = (Vector) getCommands.invoke(current);
		for (int i = 0; i < commands.size(); i++) {
			Command command = (Command) commands.elementAt(i);
			if (command.getLabel().equals(label)) {
				display().commandAction(command, current);
				return;
			}
		}
		throw new AssertionError("no command " + label + " on " + current);
	}

	/** Picks an entry of the current implicit list, which acts on it at once. */
	public static void choose(int index) throws Exception {
		List list = (List) waitFor(List.class);
		list.setSelectedIndex(index, true);
		display().commandAction(List.SELECT_COMMAND, list);
	}

	/** Opens an entry of the compass's menu. */
	public static void menu(int entry) throws Exception {
		waitFor(CompassCanvas.class);
		command("Menü");
		waitFor(OptionsMenu.class);
		choose(entry);
	}

	/** Sets the fields of the current form, text fields by text and choice groups by index. */
	public static void fill(Object[] values) throws Exception {
		Form form = (Form) waitFor(Form.class);
		for (int i = 0; i < values.length; i++) {
			if (form.get(i) instanceof TextField) {
				((TextField) form.get(i)).setString((String) values[i]);
			} else {
				((ChoiceGroup) form.get(i)).setSelectedIndex(((Integer) values[i]).intValue(), true);
			}
		}
	}

	/**
	 * Waits until the compass has shown its recalculated positions and returns them: the paint
	 * that clears RecalcSunMoon queues the calculation, and a run queued after it comes after it.
	 */
	public static SunMoonPosition sunMoon() throws Exception {
		CompassCanvas canvas = (CompassCanvas) waitFor(CompassCanvas.class);
		for (int i = 0; i < 100 && preferences().RecalcSunMoon; i++) {
			Thread.sleep(50);
		}
		Thread.sleep(100);
		final boolean[] done = new boolean[1];
		display().getDisplay().callSerially(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		for (int i = 0; i < 100 && !done[0]; i++) {
			Thread.sleep(50);
		}
		return (SunMoonPosition) field(canvas, "mSunMoonPosition");
	}

	static Object field(Object object, String name) throws Exception {
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}
