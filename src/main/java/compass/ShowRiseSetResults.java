/*
 * Calculates the times for one event type at the stored location, for the date UTCDate gives under
 * the stored zone, and shows them in an alert that returns to the parent when dismissed. The event
 * type is the index from ShowRiseSetList, and it also selects which times are printed.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Form used to report results of a rise/set calculation.
 */
public class ShowRiseSetResults extends ProgressCanvas {

	private String mTitle;
	private Displayable mParent;
	private Preferences mPreferences;
	private UTCDate mUTCDate;
	private int mEventType;

	public ShowRiseSetResults(
		String title,
		Display display,
		Displayable parent,
		Preferences preferences,
		int eventType) {

		super(display);

		mTitle = title;
		mParent = parent;
		mPreferences = preferences;
		mEventType = eventType;
	}

	public void run() {

		Alert riseSetAlert = new Alert(mTitle);
		riseSetAlert.setTimeout(Alert.FOREVER);
		riseSetAlert.setString(getRiseSetTimes());
		mDisplay.setCurrent(riseSetAlert, mParent);
	}

	public String getRiseSetTimes() {

		mUTCDate = new UTCDate(mPreferences.TimeOffset);

		// Offset in hours, e.g. 330 minutes gives 5.5.
		henson.midp.Float gmtOffset =
			new henson.midp.Float(mUTCDate.getMinutesOffset()).Div(60L);

		EarthPosition earthPosition =
			new EarthPosition(
				mPreferences.LatMinutes,
				mPreferences.LongMinutes);

		henson.midp.Float mjd = mUTCDate.getMJD();

		RiseSetTime time =
			new RiseSetTime(mEventType, mjd, gmtOffset, earthPosition);

		StringBuffer buf = new StringBuffer();

		switch (mEventType) {

			// Type 0 is the only one printed with a transit time. Type 1 prints rise and set, and
			// every higher type prints start and end times taken from the same rise and set
			// strings.
			case 0 :
				{
					buf.append("Kel: ");
					buf.append(time.getRiseString());
					buf.append("\nÁthalad: ");
					buf.append(time.getTransitString());
					buf.append("\nNyugszik: ");
					buf.append(time.getSetString());
					break;
				}
			case 1 :
				{
					buf.append("Kel: ");
					buf.append(time.getRiseString());
					buf.append("\nNyugszik: ");
					buf.append(time.getSetString());
					break;
				}
			default : {
				buf.append("Kezdete: ");
				buf.append(time.getRiseString());
				buf.append("\nVége: ");
				buf.append(time.getSetString());
			}

		}

		return buf.toString();
	}

}
