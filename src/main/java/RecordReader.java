/*
 * Reads binary records through a DecryptingInputStream, either from a bundled resource or from
 * record 1 of an existing record store. It adds readers for strings with one- or two-byte length
 * prefixes. release must be called when done, since it also closes the record store that openStore
 * left open.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public class RecordReader extends DataInputStream {

    public static RecordReader openResource(String name) throws Exception {
        // Class.getResourceAsStream resolves a relative name against the java.lang package here,
        // so callers pass an absolute name starting with a slash.
        return new RecordReader(new DecryptingInputStream(new Object().getClass().getResourceAsStream(name)));
    }

    public static RecordReader openStore(String name) throws Exception {
        // false means the store is not created, so a missing store makes openRecordStore throw.
        RecordStore store = RecordStore.openRecordStore(name, false);
        // The whole first record is copied into memory, so later reads never touch the store.
        return new RecordReader(new DecryptingInputStream(new ByteArrayInputStream(store.getRecord(1))), store);
    }

    public RecordReader(InputStream underlying) {
        super(underlying);
        recordStore = null;
    }

    public RecordReader(InputStream underlying, RecordStore recordStore) {
        super(underlying);
        this.recordStore = recordStore;
    }

    public void release() {
        try {
            close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (recordStore != null) {
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String readByteString() throws IOException {
        // The length is one unsigned byte, so a string holds at most 255 bytes before decoding;
        // readString uses two bytes, for up to 65535.
        byte b[] = new byte[(int) readUnsignedByte()];
        readFully(b);
        return Platform.decodeText(b);
    }

    public String readString() throws IOException {
        byte b[] = new byte[(int) readUnsignedShort()];
        readFully(b);
        return Platform.decodeText(b);
    }

    public void skipByteString() throws IOException {
        // Goes to the wrapped stream directly, moving past the length prefix and that many bytes.
        in.skip((int) readUnsignedByte());
    }

    public void skipString() throws IOException {
        in.skip((int) readUnsignedShort());
    }
    private RecordStore recordStore;
}
