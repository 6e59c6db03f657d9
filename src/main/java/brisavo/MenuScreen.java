/*
 * Shows the game's start menu and reacts to its keys. enter loads the images and the record table
 * when captionImage is null, and leave clears that field so the next entry loads them again.
 * keyPressed changes the selected entry or toggles the records view, and paint reads the same two
 * fields to draw either the three-entry menu or the score list. Choosing the first entry hands the
 * canvas to the screen manager together with the loaded records.
 */
package brisavo;

public class MenuScreen extends Screen
{
  public GameCanvas canvas;
  private ImageResource captionImage;
  private ImageResource text1Image;
  private ImageResource text2Image;
  private ImageResource diamondImage;
  private ImageResource logoImage;
  ScreenManager screens;
  RecordTable records;
  /**
   * Index of the highlighted entry, kept in 0..2 by keyPressed: 0 starts the game, 1 shows
   * records, 2 quits.
   */
  int selected;
  int tick;
  boolean started;

  boolean initialized;
  boolean showingRecords;

  public MenuScreen()
  {
  }

  public void enter(GameCanvas gameCanvas)
  {
    canvas = gameCanvas;
    screens = canvas.screenManager;

    // A null captionImage marks a first entry or an entry after leave, so resources are loaded,
    // the selection is reset and records are read only in that case.
    if (captionImage == null)
    {
      initialized = false;

      captionImage = new ImageResource("/brisavo/caption.png");
      text1Image = new ImageResource("/brisavo/text1.png");
      text2Image = new ImageResource("/brisavo/text2.png");
      diamondImage = new ImageResource("/brisavo/coverdimond.png");
      logoImage = new ImageResource("/brisavo/drlogo.png");

      selected = 0;
      started = false;
      showingRecords = false;

      records = new RecordTable();
      if (!initialized)
        records.load();
      initialized = true;

      if (canvas != null)
        canvas.setInterval(50);
    }
  }
  public void leave()
  {
    canvas.stop();
    // Nulling this makes the next enter reload every image and the record table.
    captionImage = null;
  }

  public void keyPressed(int key)
  {
    // while the records are shown, any key returns to the menu
    if (showingRecords)
    {
      showingRecords = false;
      return;
    }

    switch (key)
    {
    case -1: // up

      // Moving up from entry 0 wraps around to the last entry, 2.
      if (--selected < 0)
      {
        selected = 2;
      }

      break;

    case -2: // down

      // Moving down past entry 2 wraps around to entry 0.
      if (++selected > 2)
      {
        selected = 0;
      }

      break;

    // Only the left soft key activates the highlighted entry, and any other key code is ignored.
    case -6: // left soft key

      switch (selected)
      {
      case 0:
        startGame();
        break;

      case 1:
        showingRecords = true;
        break;

      case 2:
        quitApp();
        break;
      }
    }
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

  public void startGame()
  {
    // The menu's canvas timer is stopped before control passes on, and setRecords runs before
    // enter, so the table is already set when the game screen enters.
    canvas.stop();
    canvas.activeScreen = screens;
    screens.setRecords(records);
    screens.enter(canvas);
  }

  public void quitApp()
  {
    canvas.midlet.notifyDestroyed();
  }

  public void paint()
  {
    canvas.graphics.setColor(0, 0, 0);
    canvas.graphics.fillRect(0,0, canvas.width, canvas.height);
    // Centers the image horizontally: with a 176 px wide canvas and a 120 px image, x = 88 - 60 =
    // 28.
    canvas.drawImage(canvas.width/2 - captionImage.getWidth() / 2, 3, captionImage.getWidth(), captionImage.getHeight(), 0, 0, captionImage);
    canvas.drawImage(canvas.width/2 - diamondImage.getWidth() / 2, canvas.height - diamondImage.getHeight() - 3, diamondImage.getWidth(), diamondImage.getHeight(), 0, 0, diamondImage);

    // The records view replaces the menu text and returns early, so the logo drawn at the end is
    // skipped.
    if (showingRecords)
    {
      drawRecords();
      return;
    } 
    else
    {
      // The plain menu text sits 8 px below the caption, and the highlighted strip of text1 is
      // drawn over its matching row.
      canvas.drawImage(canvas.width/2 - text2Image.getWidth() / 2, captionImage.getHeight() + 8, text2Image.getWidth(), text2Image.getHeight(), 0, 0, text2Image);

      // text1 holds the three highlighted menu entries stacked vertically
      switch (selected)
      {
        case 0:
          canvas.drawImage(canvas.width/2 - text1Image.getWidth() / 2, captionImage.getHeight() + 8, text1Image.getWidth(), text1Image.getHeight() / 3, 0, 0, text1Image);
          break;
  
        case 1:
          // Copies the middle third of text1 to the same offset on screen; for a 60 px tall image,
          // that is 20 rows starting at y 20.
          canvas.drawImage(canvas.width/2 - text1Image.getWidth() / 2, captionImage.getHeight() + 8 + text1Image.getHeight() / 3, text1Image.getWidth(), text1Image.getHeight() / 3, 0, text1Image.getHeight() / 3, text1Image);
          break;
  
        case 2:
          canvas.drawImage(canvas.width/2 - text1Image.getWidth() / 2, captionImage.getHeight() + 8 + 2 * text1Image.getHeight() / 3, text1Image.getWidth(), text1Image.getHeight() / 3, 0, 2 * text1Image.getHeight() / 3, text1Image);
          break;
      }
    }

    // Places the logo in the bottom-right corner with a 2 px margin.
    canvas.drawImage(canvas.width - logoImage.getWidth() - 2, canvas.height - logoImage.getHeight() - 2, logoImage.getWidth(), logoImage.getHeight(), 0, 0, logoImage);
  }

  public void drawBorder()
  {
    canvas.graphics.setColor(0, 0, 0);
    // The outline starts at y 48 and ends 2 px short of the right and bottom edges.
    canvas.graphics.drawRect(1, 48, canvas.getWidth() - 3, canvas.getHeight() - 50);
  }

  public void drawRecords()
  {
    // Rows are 15 px apart from y 50, and each is drawn twice: first in grey, 1 px up and left, as
    // a shadow, then in yellow.
    for (int i = 0; i < records.count; i ++)
    {
      String score = String.valueOf(records.scores[i]); 
      canvas.graphics.setColor(128, 128, 128);
      canvas.graphics.drawString(records.names[i], 6, 50 + i * 15 - 1, 0);
      canvas.graphics.drawString(score, canvas.width - 30 + 1, 50 + i * 15 - 1, 0);
      canvas.graphics.setColor(242, 249, 41);
      canvas.graphics.drawString(records.names[i], 5, 50 + i*15, 0);
      canvas.graphics.drawString(score, canvas.width - 30, 50 + i * 15, 0);
    }
  }

}
