/*
 * Wraps a stream and reads it through a 1024-byte buffer that read, fill and skip share through
 * bufferPos and bufferLength. Every byte handed out passes through the single-byte read. Mark,
 * reset and available act on the source, not on bytes already buffered.
 */
import java.io.IOException;
import java.io.InputStream;

public class DecryptingInputStream extends InputStream {
  public InputStream source;
  public byte[] buffer = new byte[1024];
  public int bufferLength;
  public int bufferPos;

  public DecryptingInputStream(InputStream source) {
    this.source = source;
  }

  public int read() throws IOException {
    if (bufferPos >= bufferLength) {
      fill();
      // At the end of the source, fill sets bufferLength to -1, which still passes this test, so
      // -1 is returned.
      if (bufferPos >= bufferLength) return -1;
    }
    // Each stored byte is XOR-ed with 0x0F.
    return (buffer[bufferPos++] ^ 0x0F) & 0xFF;
  }

  private void fill() throws IOException {
    bufferPos = 0;
    bufferLength = source.read(buffer, 0, buffer.length);
  }

  public int read(byte cbuf[]) throws IOException {
    return read(cbuf, 0, cbuf.length);
  }

  public int read(byte cbuf[], int off, int len)
    throws IOException
  {
    if (cbuf == null) {
      throw new NullPointerException();
    } else if ((off < 0) || (off > cbuf.length) || (len < 0) ||
               ((off + len) > cbuf.length) || ((off + len) < 0)) {
      throw new IndexOutOfBoundsException();
    }

    if (len == 0) return 0;

    int result = this.read();

    if (result == -1) return -1;

    cbuf[off] = (byte) result;
    // Bytes are copied one at a time through read() until len is reached or data runs out; a
    // request for 10 with three bytes left returns 3.
    int i = 1;
    try {
      for (; i < len ; i++) {
        if ((result = this.read()) == -1) break;
        if (cbuf != null) cbuf[off + i] = (byte) result;
      }
    } catch (IOException ee) { }

    return i;
  }

  public long skip(long n) throws IOException {
    int nn = (int)n;
    while (nn > 0) {
      // Skipping uses up the buffered bytes before refilling: skipping 1500 with 1024 buffered
      // takes 1024, refills, then takes 476, and returns how many were actually passed.
      int skipIt = bufferLength - bufferPos;
      if (nn < skipIt) skipIt = nn;
      bufferPos += skipIt;
      nn -= skipIt;
      if (bufferPos >= bufferLength) {
        fill();
        if (bufferPos >= bufferLength) break;
      }
    }
    return n - nn;
  }

  public int available() throws IOException { return source.available(); }

  public void close() throws IOException {
    buffer = null;
    source.close();
  }

  public synchronized void mark(int readLimit) { source.mark(readLimit); }

  public synchronized void reset() throws IOException { source.reset(); }

  public boolean markSupported() { return source.markSupported(); }
}
