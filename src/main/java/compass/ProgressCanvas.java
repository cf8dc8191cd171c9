package compass;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Shows "Kérlek várj" and then lets the subclass do its work in run(), once the wait screen is
 * drawn.
 */
public abstract class ProgressCanvas extends Canvas implements Runnable
{

	protected Display mDisplay;

	public ProgressCanvas(Display display)
	{
		mDisplay = display;
	}

	public void paint(Graphics g)
	{
		synchronized (g)
		{
			g.setColor(0xffffff);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(0);
			g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
			g.drawString("Kérlek", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
			g.drawString("várj", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);

			mDisplay.callSerially(this);
		}
	}

}
