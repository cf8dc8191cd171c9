/*
 * Works each menu screen on the running MIDlet and checks what reaches the record store. A new
 * Preferences reads the stored record, so every check on new Preferences() sees what was saved,
 * not only what is in memory. Each screen is tried with OK, where the new value must be stored,
 * and with Mégse, where the earlier value must stay. Screens that change the place or the time
 * zone must also make the compass replace its SunMoonPosition.
 */
package compass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

import compass.fixture.Airports;
import henson.midp.Float;

/** The menu's screens: location, time zone, colours, orientation, prayer focus and details. */
public class ScreensTest {

	@Test
	public void anAirportCodeInEitherCaseIsStoredAndAnUnknownOneIsAskedAgain() throws Exception {
		// 60, 60 differs from every position the airports set, so a stored airport shows as a
		// change.
		Phone.startAt(60, 60);
		Phone.menu(0);
		// An unknown code and an empty one must both bring the error alert and then return to the
		// code box.
		String[] unknown = { "ZZZZ", "" };
		for (int i = 0; i < unknown.length; i++) {
			((TextBox) Phone.waitFor(SetAirportCode.class)).setString(unknown[i]);
			Phone.command("OK");
			Phone.alert("Nincs ilyen repülőtér");
			Phone.command("OK");
		}
		// Neither rejected attempt may change the stored latitude.
		assertEquals(60, new Preferences().LatMinutes);

		((TextBox) Phone.waitFor(SetAirportCode.class)).setString("lhbp");
		Phone.command("OK");
		Phone.alert("Van ilyen repülőtér");
		// The position is already stored while the confirmation alert is still showing.
		Preferences saved = new Preferences();
		assertEquals(2850, saved.LatMinutes);
		assertEquals(1155, saved.LongMinutes);
		Phone.command("OK");
		Phone.waitFor(CompassCanvas.class);
	}

	@Test
	public void aSharedCodeListsItsAirportsAndTheChosenOneIsStored() throws Exception {
		Displayable compass = Phone.startAt(60, 60);
		// In the fixture's data, ZZZ must match two four-letter codes, in this order.
		String[] codes = (String[]) AirportCode.find(new Airports(), "ZZZ");
		assertArrayEquals(new String[] { "LHBP", "LOWW" }, codes);

		// The disambiguation screen is put on the display directly, with the compass as its return
		// screen.
		Phone.display().setCurrent(new AirportDisambiguate(Phone.display().getDisplay(), compass, Phone.preferences(), codes));
		((List) Phone.waitFor(AirportDisambiguate.class)).setSelectedIndex(1, true);
		Phone.command("OK");
		Phone.alert("Van ilyen repülőtér");
		assertEquals(2880, new Preferences().LatMinutes);
		assertEquals(990, new Preferences().LongMinutes);
	}

	@Test
	public void aLocationByHandIsCheckedSavedOrLeft() throws Exception {
		Phone.startAt(60, 60);
		SunMoonPosition before = Phone.sunMoon();
		Phone.menu(1);
		// Values go to the form's fields by index. A latitude of 95 degrees must bring an error
		// and store nothing.
		Phone.fill(new Object[] { Integer.valueOf(1), "95", "30", Integer.valueOf(0), "19", "15" });
		Phone.command("OK");
		Phone.alert("Hiba");
		assertEquals(60, new Preferences().LatMinutes);
		Phone.command("OK");

		// An empty degree field is rejected in the same way.
		Phone.fill(new Object[] { Integer.valueOf(1), "", "30", Integer.valueOf(0), "19", "15" });
		Phone.command("OK");
		Phone.alert("Hiba");
		assertEquals(60, new Preferences().LatMinutes);
		Phone.command("OK");

		// With these choice indices, both stored values turn out negative. A valid entry saves
		// without an alert and triggers a recalculation.
		Phone.fill(new Object[] { Integer.valueOf(1), "47", "30", Integer.valueOf(0), "19", "15" });
		Phone.command("OK");
		assertNotSame(before, Phone.sunMoon());
		assertEquals(-2850, new Preferences().LatMinutes);
		assertEquals(-1155, new Preferences().LongMinutes);

		Phone.menu(1);
		Phone.fill(new Object[] { Integer.valueOf(0), "10", "0", Integer.valueOf(1), "10", "0" });
		// Mégse must leave the stored latitude as it was, even though the form was filled.
		Phone.command("Mégse");
		assertEquals(-2850, new Preferences().LatMinutes);
	}

	@Test
	public void aTimeZoneIsSavedAndShownAgainOrLeft() throws Exception {
		Phone.startAt(2850, 1155);
		SunMoonPosition before = Phone.sunMoon();
		Phone.menu(2);
		((List) Phone.waitFor(SetTimeZone.class)).setSelectedIndex(16, true);
		Phone.command("OK");
		assertEquals(60, new Preferences().TimeOffset);
		assertNotSame(before, Phone.sunMoon());

		Phone.menu(2);
		List zones = (List) Phone.waitFor(SetTimeZone.class);
		assertEquals(16, zones.getSelectedIndex());
		// A changed selection followed by Mégse must not be stored.
		zones.setSelectedIndex(0, true);
		Phone.command("Mégse");
		assertEquals(60, new Preferences().TimeOffset);
	}

