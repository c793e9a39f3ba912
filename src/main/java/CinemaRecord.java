/*
 * Finds a cinema by its code by scanning the records of the bundled /d1.dat resource in order,
 * building a record for the first match and skipping every other one field by field.
 */
import java.io.IOException;

public class CinemaRecord {
  public char code;
  public String title;
  public Address address;
  public long timestamp;
  public String subtitle;
  public String website;

  public CinemaRecord(char code, String title, Address address,
    long timestamp, String subtitle, String website)
  {
    this.code = code;
    this.title = title;
    this.address = address;
    this.timestamp = timestamp;
    this.subtitle = subtitle;
    this.website = website;
  }

  public static CinemaRecord findByCode(int code) {
    RecordReader r = null;
    try {
      r = ResourceLoader.getInstance().load("/d1.dat");
      for (;;) {
        int i = r.readUnsignedShort();
        if (i == code) {
          return new CinemaRecord((char)i, r.readString(),
                                  new Address(r), r.readLong(),
                                  r.readByteString(), r.readByteString());
        } else {
          r.skipString();
          Address.skip(r);
          // Eight bytes cover the long timestamp that the matching branch reads.
          r.skipBytes(8);
          r.skipByteString();
          r.skipByteString();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      ResourceLoader.getInstance().release("/d1.dat");
    }
    return null;
  }
}
