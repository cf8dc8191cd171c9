/*
 * Computes the sun and moon horizontal positions, the moon's phase and an optional prayer heading
 * once, in the constructor, for the stored location and zone; the getters only return these
 * values. Both bodies go from ecliptic to equatorial to horizontal coordinates for the same MJD
 * and observer.
 */
package compass;

/**
 * Stores the horizontal positions of the Sun and Moon
 * for a given geographic location and time.
 */
public class SunMoonPosition {

	/**
	 * Indexed by PrayerFocus - 1, so its order must follow SetPrayerFocus entries 1 to 3.
	 */
	private static final EarthPosition[] mPrayerFocalPoints =
		new EarthPosition[] {
			new EarthPosition(32, 55, 35, 04), //Bahji
	new EarthPosition(31, 46, 35, 14), //Jerusalem
	new EarthPosition(21, 25, 39, 49)
	}; // Mecca

	private UTCDate mUTCDate;
	private HorizontalPosition mSunPosition;
	private HorizontalPosition mMoonPosition;
	private henson.midp.Float mMoonPhase;
	private EarthHeading mPrayerHeading;

	public SunMoonPosition(Preferences preferences) {

		mUTCDate = new UTCDate(preferences.TimeOffset);

		EarthPosition earthPosition =
			new EarthPosition(
				preferences.LatMinutes,
				preferences.LongMinutes);

		henson.midp.Float mjd = mUTCDate.getMJD();

		EclipticPosition sunPosition = Astrometric.sunPosition(mjd);

		mSunPosition =
			sunPosition.toEquitorialPosition().toHorizontalPosition(
				earthPosition,
				mjd);

		EclipticPosition moonPosition = Astrometric.moonPosition(mjd);

		mMoonPosition =
			moonPosition.toEquitorialPosition().toHorizontalPosition(
				earthPosition,
				mjd);

		henson.midp.Float elongation =
			sunPosition.getLongitude().Sub(moonPosition.getLongitude());

		// Phase = (cos(π - elongation) + 1) / 2: equal longitudes give (-1 + 1) / 2 = 0, and
		// longitudes π apart give (1 + 1) / 2 = 1.
		mMoonPhase =
			(henson.midp
				.Float
				.cos(henson.midp.Float.PI.Sub(elongation))
				.Add(new henson.midp.Float(1L)))
				.Div(new henson.midp.Float(2L));

		// A focus of 0 leaves the heading null, which ShowDetails checks before printing.
		if (preferences.PrayerFocus == 0) {
			mPrayerHeading = null;
		} else {
			mPrayerHeading =
				earthPosition.toEarthHeading(
					mPrayerFocalPoints[preferences.PrayerFocus - 1]);
		}
	}

	public UTCDate getUTCDate() {

		return mUTCDate;
	}

	public HorizontalPosition getSunPosition() {

		return mSunPosition;
	}

	public HorizontalPosition getMoonPosition() {

		return mMoonPosition;
	}

	public henson.midp.Float getMoonPhase() {

		return mMoonPhase;
	}

	public EarthHeading getPrayerHeading() {

		return mPrayerHeading;
	}

}
