/*
 * Runs the application and keeps a history stack of displayed screens. show pushes a screen and
 * displays it. goBack pops a given number of screens and shows whatever is left on top, calling
 * refresh on it when it is Refreshable. The first screen, a LoadingCanvas, is set directly and
 * never pushed, so history starts empty.
 */
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Midlet extends MIDlet {
    public static Vector history = new Vector();
    private static Midlet instance;
    public static Display display;
    private boolean started = false;

    public Midlet() {
        instance = this;
    }

    public void startApp() throws MIDletStateChangeException {
        // The platform calls startApp again after each resume from pause, so the flag keeps the
        // loading screen from being recreated.
        if (started) return;
        started = true;
        instance = this;
        display = Display.getDisplay(this);
        display.setCurrent(new LoadingCanvas(true));
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
    }

    public static Midlet getInstance() {
        return instance;
    }

    public static Display getDisplay() {
        return display;
    }

    public static void show(Displayable d) {
        history.addElement(d);
        display.setCurrent(d);
    }

    /**
     * The history must hold more than count entries; otherwise removeElementAt or lastElement
     * throws.
     */
    public static void goBack(int count) {
        while (count-- > 0) {
            history.removeElementAt(history.size() - 1);
        }
        Displayable d = (Displayable) history.lastElement();
        if (d instanceof Refreshable) {
            ((Refreshable) d).refresh();
        }
        display.setCurrent(d);
    }

    public static void exit() {
        try {
            ResourceLoader.getInstance().shutdown();
            instance.destroyApp(true);
            instance.notifyDestroyed();
        } catch (MIDletStateChangeException e) {
            e.printStackTrace();
        }
    }

    public static void goHome() {
        // Pops nothing: it only refreshes and re-shows the screen currently on top.
        goBack(0);
    }
}
