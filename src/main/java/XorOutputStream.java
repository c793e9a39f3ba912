/*
 * Passes every byte to the wrapped stream after XOR with 0x0f, which flips its low four bits;
 * applying the same XOR again gives the byte back.
 */
import java.io.IOException;
import java.io.OutputStream;

public class XorOutputStream extends OutputStream {

    public OutputStream out;

    public XorOutputStream(OutputStream out) {
        this.out = out;
    }

    public void write(int b) throws IOException {
        // Only the low eight bits count, e.g. 0x41 becomes 0x4e, and byte -1 (0xff) becomes 0xf0.
        out.write(b ^ 0x0f);
    }

    public void write(byte b[]) throws IOException {
        write(b, 0, b.length);
    }

    public void write(byte b[], int off, int len) throws IOException {
        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || off > b.length || len < 0 ||
                off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return;
        }
        for (int i = 0; i < len; i++) {
            write(b[off + i]);
        }
    }

    public void flush() throws IOException {
        out.flush();
    }

    public void close() throws IOException {
        out.close();
    }

}
