/*
 * Base for the screens the canvas delegates to: enter, leave and paint are required, while the
 * key, pointer, visibility and tick callbacks do nothing by default.
 */
package brisavo;

public abstract class Screen
{
  public abstract void enter(GameCanvas gameCanvas);

  public abstract void leave();

  public abstract void paint();

  public void keyPressed(int key)
  {
  }

  public void pointerPressed(int x, int y)
  {
  }

  public void pointerReleased(int x, int y)
  {
  }

  public void onShow()
  {
  }

  public void onHide()
  {
  }

  public void onTick(int count)
  {
  }
}
