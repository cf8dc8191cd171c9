package compass;

import henson.midp.Float;

/**
 * Rise, transit and set of the Sun or the Moon, or the start and end of a twilight, on the local
 * calendar day that holds a moment. The altitude is taken at every whole hour of that day, and
 * each two-hour stretch is fitted with a parabola through its three altitudes, whose zeros are
 * the crossings and whose vertex is the transit.
 */
public class RiseSetTime
{

	/**
	 * The altitude of each event in minutes of arc, in the order of ShowRiseSetList: the Sun's
	 * upper limb with refraction, the Moon, civil, nautical and astronomical twilight.
	 */
	private static final int[] EVENT_ALTITUDES = new int[] { -50, 8, -6 * 60, -12 * 60, -18 * 60 };

	private static final Float HALF = new Float(5, -1);

	/** Hours after local midnight, or null where the event does not happen that day. */
	private Float mRise = null;
	private Float mTransit = null;
	private Float mSet = null;

	public RiseSetTime(int eventType, Float mjd, Float gmtOffset, EarthPosition place)
	{
		Float dayOffset = gmtOffset.Div(24L);
		Float midnight = Float.floor(mjd.Add(dayOffset)).Sub(dayOffset);
		Float eventAltitude = new Float(EVENT_ALTITUDES[eventType]).Div(60L);

		// Altitude above the event's altitude, in degrees, at each hour from 0 to 24.
		Float[] above = new Float[25];
		int highest = 0;
		for (int hour = 0; hour <= 24; hour++)
		{
			Float time = midnight.Add(new Float(hour).Div(24L));
			EclipticPosition position = (eventType == 1) ? Astrometric.moonPosition(time) : Astrometric.sunPosition(time);
			above[hour] = position.toEquitorialPosition().toHorizontalPosition(place, time).getElevationFloat().Sub(eventAltitude);
			if (above[hour].Great(above[highest]))
			{
				highest = hour;
			}
		}

		for (int hour = 1; hour < 24; hour++)
		{
			// above = a x^2 + b x + c, with x from -1 to 1 around this hour.
			Float a = above[hour + 1].Add(above[hour - 1]).Mul(HALF).Sub(above[hour]);
			Float b = above[hour + 1].Sub(above[hour - 1]).Mul(HALF);
			Float c = above[hour];
			Float vertex = b.Neg().Div(a.Mul(2L));

			if (hour == highest)
			{
				mTransit = vertex.Add(hour);
			}

			// Odd hours cover the day in stretches from hour - 1 to hour + 1.
			Float discriminant = b.Mul(b).Sub(a.Mul(c).Mul(4L));
			if (hour % 2 == 0 || discriminant.Less(0))
			{
				continue;
			}
			Float dx = Float.sqrt(discriminant).Div(Float.abs(a).Mul(2L));
			Float first = vertex.Sub(dx);
			Float second = vertex.Add(dx);
			boolean firstInside = !Float.abs(first).Great(1);
			boolean secondInside = !Float.abs(second).Great(1);

			Float rise = null;
			Float set = null;
			if (firstInside && secondInside)
			{
				// Both crossings lie in the stretch: below between them when the vertex is below.
				boolean vertexBelow = a.Mul(vertex).Add(b).Mul(vertex).Add(c).Less(0);
				rise = vertexBelow ? second : first;
				set = vertexBelow ? first : second;
			}
			else if (firstInside || secondInside)
			{
				Float crossing = firstInside ? first : second;
				if (above[hour - 1].Less(0))
				{
					rise = crossing;
				}
				else
				{
					set = crossing;
				}
			}

			if (mRise == null && rise != null)
			{
				mRise = rise.Add(hour);
			}
			if (mSet == null && set != null)
			{
				mSet = set.Add(hour);
			}
		}
	}

	public String getRiseString()
	{
		return toTimeString(mRise);
	}

	public String getTransitString()
	{
		return toTimeString(mTransit);
	}

	public String getSetString()
	{
		return toTimeString(mSet);
	}

	/** Hours after local midnight as "hh:mm", rounded to the minute. */
	private static String toTimeString(Float hours)
	{
		if (hours == null)
		{
			return "nincs";
		}
		int minutes = (int) Float.Int(hours.Mul(60L).Add(HALF)).toLong();
		return (minutes / 60 < 10 ? "0" : "") + minutes / 60 + ":" + (minutes % 60 < 10 ? "0" : "") + minutes % 60;
	}

}
