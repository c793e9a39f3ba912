/*
 * Holds one cinema's showtime groups and premiere flag, read from and written to a record stream
 * in the same field order, and answers which day keys it shows and which GROUP_NAMES filter it
 * falls in.
 */
import java.io.IOException;

public class CinemaGroup {
  public static final String GROUP_NAMES[] =
    new String[] { "Все Фильмы", "Премьеры Недели",
                   "А-И", "К-П", "Р-Я", "0-Z" };

  public String cinemaName;
  public boolean premiere;
  public ShowtimeGroup[] showtimes;

  public CinemaGroup(String cinemaName, boolean premiere,
    ShowtimeGroup[] showtimes)
  {
    this.cinemaName = cinemaName;
    this.premiere = premiere;
    this.showtimes = showtimes;
  }

  public CinemaGroup(RecordReader rdr) throws IOException {
    this(rdr.readByteString(),
         rdr.readBoolean(),
         ShowtimeGroup.readGroups(rdr));
  }

  public void writeTo(RecordStoreWriter w) throws IOException {
    w.writeShortString(cinemaName);
    w.writeBoolean(premiere);
    ShowtimeGroup.writeGroups(w, showtimes);
  }

  public String describe(int key) {
    for (int i=0; i<showtimes.length; ++i) {
      if (showtimes[i].key == key) return showtimes[i].formatTimes();
    }
    return "";
  }

  public boolean hasDay(int key) {
    for (int i=0; i<showtimes.length; ++i) {
      if (showtimes[i].key == key) return true;
    }
    return false;
  }

  /**
   * Group 0 takes every cinema and group 1 only premieres; from 2 on, the sort key of the name's
   * first letter must lie between characters 0 and 2 of the group name, so "А-И" admits first
   * letters from А through И.
   */
  public boolean isInGroup(int i) {
    return (i == 0) ||
           (i == 1 && premiere) ||
           (i >= 2 && Platform.sortKey(cinemaName.charAt(0)) >= GROUP_NAMES[i].charAt(0) &&
                      Platform.sortKey(cinemaName.charAt(0)) <= GROUP_NAMES[i].charAt(2));
  }
}
