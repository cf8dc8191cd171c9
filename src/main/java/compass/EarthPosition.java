/*
 * Stores a location as latitude and longitude in decimal degrees, built from total minutes or from
 * degree and minute pairs. It formats the location as Hungarian hemisphere text and computes the
 * bearing and distance from it to another position.
 */
package compass;

import henson.midp.Float;

public class EarthPosition
{

	private Float mLatitude;
	private Float mLongitude;

	public EarthPosition(int aTotalLatMinutes, int aTotalLongMinutes)
	{
		// Total minutes over 60, e.g. 2843 gives about 47.383 degrees.
		this.mLatitude = (new Float(aTotalLatMinutes)).Div(60L);
		this.mLongitude = (new Float(aTotalLongMinutes)).Div(60L);
	}

	public EarthPosition(int aLatDegrees, int aLatMinutes, int aLongDegrees, int aLongMinutes)
	{
		// Minutes take the sign of the degrees, so -47 and 30 give -47.5; with 0 degrees the
		// minutes always count as positive.
		this.mLatitude = (new Float(aLatDegrees)).Add((new Float(aLatMinutes)).Div(aLatDegrees < 0 ? -60L : 60L));
		this.mLongitude = (new Float(aLongDegrees)).Add((new Float(aLongMinutes)).Div(aLongDegrees < 0 ? -60L : 60L));
	}

	public int latTotalMinutes()
	{
		return (int) Float.Int(mLatitude.Mul(60L)).toLong();
	}

	public int longTotalMinutes()
	{
		return (int) Float.Int(mLongitude.Mul(60L)).toLong();
	}

	public Float getLatitude()
	{
		return mLatitude;
	}

	public Float getLongitude()
	{
		return mLongitude;
	}

	public String latString()
	{
		// Hemisphere comes from the sign; degrees are the absolute truncated quotient and minutes
		// the absolute remainder, e.g. -2843 gives 47° 23'.
		return (latTotalMinutes() < 0 ? "Déli" : "Északi") + " szélesség " + (Math.abs(latTotalMinutes() / 60)) + "° " + ((Math.abs(latTotalMinutes()) % 60)) + "' ";
	}

	public String longString()
	{
		return (longTotalMinutes() < 0 ? "Nyugati" : "Keleti") + " hosszúság " + (Math.abs(longTotalMinutes() / 60)) + "° " + (Math.abs(longTotalMinutes()) % 60) + "' ";
	}

	public String toString()
	{
		return latString() + "\n" + longString();
	}

	public EarthHeading toEarthHeading(EarthPosition aDestPos)
	{
		Float oneDegree = Float.PI.Div(180L);
		Float lat1 = Float.toRadians(mLatitude);
		// The destination goes through whole minutes, so it is cut to minute precision while this
		// position keeps its full value.
		Float lat2 = (new Float(aDestPos.latTotalMinutes())).Div(60L).Mul(oneDegree);
		Float long1 = Float.toRadians(mLongitude.Neg());
		Float long2 = (new Float(aDestPos.longTotalMinutes())).Div(60L).Mul(oneDegree).Neg();

		Float latD = Float.sin((lat1.Sub(lat2)).Div(2L));
		Float longD = Float.sin((long1.Sub(long2)).Div(2L));

		// central angle via the haversine formula
		Float cenAng = (Float.asin(Float.sqrt(latD.Mul(latD).Add(Float.cos(lat1).Mul(Float.cos(lat2)).Mul(longD.Mul(longD))))).Mul(2L));

		Float head;
		// acos only returns 0 to pi, so the sign of the difference of the negated longitudes
		// decides whether to use it directly or 2pi minus it, which covers the full 0 to 360
		// range.
		if ((Float.sin(long2.Sub(long1))).Less(0))
		{
			head = Float.acos((Float.sin(lat2).Sub((Float.sin(lat1)).Mul(Float.cos(cenAng)))).Div((Float.sin(cenAng)).Mul(Float.cos(lat1))));
		}
		else
		{
			head = Float.PImul2.Sub(Float.acos((Float.sin(lat2).Sub((Float.sin(lat1)).Mul(Float.cos(cenAng)))).Div((Float.sin(cenAng)).Mul(Float.cos(lat1)))));
		}

		// Radians become degrees for the bearing; the central angle times 6371 km gives the
		// distance.
		return new EarthHeading((int) (head.Div(oneDegree)).toLong(), (int) cenAng.Mul(6371L).toLong());
	}

}
