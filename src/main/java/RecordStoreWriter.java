/*
 * A data stream that collects everything written in a memory buffer, passed through an
 * XorOutputStream when made by openStore, and writes the buffer into a record store on save.
 * Strings are written as a length prefix followed by the bytes from Platform.encode,
 * transliterated first when encodeText is set. save flushes, stores, closes the record store and
 * then closes this stream, so it ends the writer's use.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.rms.RecordStore;

public class RecordStoreWriter extends DataOutputStream {
    private RecordStore store;
    private ByteArrayOutputStream buffer;
    private boolean encodeText;

    public static RecordStoreWriter openStore(String fileName) throws Exception {
        RecordStore store = RecordStore.openRecordStore(fileName, true);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Writers from openStore never transliterate text.
        return new RecordStoreWriter(new XorOutputStream(buffer), false, store, buffer);
    }

    public RecordStoreWriter(OutputStream output, boolean encodeText, RecordStore store, ByteArrayOutputStream buffer) {
        super(output);
        this.encodeText = encodeText;
        this.store = store;
        this.buffer = buffer;
    }

    public boolean save() {
        // The whole buffer is stored as the first record of the store; false when that fails
        boolean saved = true;
        if (store != null) try {
            flush();
            byte[] data = buffer.toByteArray();
            // An empty store gets a new record; otherwise record id 1 is overwritten, so each save
            // updates only that record.
            if (store.getNumRecords() == 0)
                store.addRecord(data, 0, data.length);
            else
                store.setRecord(1, data, 0, data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
            saved = false;
        } finally {
            try {
                store.closeRecordStore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        try {
            close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return saved;
    }

    public void writeShortString(String str) throws IOException {
        if (str == null)
            str = "";
        byte[] bytes = encodeText?Platform.encode(Platform.transliterate(str)):Platform.encode(str);
        // One length byte covers strings up to 255 encoded bytes; writeString uses a two-byte char
        // prefix for up to 65535.
        writeByte(bytes.length);

        write(bytes);
    }

    public void writeString(String str) throws IOException {
        if (str == null)
            str = "";
        byte[] bytes = encodeText?Platform.encode(Platform.transliterate(str)):Platform.encode(str);
        writeChar(bytes.length);

        write(bytes);
    }
}
