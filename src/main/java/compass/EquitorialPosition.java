/*
 * Holds right ascension and declination in radians and turns them into azimuth and elevation in
 * degrees for an observer at time aMJD. Sidereal time from UTCDate.GMST is added directly to
 * radian values to get the hour angle, and the result is then rotated into the observer's horizon
 * frame.
 */
package compass;

import henson.midp.Float;

public class EquitorialPosition
{

	private Float mRightAscension;
	private Float mDeclination;

	public EquitorialPosition(Float aRightAscension, Float aDeclination)
	{
		mRightAscension = aRightAscension;
		mDeclination = aDeclination;
	}

	public Float getRightAscension()
	{
		return mRightAscension;
	}

	public Float getDeclination()
	{
		return mDeclination;
	}

	public HorizontalPosition toHorizontalPosition(EarthPosition aObsPos, Float aMJD)
	{

		Float siderealTime = UTCDate.GMST(aMJD);
		Float lat = Float.toRadians(aObsPos.getLatitude());
		// Hour angle is sidereal time plus east-positive longitude minus right ascension.
		Float hourAngle = siderealTime.Add(Float.toRadians(aObsPos.getLongitude())).Sub(this.mRightAscension);

		Float sp = (Float.cos(hourAngle)).Mul(Float.cos(this.mDeclination));
		Float x = sp.Mul(Float.sin(lat)).Sub((Float.sin(this.mDeclination)).Mul(Float.cos(lat)));
		Float y = (Float.sin(hourAngle)).Mul(Float.cos(this.mDeclination));
		Float z = sp.Mul(Float.cos(lat)).Add((Float.sin(this.mDeclination)).Mul(Float.sin(lat)));

		Float az;
		// atan2 measures azimuth from south; adding pi moves it to a north-based bearing, e.g. 0
		// (due south) becomes 180.
		Float southAzimuth = Float.atan2(y, x);
		if (southAzimuth.Great(Float.PI))
		{
			az = southAzimuth.Sub(Float.PI);
		}
		else
		{
			az = southAzimuth.Add(Float.PI);
		}
		// Elevation is the angle of z above the horizontal length of x and y, and both angles are
		// returned in degrees.
		return new HorizontalPosition(Float.toDegrees(az), Float.toDegrees(Float.atan2(z, Float.sqrt(x.Mul(x).Add(y.Mul(y))))));

	}

}
