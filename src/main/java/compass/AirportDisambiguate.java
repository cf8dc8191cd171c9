/*
 * Lists the 4-letter codes that share one 3-letter code and lets the user pick one. OK starts a
 * new AirportSearch on the chosen code, and cancel returns to the parent screen.
 */
package compass;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class AirportDisambiguate extends List implements CommandListener {

  private Display mDisplay;

  private Displayable mParent;
  
  private Preferences mPreferences;

  private Command cancelCommand;
  private Command okCommand;

  public AirportDisambiguate(Display display, Displayable parent, Preferences p, String[] choice) {

    super("Repülőtér kódja", List.IMPLICIT, choice, null);

    mDisplay = display;

    mParent = parent;
    
    mPreferences = p;

    cancelCommand = new Command("Mégse", Command.EXIT, 1);
    okCommand = new Command("OK", Command.OK, 1);

    addCommand(cancelCommand);
    addCommand(okCommand);

    setCommandListener(this);

  }

  public void commandAction(Command c, Displayable d) {
    if(c == okCommand) {
      String airportCode = getString(getSelectedIndex());
      // This list becomes the search's parent, so a failed lookup comes back here, while mParent
      // is where a found position leads.
      mDisplay.setCurrent(new AirportSearch(mDisplay, this, mParent, mPreferences, airportCode));
    } else if(c == cancelCommand) {
      mDisplay.setCurrent(mParent);
    }
  }

}
