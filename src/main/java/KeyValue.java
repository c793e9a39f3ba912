/*
 * Holds a name and value pair read from a record stream as a byte string and then a string, and
 * written back in that order.
 */
import java.io.IOException;

public class KeyValue {
  public String name;
  public String value;

  public KeyValue(String name,String value) {
    this.name = name;
    this.value = value;
  }

  public KeyValue(RecordReader r) throws IOException {
    this(r.readByteString(),r.readString());
  }

  public void write(RecordStoreWriter w) throws IOException {
    w.writeShortString(name);
    w.writeString(value);
  }
}
