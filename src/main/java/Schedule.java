/*
 * Stores the day's cinema schedule as a timestamp, a day and a count-prefixed list of CinemaGroup
 * entries, read and written in the same order. filter and countPerGroup pick cinemas for the list
 * screens, and isToday tells whether the loaded data matches the current date.
 */
import java.io.IOException;

public class Schedule extends StoredRecord {
  public static Schedule instance;

  public int day = 0;
  public long timestamp = 0;
  public CinemaGroup[] cinemas = new CinemaGroup[0];
  public boolean loaded = false;

  public Schedule() { super("e"); }

  public void readExtra(RecordReader rdr) throws IOException {
    timestamp = rdr.readLong();
    day = rdr.readInt();
  }

  public void readFrom(RecordReader rdr) throws IOException {
    readExtra(rdr);
    cinemas = new CinemaGroup[rdr.readUnsignedShort()];
    for (int i=0; i<cinemas.length; ++i) {
      cinemas[i] = new CinemaGroup(rdr);
    }
    loaded = true;
  }

  public void writeTo(RecordStoreWriter w) throws IOException {
    w.writeLong(timestamp);
    w.writeInt(day);
    // The count is written with writeChar so that it pairs with readUnsignedShort in readFrom.
    w.writeChar(cinemas.length);
    for (int i=0; i<cinemas.length; ++i) {
      cinemas[i].writeTo(w);
    }
  }

  public CinemaGroup[] filter(Cinema c, int group) {
    ObjectList list = new ObjectList(cinemas.length);

    for (int i=0; i<cinemas.length; ++i) {
      CinemaGroup g = cinemas[i];
      // When a cinema is given, keeps the groups that have its group key; otherwise keeps the
      // groups that have showtimes and fall in the chosen letter group.
      if ((c != null && g.hasDay(c.group))
          ||
          (c == null && g.showtimes.length > 0 && g.isInGroup(group)))
      {
        list.add(g);
      }
    }

    CinemaGroup[] result = new CinemaGroup[list.size];
    return (CinemaGroup[])list.toArray(result);
  }

  public int[] countPerGroup() {
    int[] result = new int[CinemaGroup.GROUP_NAMES.length];

   for (int i=0; i<cinemas.length; ++i) {
      for (int j=0; j<result.length; ++j) {
        if (cinemas[i].showtimes.length > 0 && cinemas[i].isInGroup(j)) {
          ++result[j];
        }
      }
    }

    return result;
  }

  public boolean isToday() {
    return loaded && day == TimeUtil.todayDate();
  }
}
