/*
 * Reads a street address from a record stream as a name, a one-byte index into kindNames and a
 * number, formats it as one line, or skips it.
 */
import java.io.IOException;

public class Address {
  public String name;
  public String kind;
  public String number;

  public static String[] kindNames =
    new String[] { "км.", "бульв.", "наб.", "пер.", "пл.",
                   "пр.", "просп.", "туп.", "ул.", "ш." };

  public Address(RecordReader r) throws IOException {
    this.name = r.readByteString();
    this.kind = kindNames[r.readUnsignedByte()];
    this.number = r.readByteString();
  }

  public String format() {
    return name + " " + kind + ", " + number;
  }

  public static void skip(RecordReader r) throws IOException {
    r.skipByteString();
    // The kind is stored as a single byte, so one byte is skipped between the two strings.
    r.skipBytes(1);
    r.skipByteString();
  }
}
