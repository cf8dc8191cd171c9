package compass;

import henson.midp.Float;

import javax.microedition.lcdui.Canvas;

/**
 * Azimuth, clockwise from north, and elevation above the horizon, both in degrees.
 */
public class HorizontalPosition
{

	private static final Float RIGHT_ANGLE = new Float(90);

	private Float mAzimuth;
	private Float mElevation;

	public HorizontalPosition(int aAzimuth, int aElevation)
	{
		this(new Float(aAzimuth), new Float(aElevation));
	}

	public HorizontalPosition(Float aAzimuth, Float aElevation)
	{
		mAzimuth = aAzimuth;
		mElevation = aElevation;
	}

	public int getAzimuth()
	{
		return (int) mAzimuth.toLong();
	}

	public int getElevation()
	{
		return (int) mElevation.toLong();
	}

	public Float getAzimuthFloat()
	{
		return mAzimuth;
	}

	public Float getElevationFloat()
	{
		return mElevation;
	}

	public void setAzimuth(int aAzimuth)
	{
		mAzimuth = new Float(aAzimuth);
	}

	public void setElevation(int aElevation)
	{
		mElevation = new Float(aElevation);
	}

	/**
	 * Elevation 90 is the centre of the canvas and elevation 0 lies on the circle of radius
	 * min(width, height) / 2, linear in between and beyond. The direction is the azimuth less
	 * aOffset, clockwise from the top; aDown mirrors east and west for a screen facing the ground.
	 */
	public ScreenPosition toScreenPosition(Canvas aCanvas, int aOffset, boolean aDown)
	{
		int midX = aCanvas.getWidth() / 2;
		int midY = aCanvas.getHeight() / 2;

		Float distance = new Float(Math.min(midX, midY)).Mul(RIGHT_ANGLE.Sub(mElevation)).Div(RIGHT_ANGLE);
		Float direction = Float.toRadians(mAzimuth.Sub(aOffset));
		Float dx = distance.Mul(Float.sin(direction));

		ScreenPosition pos = new ScreenPosition();
		pos.x = midX + (int) (aDown ? dx.Neg() : dx).toLong();
		pos.y = midY - (int) distance.Mul(Float.cos(direction)).toLong();
		return pos;
	}

}
