/*
 * Checks rise, transit and set times in two ways. On the running MIDlet, each event's alert must
 * start with its expected word and hold an hh:mm time. RiseSetTime is also built directly for a
 * fixed moment and compared with reference times to within two minutes, including a place where
 * the Sun neither rises nor sets.
 */
package compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import henson.midp.Float;

import org.junit.Test;

/** Rise and set times, on the running MIDlet and against a minute-by-minute reference. */
public class RiseSetTest {

	@Test
	public void eachEventShowsItsTimesAndReturnsToTheList() throws Exception {
		Phone.startAt(2850, 1155);
		Phone.menu(7);
		ShowRiseSetList list = (ShowRiseSetList) Phone.waitFor(ShowRiseSetList.class);
		// There is one expected opening for each entry of the list, in the order of RiseSetTime's
		// events.
		String[] starts = { "Kel: ", "Kel: ", "Kezdete: ", "Kezdete: ", "Kezdete: " };
		for (int i = 0; i < starts.length; i++) {
			Phone.choose(i);
			String times = Phone.alert(list.getString(i)).getString();
			assertTrue(times, times.startsWith(starts[i]) && times.matches("(?s).*\\d\\d:\\d\\d.*"));
			Phone.command("OK");
			Phone.waitFor(ShowRiseSetList.class);
		}
	}

	@Test
	public void timesAgreeWithTheReferenceWithinTwoMinutes() {
		// 2026-06-21 10:00 UTC is MJD 61212.4166, in the local day at offset +2.
		Float moment = new Float(612124166, -4);
		// Rows follow the event order and columns are rise, transit and set. The loop compares
		// only the first and last columns, and the Sun's transit is checked after it.
		String[][] budapest = {
			{ "04:46", "12:45", "20:45" }, { "12:20", null, "00:14" },
			{ "04:06", null, "21:25" }, { "03:09", null, "22:21" }, { "01:40", null, "23:51" } };
		for (int type = 0; type < budapest.length; type++) {
			RiseSetTime times = new RiseSetTime(type, moment, new Float(2), new EarthPosition(2850, 1155));
			assertClose(budapest[type][0], times.getRiseString());
			assertClose(budapest[type][2], times.getSetString());
		}
		assertClose("12:45", new RiseSetTime(0, moment, new Float(2), new EarthPosition(2850, 1155)).getTransitString());

		// At 69° 30' north the Sun has no crossing on this day, so rise and set are null and print
		// as "nincs", while the transit is still found.
		RiseSetTime midnightSun = new RiseSetTime(0, moment, new Float(2), new EarthPosition(69 * 60 + 30, 19 * 60));
		assertEquals("nincs", midnightSun.getRiseString());
		assertEquals("nincs", midnightSun.getSetString());
		assertClose("12:46", midnightSun.getTransitString());
	}

	private static void assertClose(String expected, String actual) {
		assertTrue(expected + " ~ " + actual, Math.abs(minutes(expected) - minutes(actual)) <= 2);
	}

	private static int minutes(String time) {
		// Reads the text at fixed positions as "hh:mm", so it suits only real times and not
		// "nincs".
		return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
	}
}
