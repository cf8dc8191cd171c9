/*
 * A MIDlet that builds the preferences and the compass canvas on each start and schedules a
 * refresh every ten minutes. When no position is stored, it sends the user to airport setup first.
 * The timer task only raises the RecalcSunMoon flag and asks the canvas to repaint.
 */
package compass;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Compass extends MIDlet {
  
  private Display mDisplay;
  
  private Preferences mPreferences;
  
    private CompassCanvas mCompassCanvas;
  
  private Timer mTimer;
  
public void startApp() {
  
  mDisplay = Display.getDisplay(this);
  
  mPreferences = new Preferences();
    
    mCompassCanvas = new CompassCanvas(mDisplay, this, mPreferences);
  
  mTimer = new Timer();
    // The first run and each later run come 10*60*1000 = 600000 ms apart.
    mTimer.schedule(new RefreshTimerTask(this), 10*60*1000, 10*60*1000);
  
  // A stored position of exactly 0 and 0 minutes counts as unset.
  if(mPreferences.LatMinutes == 0 && mPreferences.LongMinutes == 0) {
            Alert setupHelpAlert = new Alert("Iránytű beállítása");
            setupHelpAlert.setTimeout(Alert.FOREVER);
            setupHelpAlert.setString("Az iránytűnek szüksége van a pontos földrajzi helyzetedre, hogy ki tudja " +
                                     "számolni a nap és a hold elhelyezkedését. " +
                                     "Írd be a legközelebbi repülőtér 3 vagy 4 betűs kódját. " +
                                     "Például Budapest esetén ez BUD. ");
            mDisplay.setCurrent(setupHelpAlert, new SetAirportCode(mDisplay, mCompassCanvas, mPreferences));
  } else {
      mDisplay.setCurrent(mCompassCanvas);
  }

}

public void pauseApp() {
  // startApp schedules a new timer on resume.
  mTimer.cancel();
}

public void destroyApp(boolean unconditional) {
  // mTimer is null if destroyApp comes before any startApp.
  if (mTimer != null)
    mTimer.cancel();
}

  public static class RefreshTimerTask extends TimerTask {
    
        private final Compass compass;
    
        public RefreshTimerTask(Compass compass) {
            this.compass = compass;
        }

    public void run() {
      // This runs on the Timer's thread, and repaint only asks for a later paint.
      this.compass.mPreferences.RecalcSunMoon = true;
      this.compass.mCompassCanvas.repaint();
    }
  }

  public void exit() {
    mTimer.cancel();
    // The timer is cancelled first so no refresh fires after notifyDestroyed.
    notifyDestroyed();
  }
}
