/*
 * Shows a please-wait screen, then runs an airport lookup and sends the user on according to its
 * result. paint queues run through callSerially, so the lookup starts after the wait text is
 * drawn. When nothing is found, an error alert returns to the parent. A found position is saved to
 * preferences and leads to the grandparent. A list of shared codes leads through an alert to
 * AirportDisambiguate.
 */
package compass;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class AirportSearch extends ProgressCanvas {

  private Displayable mParent;
  private Displayable mGrandParent;
  
  private Preferences mPreferences;

  private String mAirportCode;
  
  public AirportSearch(Display display, Displayable parent, Displayable grandParent, Preferences preferences, String airportCode) {
    super(display);
    mParent = parent;
    mGrandParent = grandParent;
    
    mPreferences = preferences;
    
    mAirportCode = airportCode;
  }

  public void run() {
    // find returns null, an EarthPosition or a String[], and each branch below handles one of
    // these.
    Object airportPosition = AirportCode.find(this, mAirportCode);
    
    if(airportPosition == null) {
      Alert notFoundAlert = new Alert("Nincs ilyen repülőtér");
      notFoundAlert.setTimeout(Alert.FOREVER);
      notFoundAlert.setType(AlertType.ERROR);
      // An empty code leaves out the quoted part, and find returns null for it because its length
      // is neither 3 nor 4.
      notFoundAlert.setString (
          ((mAirportCode.length() > 0) ? ("A(z) \"" + mAirportCode + "\" kódú repülőtér nem található. ") : "") +
          "Írd be a legközelebbi replülőtér 3 vagy 4 betűs kódját. " +
          "Például Budapest esetén ez BUD.");
      mDisplay.setCurrent(notFoundAlert, mParent);
    } else if(airportPosition instanceof EarthPosition) {
      EarthPosition position = (EarthPosition)airportPosition;
      Alert foundAlert = new Alert("Van ilyen repülőtér");
      foundAlert.setTimeout(Alert.FOREVER);
      foundAlert.setType(AlertType.CONFIRMATION);
      foundAlert.setString( "A(z) \"" + mAirportCode + "\" kódú repülőtér földrajzi helyzete:\n" +
                            position.toString());
      mPreferences.LatMinutes = (short)position.latTotalMinutes();
      mPreferences.LongMinutes = (short)position.longTotalMinutes();
      mPreferences.Save();
      // This is the same flag the Compass refresh timer raises before it repaints.
      mPreferences.RecalcSunMoon = true;
      mDisplay.setCurrent(foundAlert, mGrandParent);
    } else if(airportPosition instanceof String[]) {
      String[] choice = (String[])airportPosition;
      Alert airportCodeChoiceAlert = new Alert("Több repülőtér van");
      airportCodeChoiceAlert.setTimeout(Alert.FOREVER);
      airportCodeChoiceAlert.setType(AlertType.ERROR);
      airportCodeChoiceAlert.setString( "Több repülőtér is használja a 3 betűs \"" + mAirportCode + "\" kódot. " +
                                        "Írd be azt a 4 betűs kódot, ami egyértelműen azonosítja a repülőteret.");
      // The list gets mGrandParent as its parent, so both its cancel and a later found position
      // return to the grandparent.
      mDisplay.setCurrent(airportCodeChoiceAlert, new AirportDisambiguate(mDisplay, mGrandParent, mPreferences, choice));
    }
  }

  public void paint(Graphics g) {
    synchronized(g) {
      g.setColor(0xffffff);
      g.fillRect(0, 0, getWidth(), getHeight());
      g.setColor(0);
      g.drawRect(2, 2, getWidth() - 5, getHeight() - 5);
      g.drawString("Kérlek", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.BOTTOM);
      g.drawString("várj", getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
    
      // callSerially runs run() after this paint returns, so the wait text stays visible during
      // the search.
      mDisplay.callSerially(this);
    }
  }

}
