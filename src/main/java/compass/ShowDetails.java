/*
 * Computes the current sun and moon data in run and shows it as a text alert that returns to the
 * parent screen when dismissed. run builds a SunMoonPosition from the preferences. getDetails
 * formats its azimuths, elevations and moon phase to one decimal, and adds the prayer heading only
 * when a focus is set. mDisplay is inherited from ProgressCanvas.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class ShowDetails extends ProgressCanvas {

	private Preferences mPreferences;
	private Displayable mParent;
	private SunMoonPosition mSunMoonPosition;

	public ShowDetails(
		Display display,
		Displayable parent,
		Preferences preferences) {

		super(display);
		mPreferences = preferences;
		mParent = parent;

	}

	public void run() {
		mSunMoonPosition = new SunMoonPosition(mPreferences);
		
		Alert detailsAlert = new Alert("Részletek");
		detailsAlert.setTimeout(Alert.FOREVER);
		detailsAlert.setString(getDetails());
		mDisplay.setCurrent(detailsAlert, mParent);
	}

	private String getDetails() {

		StringBuffer buf = new StringBuffer();

		// The text is empty if the position has not been built, since only run sets it.
		if (mSunMoonPosition != null) {

			buf.append("GMT: ");
			buf.append(mSunMoonPosition.getUTCDate().toString());
			buf.append("\n");

			HorizontalPosition sunPosition =
				mSunMoonPosition.getSunPosition();

			HorizontalPosition moonPosition =
				mSunMoonPosition.getMoonPosition();

			henson.midp.Float moonPhase = mSunMoonPosition.getMoonPhase();

			EarthHeading prayerHeading =
				mSunMoonPosition.getPrayerHeading();

			buf.append("Nap azimut: ");
			appendFloat(buf, sunPosition.getAzimuthFloat(), 1);
			buf.append("°\n");

			buf.append("Napmagasság: ");
			appendFloat(buf, sunPosition.getElevationFloat(), 1);
			buf.append("°\n");

			buf.append("Hold azimut: ");
			appendFloat(buf, moonPosition.getAzimuthFloat(), 1);
			buf.append("°\n");

			buf.append("Holdmagasság: ");
			appendFloat(buf, moonPosition.getElevationFloat(), 1);
			buf.append("°\n");

			buf.append("Holdfázis: ");
			// The phase is a fraction, so multiplying by 100 gives the percentage shown.
			appendFloat(buf, moonPhase.Mul(100L), 1);
			buf.append("%\n");

			// The heading is null when the stored focus is 0, so this line is left out.
			if (prayerHeading != null) {
				buf.append("Prayer focus: ");
				buf.append(prayerHeading.getHeading());
				buf.append("°\n");
			}

		}

		return buf.toString();
	}

	/**
	 * Writes the sign, the integer part, then numDecimals digits taken from the absolute fraction
	 * without rounding. For example, 12.37 with one decimal gives "12.3" and -0.52 gives "-0.5".
	 */
	private void appendFloat(
		StringBuffer buf,
		henson.midp.Float f,
		int numDecimals) {

		buf.append(f.Less(0L) ? "-" : "");
		buf.append(henson.midp.Float.Int(henson.midp.Float.abs(f)).toLong());
		buf.append('.');

		henson.midp.Float g = henson.midp.Float.abs(f);

		for (int i = 0; i < numDecimals; ++i) {
			g = henson.midp.Float.Frac(g).Mul(10L);
			buf.append(henson.midp.Float.Int(g).toLong());
		}

	}

}