	@Test
	public void coloursAreSavedOrLeft() throws Exception {
		Phone.startAt(2850, 1155);
		Phone.menu(3);
		// Choice indices 2 and 3 must store 0xff00 and 0x808080.
		Phone.fill(new Object[] { Integer.valueOf(2), Integer.valueOf(3) });
		Phone.command("OK");
		assertEquals(0xff00, new Preferences().DayColour);
		assertEquals(0x808080, new Preferences().NightColour);

		Phone.menu(3);
		Phone.fill(new Object[] { Integer.valueOf(0), Integer.valueOf(0) });
		Phone.command("Mégse");
		assertEquals(0xff00, new Preferences().DayColour);
	}

	@Test
	public void orientationIsSavedOrLeft() throws Exception {
		Phone.startAt(2850, 1155);
		Phone.menu(4);
		// Indices 1 and 2 must give ScreenDown true and ScreenTop 2.
		Phone.fill(new Object[] { Integer.valueOf(1), Integer.valueOf(2) });
		Phone.command("OK");
		assertTrue(new Preferences().ScreenDown);
		assertEquals(2, new Preferences().ScreenTop);

		Phone.menu(4);
		Phone.fill(new Object[] { Integer.valueOf(0), Integer.valueOf(0) });
		Phone.command("Mégse");
		assertTrue(new Preferences().ScreenDown);
	}

	@Test
	public void aPrayerFocusIsSavedAndDrawnOrLeft() throws Exception {
		CompassCanvas canvas = Phone.startAt(2850, 1155);
		// There are no 0xff0000 pixels while PrayerFocus is 0, and some appear once entry 3 is
		// chosen.
		assertEquals(0, CompassTest.count(CompassTest.paint(canvas), 0xff0000));
		Phone.menu(5);
		((List) Phone.waitFor(SetPrayerFocus.class)).setSelectedIndex(3, true);
		Phone.command("OK");
		assertEquals(3, new Preferences().PrayerFocus);
		assertTrue(CompassTest.count(CompassTest.paint(canvas), 0xff0000) > 0);

		Phone.menu(5);
		((List) Phone.waitFor(SetPrayerFocus.class)).setSelectedIndex(0, true);
		Phone.command("Mégse");
		assertEquals(3, new Preferences().PrayerFocus);
	}

	@Test
	public void detailsGiveTheTimeTheSunTheMoonThePhaseAndThePrayerHeading() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// A phone zone that keeps summer time now, which the GMT time must not keep.
		String summer = TimeZone.getTimeZone("Europe/Budapest").inDaylightTime(new Date()) ? "Europe/Budapest" : "Australia/Sydney";
		// The JVM's default zone is changed for this test and restored in finally, so later tests
		// keep their own zone.
		TimeZone.setDefault(TimeZone.getTimeZone(summer));
		try {
			Phone.startAt(2850, 1155);
			// Changed on the MIDlet's own Preferences object without saving.
			Phone.preferences().PrayerFocus = 3;
			Phone.menu(6);
			String details = Phone.alert("Részletek").getString();
			Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
			// The time is the text from the first space after index 5 up to the first line break.
			String time = details.substring(details.indexOf(' ', 5) + 1, details.indexOf('\n'));
			int shown = Integer.parseInt(time.substring(0, time.indexOf(':'))) * 60 + Integer.parseInt(time.substring(time.indexOf(':') + 1));
			// The shown time must be UTC to within one minute. Adding 1440 before the modulo keeps
			// a wrap past midnight small and positive: 23:59 shown at 00:00 UTC gives (0 - 1439 +
			// 1440) % 1440 = 1.
			assertTrue(details, (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE) - shown + 1440) % 1440 <= 1);
			assertTrue(details, details.indexOf("Nap azimut: ") > 0 && details.indexOf("Holdmagasság: ") > 0);
			assertTrue(details, details.indexOf("Holdfázis: ") > 0);
			// The heading is the text after the label, up to the last degree sign, and must be 140
			// to within 2.
			String heading = details.substring(details.indexOf("Prayer focus: ") + 14, details.lastIndexOf('°'));
			assertEquals(140, Integer.parseInt(heading), 2);
			Phone.command("OK");
			Phone.waitFor(CompassCanvas.class);

			// Where the Sun is just below the horizon, its elevation keeps the minus sign.
			Preferences place = Phone.preferences();
			// Steps longitude by 6 minutes, a tenth of a degree, until the elevation times ten
			// truncates to -5, which means an elevation in (-0.6, -0.5]. The check runs on the
			// longitude that was just set.
			for (int longMinutes = -10800; longMinutes < 10800
				&& Float.Int(new SunMoonPosition(place).getSunPosition().getElevationFloat().Mul(10L)).toLong() != -5; longMinutes += 6) {
				place.LongMinutes = (short) longMinutes;
			}
			Phone.menu(6);
			details = Phone.alert("Részletek").getString();
			// An elevation whose whole part is zero must still be shown with its minus sign.
			assertTrue(details, details.indexOf("Napmagasság: -0.") > 0);
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
