/*
 * Immutable result of EarthPosition.toEarthHeading: bearing in whole degrees and great-circle
 * distance in whole kilometres.
 */
package compass;

public class EarthHeading
{

	private int mHeading;
	private int mDistance;

	public EarthHeading(int aHeading, int aDistance)
	{
		mHeading = aHeading;
		mDistance = aDistance;
	}

	public int getHeading()
	{
		return mHeading;
	}

	public int getDistance()
	{
		return mDistance;
	}

}
