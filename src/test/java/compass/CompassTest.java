/*
 * Drives the compass through Phone on a headless emulator: the first and later starts, painting by
 * day and by night, the mapping from sky to screen, the refresh task, the menu, exit, and the
 * round trip of stored settings. Each test starts the MIDlet itself through Phone. paint and count
 * read the canvas pixels for the colour checks.
 */
package compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

/** Start, the compass screen, refresh, exit and stored settings. */
public class CompassTest {

	@Test
	public void firstStartAsksForAnAirportAndALaterStartShowsTheCompass() throws Exception {
		// start(true) wipes the record store, so the defaults apply and TimeOffset keeps
		// Short.MAX_VALUE.
		Phone.start(true);
		assertEquals(Short.MAX_VALUE, Phone.preferences().TimeOffset);
		Phone.alert("Iránytű beállítása");
		Phone.command("OK");
		((TextBox) Phone.waitFor(SetAirportCode.class)).setString("BUD");
		Phone.command("OK");
		// The confirmation must hold the latitude of the code, since 2850 minutes is 47° 30'.
		assertTrue(Phone.alert("Van ilyen repülőtér").getString().indexOf("47° 30'") > 0);
		Phone.command("OK");
		Phone.waitFor(CompassCanvas.class);

		// A restart that does not wipe the store finds the stored position and goes straight to
		// the compass.
		Phone.start(false);
		assertTrue(Phone.display().getCurrent() instanceof CompassCanvas);
	}

	@Test
	public void theSunShowsWhereItIsUpAndTheNightIsBlackWhereItIsDown() throws Exception {
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		// Minutes of longitude where it is noon now, and where it is midnight.
		int noon = (12 * 60 - now.get(Calendar.HOUR_OF_DAY) * 60 - now.get(Calendar.MINUTE)) * 15;
		// This point is half a turn away, and 180° is 10800 minutes; the sign is chosen to stay
		// within ±180°. At 09:00 UTC, noon is (720 - 540) * 15 = 2700 minutes, so midnight is 2700
		// - 10800 = -8100.
		int midnight = noon > 0 ? noon - 180 * 60 : noon + 180 * 60;

		// 600 minutes is 10° north. The day image must hold some 0xffff00 pixels and a white
		// top-left pixel.
		int[] day = paint(Phone.startAt(600, noon));
		assertTrue(count(day, 0xffff00) > 0);
		assertEquals(0xffffff, day[0]);

		int[] night = paint(Phone.startAt(600, midnight));
		assertEquals(0, count(night, 0xffff00));
		assertEquals(0x000000, night[0]);
	}

	@Test
	public void theRoseTurnsWithTheOffsetAndMirrorsWhenFacingTheGround() throws Exception {
		CompassCanvas canvas = Phone.startAt(2850, 1155);
		int midX = canvas.getWidth() / 2;
		int midY = canvas.getHeight() / 2;
		int radius = Math.min(midX, midY);

		// Azimuth 90 at elevation 0 with offset 0 gives distance radius * 90 / 90 = radius and
		// direction 90°, so dx is radius and the cosine term is 0.
		ScreenPosition east = new HorizontalPosition(90, 0).toScreenPosition(canvas, 0, false);
		assertEquals(midX + radius, east.x);
		assertEquals(midY, east.y);
		// Facing down negates dx, which puts east on the left.
		assertEquals(midX - radius, new HorizontalPosition(90, 0).toScreenPosition(canvas, 0, true).x);
		// An offset of 90 turns the direction to 0°, which puts east at the top.
		assertEquals(midY - radius, new HorizontalPosition(90, 0).toScreenPosition(canvas, 90, false).y);
		assertEquals(midY, new HorizontalPosition(0, 90).toScreenPosition(canvas, 0, false).y);
		// Elevation -10 gives a distance of radius * 100 / 90, and cos 180° is -1, so the point
		// lies below the centre. Both sides truncate, so they agree.
		assertEquals(midY + radius * 100 / 90, new HorizontalPosition(180, -10).toScreenPosition(canvas, 0, false).y);
	}

	@Test
	public void refreshRecomputesThePositions() throws Exception {
		Phone.startAt(2850, 1155);
		SunMoonPosition before = Phone.sunMoon();
		// Runs the refresh task directly instead of waiting for the timer; the canvas must then
		// hold a new SunMoonPosition object.
		new Compass.RefreshTimerTask(Phone.midlet()).run();
		assertNotSame(before, Phone.sunMoon());
	}

	@Test
	public void theMenuOpensAndGoesBackAndExitStopsTheTimer() throws Exception {
		Phone.startAt(2850, 1155);
		Phone.command("Menü");
		assertEquals(8, ((OptionsMenu) Phone.waitFor(OptionsMenu.class)).size());
		Phone.command("Vissza");
		Phone.waitFor(CompassCanvas.class);

		// The timer is read by reflection before exit. A cancelled Timer throws
		// IllegalStateException on schedule, which shows it was stopped.
		Timer timer = (Timer) Phone.field(Phone.midlet(), "mTimer");
		Phone.command("Kilépés");
		try {
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("the timer still runs");
		} catch (IllegalStateException e) {
		}
	}

	@Test
	public void savedSettingsComeBackAfterARestart() throws Exception {
		// Negative minutes check that signed shorts come back from the store unchanged.
		Phone.startAt(-2850, -1155);
		Preferences preferences = Phone.preferences();
		preferences.TimeOffset = 60;
		preferences.ScreenTop = 2;
		preferences.PrayerFocus = 3;
		preferences.DayColour = 0xff00;
		preferences.NightColour = 0x808080;
		preferences.ScreenDown = true;
		preferences.Save();

		Phone.start(false);
		Preferences kept = Phone.preferences();
		assertEquals(-2850, kept.LatMinutes);
		assertEquals(-1155, kept.LongMinutes);
		assertEquals(60, kept.TimeOffset);
		assertEquals(2, kept.ScreenTop);
		assertEquals(3, kept.PrayerFocus);
		assertEquals(0xff00, kept.DayColour);
		assertEquals(0x808080, kept.NightColour);
		assertTrue(kept.ScreenDown);
	}

	/** Paints the compass, once its positions are recalculated, into an image. */
	static int[] paint(CompassCanvas canvas) throws Exception {
		// Waits for the recalculation so that the painting uses fresh positions.
		Phone.sunMoon();
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		Image image = Image.createImage(width, height);
		canvas.paint(image.getGraphics());
		int[] pixels = new int[width * height];
		image.getRGB(pixels, 0, width, 0, 0, width, height);
		for (int i = 0; i < pixels.length; i++) {
			// Drops the alpha byte so that pixels compare as 0xRRGGBB.
			pixels[i] &= 0xffffff;
		}
		return pixels;
	}

	static int count(int[] pixels, int colour) {
		int count = 0;
		for (int i = 0; i < pixels.length; i++) {
			if (pixels[i] == colour) {
				count++;
			}
		}
		return count;
	}
}
