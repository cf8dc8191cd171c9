/*
 * Holds an ecliptic latitude and longitude in radians and rotates them into equatorial right
 * ascension and declination.
 */
package compass;

import henson.midp.Float;

public class EclipticPosition
{

	private static final Float OBLIQUITY = new Float(409092L, -6);
	private static final Float ZERO = new Float(0);
	/**
	 * Cosine and sine of the obliquity, stored ready for the rotation.
	 */
	private static final Float COS_OBLIQUITY = new Float(9174820620L, -10);
	private static final Float SIN_OBLIQUITY = new Float(3977771559L, -10);
	private Float mLatitude;
	private Float mLongitude;

	public EclipticPosition(Float aLatitude, Float aLongitude)
	{
		mLatitude = aLatitude;
		mLongitude = aLongitude;
	}

	public Float getLatitude()
	{
		return mLatitude;
	}

	public Float getLongitude()
	{
		return mLongitude;
	}

	public EquitorialPosition toEquitorialPosition()
	{
		// Builds a unit vector from latitude and longitude, then rotates it about the x axis by
		// the obliquity.
		Float xe = Float.cos(mLatitude).Mul(Float.cos(mLongitude));
		Float ye = Float.cos(mLatitude).Mul(Float.sin(mLongitude));
		Float ze = Float.sin(mLatitude);

		Float xeq = xe;
		Float yeq = ye.Mul(COS_OBLIQUITY).Sub(ze.Mul(SIN_OBLIQUITY));
		Float zeq = ye.Mul(SIN_OBLIQUITY).Add(ze.Mul(COS_OBLIQUITY));

		Float ra = Float.atan2(yeq, xeq);
		// atan2 returns -pi to pi; adding 2pi keeps right ascension in 0 to 2pi.
		if (ra.Less(ZERO))
		{
			ra = ra.Add(Float.PImul2);
		}
		// Declination is the angle of z above the length of the xy projection.
		Float dec = Float.atan2(zeq, Float.sqrt(xeq.Mul(xeq).Add(yeq.Mul(yeq))));

		return new EquitorialPosition(ra, dec);

	}

}
