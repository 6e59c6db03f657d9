/*
 * Routes the canvas's paint, key, pointer and visibility callbacks to whichever Screen is in
 * activeScreen, and drives that screen's onTick from a java.util.Timer whose thread also asks for
 * a repaint after each tick. Before delegating, paint stores the Graphics and the current size in
 * public fields, so a screen can draw through graphics, width, height and drawImage only during
 * its own paint call. activeScreen must be set before the canvas is shown or ticking starts,
 * because every callback dereferences it.
 */
package brisavo;

import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

/**
 * Hands the phone's events, the timer's ticks and the painting to the active screen.
 */
public class GameCanvas extends Canvas
{
  public MIDlet midlet;
  public ScreenManager screenManager = new ScreenManager();
  public Screen activeScreen;
  public Graphics graphics;
  public int width;
  public int height;
  Timer timer;
  int ticks;

  public GameCanvas(MIDlet midlet)
  {
    this.midlet = midlet;
    setFullScreenMode(true);
  }

  /**
   * The first tick comes after ms milliseconds and then every ms; each call makes a fresh Timer,
   * which is the one stop cancels.
   */
  public void setInterval(int ms)
  {
    timer = new Timer();
    timer.schedule(new TimerTask()
    {
      public void run()
      {
        // Runs on the timer's thread, not the event thread; ticks counts up from 0.
        activeScreen.onTick(ticks++);
        repaint();
      }
    }, ms, ms);
  }

  public void stop()
  {
    // Throws NullPointerException if setInterval has never been called.
    timer.cancel();
  }

  /**
   * Copies the w x h region at (srcX, srcY) of the image to (x, y).
   */
  public void drawImage(int x, int y, int w, int h, int srcX, int srcY, ImageResource image)
  {
    graphics.drawRegion(image.image, srcX, srcY, w, h, Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
  }

  protected void paint(Graphics g)
  {
    graphics = g;
    width = getWidth();
    height = getHeight();
    activeScreen.paint();
  }

  protected void keyPressed(int keyCode)
  {
    activeScreen.keyPressed(keyCode);
  }

  protected void pointerPressed(int x, int y)
  {
    activeScreen.pointerPressed(x, y);
  }

  protected void pointerReleased(int x, int y)
  {
    activeScreen.pointerReleased(x, y);
  }

  protected void showNotify()
  {
    activeScreen.onShow();
  }

  protected void hideNotify()
  {
    activeScreen.onHide();
  }
}
