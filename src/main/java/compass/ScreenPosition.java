package compass;

/**
 * A point on the canvas, in pixels.
 */
public class ScreenPosition
{

	public int x;
	public int y;

}
