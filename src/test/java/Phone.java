import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/*
 * Runs the MIDlet in MicroEmulator, one a JVM, and works it as a user does: reads the current
 * screen through lcdui and presses its commands.
 */
public class Phone {
    public static final List<String> requests = new ArrayList<String>();

    public static void start(String appClasspath, String rms) {
        Message.addListener((level, title, text, error) -> {
            synchronized (requests) {
                requests.add(text);
            }
        });
        Headless.main(new String[] {"--rms", rms, "--appclasspath", appClasspath, "Midlet"});
        waitFor("Где Я");
    }

    public static void start() {
        start("target/classes", "memory");
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    // Waits until the current screen's title starts with the given text.
    public static Displayable waitFor(String title) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Displayable d = MIDletBridge.getMIDletAccess() == null ? null : current();
            if (d != null && d.getTitle() != null && d.getTitle().startsWith(title)) {
                return d;
            }
            sleep(50);
        }
        fail("no screen titled " + title + ", current: " + describe());
        return null;
    }

    static String describe() {
        Displayable d = current();
        return d == null ? "none" : d.getTitle() + " " + rows();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static List<String> rows() {
        List<String> rows = new ArrayList<String>();
        Displayable d = current();
        if (d instanceof javax.microedition.lcdui.List) {
            javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) d;
            for (int i = 0; i < list.size(); i++) {
                rows.add(list.getString(i));
            }
        }
        return rows;
    }

    public static String text() {
        StringBuilder text = new StringBuilder();
        Form form = (Form) current();
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            text.append(item instanceof TextField ? ((TextField) item).getString()
                    : ((StringItem) item).getText()).append('\n');
        }
        return text.toString();
    }

    // Picks the first row that starts with the given text.
    public static void select(String row) {
        javax.microedition.lcdui.List list = (javax.microedition.lcdui.List) current();
        for (int i = 0; i < list.size(); i++) {
            if (list.getString(i).startsWith(row)) {
                list.setSelectedIndex(i, true);
                display().commandAction(javax.microedition.lcdui.List.SELECT_COMMAND, list);
                return;
            }
        }
        fail("no row " + row + " in " + describe());
    }

    public static List<String> commands() {
        List<String> labels = new ArrayList<String>();
        for (Object c : commandsOf(current())) {
            labels.add(((Command) c).getLabel());
        }
        return labels;
    }

    static Vector<?> commandsOf(Displayable d) {
        try {
            Method m = Displayable.class.getDeclaredMethod("getCommands");
            m.setAccessible(true);
            return (Vector<?>) m.invoke(d);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static void press(String label) {
        Displayable d = current();
        for (Object c : commandsOf(d)) {
            if (((Command) c).getLabel().equals(label)) {
                display().commandAction((Command) c, d);
                return;
            }
        }
        fail("no command " + label + " on " + describe());
    }

    public static void typeInto(int item, String text) {
        ((TextField) ((Form) current()).get(item)).setString(text);
    }

    public static String lastRequest() {
        synchronized (requests) {
            return requests.isEmpty() ? null : requests.get(requests.size() - 1);
        }
    }
}
