/*
 * Reads every record of the store into the parallel names and scores arrays, with count telling
 * how many were read.
 */
package brisavo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import javax.microedition.rms.RecordStore;

/**
 * The saved records: each record of the store is a name (writeUTF) and its score (writeInt).
 */
public class RecordTable
{
  static final String STORE_NAME = "records";
  public int count;
  public String[] names;
  public int[] scores;

  public void load()
  {
    try
    {
      RecordStore store = RecordStore.openRecordStore(STORE_NAME, false);
      names = new String[store.getNumRecords()];
      scores = new int[names.length];
      // Record IDs start at 1, so slot count comes from ID count + 1. The store is opened without
      // creating it, so a missing store leaves names null, and any failure stops silently with
      // count at the number read so far.
      while (count < names.length)
      {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(count + 1)));
        names[count] = in.readUTF();
        scores[count++] = in.readInt();
      }
      store.closeRecordStore();
    }
    catch (Exception e)
    {
    }
  }
}
