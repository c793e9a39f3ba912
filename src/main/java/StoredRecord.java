/*
 * Base for records saved in a named record store: subclasses supply readFrom and writeTo and may
 * override readExtra. load reads either the store or a bundled resource named after the store, and
 * save writes the record back through RecordStoreWriter.
 */
import java.io.IOException;

public abstract class StoredRecord {

    public StoredRecord(String storeName) {
        this.storeName = storeName;
    }

    public abstract void readFrom(RecordReader in) throws IOException;

    public void readExtra(RecordReader in) throws IOException {
    }

    public abstract void writeTo(RecordStoreWriter out) throws IOException;

    public boolean load(boolean fromStore, boolean keepExtra) {
        boolean success = true;
        RecordReader in = null;
        try {
            if (fromStore) {
                in = RecordReader.openStore(storeName);
            } else {
                in = RecordReader.openResource("/" + storeName + ".dat");
            }
            // With keepExtra only readExtra runs, which does nothing unless a subclass overrides
            // it, so the main fields keep their values.
            if (keepExtra) {
                readExtra(in);
            } else {
                readFrom(in);
            }
        } catch (Exception e) {
            // Failures are reported only by the false result; the exception is dropped.
            success = false;
        } finally {
            if (in != null) {
                in.release();
            }
        }
        return success;
    }

    public boolean save() {
        boolean success = true;
        RecordStoreWriter out = null;
        try {
            out = RecordStoreWriter.openStore(storeName);
            writeTo(out);
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            // save on the writer runs whenever it was opened, and a false result from it also
            // makes this method return false.
            if (out != null && !out.save()) {
                success = false;
            }
        }
        return success;
    }

    public String storeName;

}
