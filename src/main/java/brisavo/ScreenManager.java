/*
 * On enter it keeps the canvas and starts a 50 ms tick, on leave it stops that tick, and paint
 * fills the whole canvas black; setRecords keeps the table it is given.
 */
package brisavo;

/**
 * Takes over at start game. A stand-in: the game's screens are not in this source.
 */
public class ScreenManager extends Screen
{
  GameCanvas canvas;
  RecordTable records;

  public void setRecords(RecordTable records)
  {
    this.records = records;
  }

  public void enter(GameCanvas gameCanvas)
  {
    canvas = gameCanvas;
    canvas.setInterval(50);
  }

  public void leave()
  {
    canvas.stop();
  }

  public void paint()
  {
    canvas.graphics.setColor(0, 0, 0);
    canvas.graphics.fillRect(0, 0, canvas.width, canvas.height);
  }
}
