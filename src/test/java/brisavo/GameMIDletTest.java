/*
 * Boots the MIDlet in a headless MicroEmulator with an in-memory record store, then drives it with
 * key codes and screenshots to check the menu, its wrap-around selection, pause and resume,
 * quitting, the records view and the hand-over to ScreenManager. press queues a task on the
 * display's serial queue after sending keys, so later checks see the keys handled. ticking reads
 * the canvas tick counter to tell whether a timer is running.
 */
package brisavo;

import static org.junit.Assert.*;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;

public class GameMIDletTest
{
  static final int UP = -1, DOWN = -2, SOFT = -6, BLACK = 0xFF000000, RED = 0xFFFF0000, YELLOW = 0xFFF2F929, LOGO = 215 * 176 + 170;
  GameMIDlet midlet;
  MIDletAccess access;

  @Before
  public void start() throws Exception
  {
    Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "brisavo.GameMIDlet"});
    midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    access = MIDletBridge.getMIDletAccess();
    // An empty press waits until the event thread has finished starting up, before any test runs.
    press();
  }

  @After
  public void stop()
  {
    midlet.canvas.stop();
  }

  /** Runs the task on the phone's event thread once it has handled the keys. */
  void press(Runnable task, int... keys) throws Exception
  {
    for (int key : keys)
    {
      access.getDisplayAccess().keyPressed(key);
    }
    FutureTask<?> done = new FutureTask<>(task, null);
    Display.getDisplay(midlet).callSerially(done);
    // Fails with a TimeoutException if the task has not run within 5 seconds.
    done.get(5, TimeUnit.SECONDS);
  }

  void press(int... keys) throws Exception
  {
    press(() -> { }, keys);
  }

  int[] screen() throws Exception
  {
    // The sleep lets pending repaints reach the display before it is read.
    Thread.sleep(200);
    int[] shot = new int[176 * 220];
    // Pixel (x, y) lands at shot[y * 176 + x], which is how the tests index it.
    press(() -> DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage().getRGB(shot, 0, 176, 0, 0, 176, 220));
    return shot;
  }

  // white text1 over text2, rows 38 to 97
  int highlighted() throws Exception
  {
    int[] shot = screen();
    int entry = 2;
    // Tries entry 2 at row 88, then entry 1 at row 68, in column 88, looking for white (-1); if
    // neither is white, entry 0 is assumed, e.g. white only at row 68 gives 1.
    while (entry > 0 && shot[(48 + 20 * entry) * 176 + 88] != -1)
    {
      entry--;
    }
    return entry;
  }

  boolean ticking() throws Exception
  {
    // With a 50 ms interval, a count unchanged over 200 ms means no timer is running.
    Thread.sleep(100);
    int before = midlet.canvas.ticks;
    Thread.sleep(200);
    return midlet.canvas.ticks != before;
  }

  @Test
  public void startShowsTheMenu() throws Exception
  {
    int[] shot = screen();
    // caption red, text2 blue, diamond green, logo magenta
    assertArrayEquals(new int[] {BLACK, RED, 0xFF0000FF, 0xFF00FF00, 0xFFFF00FF},
        new int[] {shot[2], shot[10 * 176 + 88], shot[68 * 176 + 88], shot[200 * 176 + 88], shot[LOGO]});
    assertEquals(0, highlighted());
  }

  @Test
  public void upAndDownWrap() throws Exception
  {
    press(UP);
    assertEquals(2, highlighted());
    press(DOWN, DOWN);
    assertEquals(1, highlighted());
    press(DOWN, DOWN);
    assertEquals(0, highlighted());
  }

  @Test
  public void quitEndsTheMIDlet() throws Exception
  {
    press(UP);
    // Sent without waiting on the event queue; the sleep gives the MIDlet time to be replaced as
    // the current one.
    access.getDisplayAccess().keyPressed(SOFT);
    Thread.sleep(500);
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void pauseStopsTheMenuAndResumeReloadsIt() throws Exception
  {
    press(DOWN);
    access.pauseApp();
    assertFalse(ticking());
    access.startApp();
    // After resuming, the first entry is highlighted again even though DOWN had moved the
    // selection.
    assertEquals(0, highlighted());
  }

  @Test
  public void recordsShowUntilAKey() throws Exception
  {
    press(DOWN, SOFT);
    int[] shot = screen();
    assertEquals(BLACK, shot[LOGO]);
    assertFalse(IntStream.of(shot).anyMatch(pixel -> pixel == YELLOW));

    RecordStore store = RecordStore.openRecordStore(RecordTable.STORE_NAME, true);
    // writeUTF("ANN"), writeInt(120); writeUTF("BO"), writeInt(-1)
    store.addRecord(new byte[] {0, 3, 65, 78, 78, 0, 0, 0, 120}, 0, 9);
    store.addRecord(new byte[] {0, 2, 66, 79, -1, -1, -1, -1}, 0, 8);
    // Pause and resume so the menu is entered again and the records view reads the two added
    // records.
    access.pauseApp();
    access.startApp();
    press(DOWN, SOFT);
    RecordTable records = ((MenuScreen) midlet.canvas.activeScreen).records;
    assertEquals("BO", records.names[1]);
    assertEquals(-1, records.scores[1]);
    shot = screen();
    assertEquals(RED, shot[10 * 176 + 88]);
    assertEquals(BLACK, shot[LOGO]);
    assertTrue(IntStream.of(shot).anyMatch(pixel -> pixel == YELLOW));
    press(UP);
    assertEquals(1, highlighted());
    assertNotEquals(BLACK, screen()[LOGO]);
  }

  @Test
  public void startGameHandsOverCanvasAndRecords() throws Exception
  {
    RecordTable records = ((MenuScreen) midlet.canvas.activeScreen).records;
    press(SOFT);
    ScreenManager screens = midlet.canvas.screenManager;
    assertSame(screens, midlet.canvas.activeScreen);
    assertSame(records, screens.records);
    assertEquals(BLACK, screen()[10 * 176 + 88]);
    access.pauseApp();
    // Pausing makes ScreenManager leave, cancelling its timer; resuming enters it again, so ticks
    // start again.
    assertFalse(ticking());
    access.startApp();
    assertTrue(ticking());
  }
}
