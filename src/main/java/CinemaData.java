/*
 * Holds a long timestamp and a list of KeyValue entries that StoredRecord persists under the key
 * "ed". readFrom and writeTo share one format: the long, an unsigned 16-bit count, then each
 * entry. loadCinema reads the stored record again and returns only the entry whose key matches.
 * clearCinemaRefs nulls every value and keeps only the names that containsCinema checks.
 */
import java.io.IOException;

public class CinemaData extends StoredRecord {
    public static CinemaData instance;

    public long updatedAt;
    public KeyValue[] cinemas;
    public boolean loaded;

    public CinemaData() {
        super("ed");
        updatedAt = 0;
        cinemas = new KeyValue[0];
        loaded = false;
    }

    public void readExtra(RecordReader r) throws IOException {
        updatedAt = r.readLong();
    }

    public void readFrom(RecordReader r) throws IOException {
        readExtra(r);

        // writeTo writes the count with writeChar, which gives the same two bytes that
        // readUnsignedShort reads here.
        cinemas = new KeyValue[r.readUnsignedShort()];
        for (int i=0; i<cinemas.length; i++) {
            cinemas[i] = new KeyValue(r);
        }
        // loaded is set only after the whole list has been read, so a read that throws leaves it
        // false.
        loaded = true;
    }

    public void writeTo(RecordStoreWriter w) throws IOException {
        w.writeLong(updatedAt);
        w.writeChar(cinemas.length);

        for (int i=0; i<cinemas.length; i++) {
            cinemas[i].write(w);
        }
    }

    public boolean containsCinema(String group) {
        for (int i=0; i<cinemas.length; i++) {
            if (cinemas[i].name.equals(group)) {
                return true;
            }
        }
        return false;
    }

    public void clearCinemaRefs() {
        for (int i=0; i<cinemas.length; i++) {
            cinemas[i].value = null;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public KeyValue loadCinema(String group) {
        RecordReader r = null;
        KeyValue result = null;
        try {
            r = RecordReader.openStore("ed");
            r.readLong();
            int count = r.readUnsignedShort();
            for (int i=0; i<count; i++) {
                String key = r.readByteString();
                if (key.equals(group)) {
                    return new KeyValue(key, r.readString());
                }
                // Skips the value of a non-matching entry to reach the next key; null is returned
                // when no key matches or the read fails.
                r.skipString();
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return result;
        } finally {
            if (r != null) r.release();
        }
    }
}
