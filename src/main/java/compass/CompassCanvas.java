/*
 * Draws a compass dial with rings, eight spokes and four direction letters, then overlays sun,
 * moon and prayer-direction markers taken from a SunMoonPosition built from the shared
 * Preferences. While RecalcSunMoon is set or no result exists, paint shows a wait message, clears
 * the flag and queues run() with callSerially. run() then builds a new SunMoonPosition and
 * repaints, so the following paint draws the bodies. The ScreenTop preference picks which azimuth
 * becomes the rotation offset passed to every projection.
 */
package compass;

import henson.midp.Float;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class CompassCanvas extends Canvas implements CommandListener, Runnable
{
	private Display mDisplay;
	private Compass mCompass;
	private Preferences mPreferences;
	private Command optionsCommand;
	private Command exitCommand;
	/**
	 * Stays null until run() computes it, and paint treats null as still waiting.
	 */
	private SunMoonPosition mSunMoonPosition;

	public CompassCanvas(Display aDisplay, Compass aCompass, Preferences aPref)
	{

		mDisplay = aDisplay;
		mCompass = aCompass;
		mPreferences = aPref;
		mSunMoonPosition = null;
		// Forces the first paint into the wait branch, which schedules the first calculation.
		mPreferences.RecalcSunMoon = true;

		optionsCommand = new Command("Menü", Command.OK, 1);
		exitCommand = new Command("Kilépés", Command.EXIT, 1);

		addCommand(optionsCommand);
		addCommand(exitCommand);

		setCommandListener(this);

	}

	public void commandAction(Command c, Displayable s)
	{

		if (c == optionsCommand)
		{
			// The options screen receives this canvas and the same Preferences object the canvas
			// reads.
			mDisplay.setCurrent(new OptionsMenu(mDisplay, this, mPreferences));
		}
		else if (c == exitCommand)
		{
			mCompass.exit();
		}

	}

	/**
	 * Called through callSerially from paint, so it runs after that paint returns; it computes
	 * first and then repaints so the new positions appear.
	 */
	public void run()
	{
		recalculate();
		repaint();
	}

	/**
	 * Replaces the whole result with one built from the current preferences.
	 */
	public void recalculate()
	{
		mSunMoonPosition = new SunMoonPosition(mPreferences);
	}

	public void paint(Graphics g)
	{

		synchronized (g)
		{

			int midX = this.getWidth() / 2;
			int midY = this.getHeight() / 2;
			// The dial fits the smaller half-dimension, e.g. a 240x320 screen gives a radius of
			// 120.
			int maxRadius = Math.min(midX, midY);

			// Goes from the outermost ring inward, so the background and filled dial painted on
			// the first pass sit under all ring outlines; for radius 120 the rings are 120, 100,
			// 80, 60, 40 and 20.
			for (int section = 6; section > 0; section--)
			{
				int radius = maxRadius * section / 6;

				if (section == 6)
				{

					// Night colours are used only when a result exists and the sun is at or below
					// -10; before any result the day colours apply.
					if (mSunMoonPosition != null && mSunMoonPosition.getSunPosition().getElevation() <= -10)
					{
						g.setColor(0x000000);
						g.fillRect(0, 0, getWidth(), getHeight());
						g.setColor(mPreferences.NightColour);
					}
					else
					{
						g.setColor(0xffffff);
						g.fillRect(0, 0, getWidth(), getHeight());
						g.setColor(mPreferences.DayColour);
					}

					g.fillArc(midX - radius, midY - radius, 2 * radius, 2 * radius, 0, 360);
					// Halves each RGB channel of the dial colour so the outlines are a darker
					// shade, e.g. 0x80C0FF becomes 0x40607F.
					g.setColor(g.getRedComponent() / 2, g.getGreenComponent() / 2, g.getBlueComponent() / 2);
				}

				g.drawArc(midX - radius, midY - radius, 2 * radius, 2 * radius, 0, 360);
			}

			HorizontalPosition linePos = new HorizontalPosition(0, 0);
			// Rotation offset in degrees given to every toScreenPosition call; it stays 0 for
			// ScreenTop 0, before any result, or when the chosen target is unavailable.
			int offset = 0;

			if (mSunMoonPosition != null)
			{

				HorizontalPosition sunPos = mSunMoonPosition.getSunPosition();
				HorizontalPosition moonPos = mSunMoonPosition.getMoonPosition();
				EarthHeading prayerHeading = mSunMoonPosition.getPrayerHeading();

				switch (mPreferences.ScreenTop)
				{

					case 0:
						break;

					// Follows the sun while it is above -10, otherwise the moon while it is above
					// -5, and stays 0 when both are lower; these are the same limits used for
					// drawing them.
					case 1:
						if (sunPos.getElevation() > -10)
						{
							offset = sunPos.getAzimuth();
						}
						else if (moonPos.getElevation() > -5)
						{
							offset = moonPos.getAzimuth();
						}

						break;

					case 2:
						if (prayerHeading != null)
						{
							offset = prayerHeading.getHeading();
						}

						break;

				}

			}

			// Passed unchanged to every projection so spokes, letters and markers all use the same
			// flip setting.
			boolean down = mPreferences.ScreenDown;

			// Eight spokes 45 degrees apart, projected at elevation 0.
			for (int i = 0; i < 8; i++)
			{

				linePos.setAzimuth(i * 45);
				ScreenPosition lineScreenPos = linePos.toScreenPosition(this, offset, down);

				g.drawLine(midX, midY, lineScreenPos.x, lineScreenPos.y);

			}

			Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
			g.setFont(textFont);
			g.setColor(0x000000);

			// Letters are projected at elevation 10 at bearings 0, 90, 180 and 270; subtracting
			// half the font height with a TOP anchor centres each letter vertically on its point.
			HorizontalPosition textPos = new HorizontalPosition(0, 10);
			String directions[] = new String[]{"É", "K", "D", "Ny"};

			for (int i = 0; i < directions.length; i++)
			{

				textPos.setAzimuth(i * 90);
				ScreenPosition textScreenPos = textPos.toScreenPosition(this, offset, down);
				g.drawString(directions[i], textScreenPos.x, textScreenPos.y - textFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

			}

			// Bodies are drawn only once a result exists and the flag is clear; otherwise the else
			// branch shows the wait text and schedules run().
			if (mPreferences.RecalcSunMoon == false && mSunMoonPosition != null)
			{

				HorizontalPosition sunPos = mSunMoonPosition.getSunPosition();
				HorizontalPosition moonPos = mSunMoonPosition.getMoonPosition();
				Float moonPhase = mSunMoonPosition.getMoonPhase();
				EarthHeading prayerHeading = mSunMoonPosition.getPrayerHeading();

				if (sunPos.getElevation() <= -10 && moonPos.getElevation() <= -5)
				{
					g.drawString("Nincs nap", midX, midY, Graphics.HCENTER | Graphics.BOTTOM);
					g.drawString("vagy hold", midX, midY, Graphics.HCENTER | Graphics.TOP);
				}

				// Marker radius is a sixth of the dial but at least 8 pixels, e.g. 120 gives 20
				// and 30 gives 8.
				int objectRadius = Math.max(maxRadius / 6, 8);
				int objectWidth = objectRadius * 2;

				if (moonPos.getElevation() > -5)
				{

					ScreenPosition moonScreenPos = moonPos.toScreenPosition(this, offset, down);
					// Dotted line across the dial from the moon's bearing on the horizon to the
					// opposite bearing.
					HorizontalPosition horizonPos = new HorizontalPosition(moonPos.getAzimuth(), 0);
					ScreenPosition horizonScreenPos1 = horizonPos.toScreenPosition(this, offset, down);
					horizonPos.setAzimuth(horizonPos.getAzimuth() + 180);
					ScreenPosition horizonScreenPos2 = horizonPos.toScreenPosition(this, offset, down);

					g.setStrokeStyle(Graphics.DOTTED);
					g.drawLine(horizonScreenPos1.x, horizonScreenPos1.y, horizonScreenPos2.x, horizonScreenPos2.y);
					g.setStrokeStyle(Graphics.SOLID);

					g.setColor(0xffffff);
					// Left half (90 to 270 degrees) white and right half black form the base that
					// the phase ellipse is drawn over.
					g.fillArc(moonScreenPos.x - objectRadius, moonScreenPos.y - objectRadius, objectWidth, objectWidth, 90, 180);
					g.setColor(0x000000);
					g.fillArc(moonScreenPos.x - objectRadius, moonScreenPos.y - objectRadius, objectWidth, objectWidth, 270, 180);

					// Width of the phase ellipse is (phase - 0.5) x 2 x objectWidth: with
					// objectWidth 40, phase 0.75 gives 20 (white) and 0.25 gives -20 (black); the
					// sign picks the colour and the absolute value the width.
					int phaseWidth = (int)moonPhase.Sub(new Float(5L, -1L)).Mul(objectWidth * 2).toLong();
					g.setColor(phaseWidth < 0 ? 0x000000 : 0xffffff);
					g.fillArc(moonScreenPos.x - Math.abs(phaseWidth) / 2, moonScreenPos.y - objectRadius, Math.abs(phaseWidth), objectWidth, 0, 360);
					g.setColor(0x000000);

					// Black outline drawn last so it frames both halves and the ellipse.
					g.drawArc(moonScreenPos.x - objectRadius, moonScreenPos.y - objectRadius, objectWidth, objectWidth, 0, 360);
				}

				// Drawn after the moon, so the sun covers it where they overlap.
				if (sunPos.getElevation() > -10)
				{

					ScreenPosition sunScreenPos = sunPos.toScreenPosition(this, offset, down);
					HorizontalPosition horizonPos = new HorizontalPosition(sunPos.getAzimuth(), 0);
					ScreenPosition horizonScreenPos1 = horizonPos.toScreenPosition(this, offset, down);
					horizonPos.setAzimuth(horizonPos.getAzimuth() + 180);
					ScreenPosition horizonScreenPos2 = horizonPos.toScreenPosition(this, offset, down);

					g.setStrokeStyle(Graphics.DOTTED);
					g.drawLine(horizonScreenPos1.x, horizonScreenPos1.y, horizonScreenPos2.x, horizonScreenPos2.y);
					g.setStrokeStyle(Graphics.SOLID);

					g.setColor(0xffff00);
					g.fillArc(sunScreenPos.x - objectRadius, sunScreenPos.y - objectRadius, objectWidth, objectWidth, 0, 360);
					g.setColor(0x000000);

					g.drawArc(sunScreenPos.x - objectRadius, sunScreenPos.y - objectRadius, objectWidth, objectWidth, 0, 360);
				}

				// Red dotted line through the prayer heading with an "I" label on its heading
				// side.
				if (prayerHeading != null)
				{

					g.setColor(0xff0000);
					HorizontalPosition prayerPos = new HorizontalPosition(prayerHeading.getHeading(), 0);
					ScreenPosition prayerScreenPos1 = prayerPos.toScreenPosition(this, offset, down);
					prayerPos.setAzimuth(prayerPos.getAzimuth() + 180);
					ScreenPosition prayerScreenPos2 = prayerPos.toScreenPosition(this, offset, down);

					g.setStrokeStyle(Graphics.DOTTED);
					g.drawLine(prayerScreenPos1.x, prayerScreenPos1.y, prayerScreenPos2.x, prayerScreenPos2.y);

					// Sets the azimuth back to the heading after the +180 step and lifts it to
					// elevation 10, so the label sits off the line at the same height as the
					// direction letters.
					prayerPos.setElevation(10);
					prayerPos.setAzimuth(prayerHeading.getHeading());
					ScreenPosition prayerScreenPos3 = prayerPos.toScreenPosition(this, offset, down);

					g.drawString("I", prayerScreenPos3.x, prayerScreenPos3.y - textFont.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

					g.setColor(0x000000);

				}

			}
			else
			{
				// Clearing the flag before queuing run() lets the repaint that run() requests take
				// the drawing branch once mSunMoonPosition is set.
				mPreferences.RecalcSunMoon = false;
				g.drawString("Kérlek", midX, midY, Graphics.HCENTER | Graphics.BOTTOM);
				g.drawString("várj", midX, midY, Graphics.HCENTER | Graphics.TOP);
				mDisplay.callSerially(this);
			}

		}

	}

}
