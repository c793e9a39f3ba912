/*
 * Caches open readers over bundled resources, each wrapped in a DecryptingInputStream. load
 * returns the cached reader or opens one, while release closes and drops it and then queues the
 * path so the run loop reopens it into the cache. These methods share the cache and the queue
 * under the instance lock, and shutdown sets the flag that ends the loop.
 */
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class ResourceLoader extends Thread {
  private static ResourceLoader instance =
    new ResourceLoader();

  private Hashtable cache =
    new Hashtable();

  private Vector queue =
    new Vector();

  private boolean stopped =
    false;

  private ResourceLoader() { }

  // Reopens released resources in the background so the next load finds them cached.
  public void run() {
    while (!stopped) {
      synchronized (this) {
        if (!queue.isEmpty()) {
          String path = (String)queue.elementAt(0);
          RecordReader r = loadResource(path);
          cache.put(path, r);
          // The path leaves the queue only after its reader is cached, and the lock is held the
          // whole time, so load cannot open a second reader in between.
          queue.removeElementAt(0);
        } else {
          try {
            this.wait();
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public synchronized RecordReader load(String path)
    throws IOException
  {
    // A cached reader is returned as it is, at whatever position earlier reads left it.
    RecordReader r = (RecordReader)cache.get(path);
    if (r == null) {
      r = loadResource(path);
      cache.put(path, r);
    }
    return r;
  }

  public synchronized void release(String path) {
    RecordReader r = (RecordReader)cache.get(path);
    if (r != null) {
      closeStream(r);
    }
    cache.remove(path);
    queue.addElement(path);
    this.notifyAll();
  }

  public static RecordReader loadResource(String path) {
    InputStream is =
      new Object().getClass().getResourceAsStream(path);

    return new RecordReader(new DecryptingInputStream(is));
  }

  public static void closeStream(RecordReader r) {
    try {
      r.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public synchronized void shutdown() {
    stopped = true;
    this.notifyAll();
  }

  public static ResourceLoader getInstance() {
    return instance;
  }

  /**
   * Checks that /d0.dat can be read through the settings and the metro stations. It returns false
   * on any exception and closes the reader whenever one was created.
   */
  public static boolean verifyData() {
    boolean success = false;
    RecordReader r = null;
    try {
      InputStream is =
        new Object().getClass().getResourceAsStream("/d0.dat");
      r = new RecordReader(new DecryptingInputStream(is));
      TimeUtil.readSettings(r);
      MetroStation.load(r);
      success = true;
    } catch (EOFException eof) {
      success = false;
      eof.printStackTrace();
    } catch (Exception e) {
      success = false;
      e.printStackTrace();
    }
    if (r != null) {
      try {
        r.close();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
    return success;
  }
}
