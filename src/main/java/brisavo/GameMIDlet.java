/*
 * Creates the canvas with a MenuScreen once, then on every start or resume enters the active
 * screen before showing the canvas; pausing makes that screen leave.
 */
package brisavo;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet
{
  GameCanvas canvas;

  protected void startApp()
  {
    if (canvas == null)
    {
      canvas = new GameCanvas(this);
      canvas.activeScreen = new MenuScreen();
    }
    canvas.activeScreen.enter(canvas);
    Display.getDisplay(this).setCurrent(canvas);
  }

  protected void pauseApp()
  {
    canvas.activeScreen.leave();
  }

  protected void destroyApp(boolean unconditional)
  {
  }
}
