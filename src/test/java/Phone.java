import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import com.sun.net.httpserver.HttpServer;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.app.ui.Message;

import stubs.UpdateServer;

/*
 * Runs the MIDlet in MicroEmulator, one a JVM, and works it as a user does: reads the current
 * screen through lcdui and presses its commands.
 */
public class Phone {
    public static final List<String> requests = new ArrayList<String>();
    private static Integer noonOffset;
    private static Displayable actedOn;
    private static String actedOnTitle;

    private static void actOn(Displayable d) {
        actedOn = d;
        actedOnTitle = d.getTitle();
    }

    public static void start(String appClasspath, String rms, String... options) {
        Message.addListener((level, title, text, error) -> {
            synchronized (requests) {
                requests.add(text);
            }
        });
        List<String> args = new ArrayList<String>(Arrays.asList(options));
        args.addAll(Arrays.asList("--rms", rms, "--appclasspath", appClasspath, "Midlet"));
        Headless.main(args.toArray(new String[0]));
    }

    public static void start() {
        start("target/classes", "memory");
        waitFor("Где Я");
    }

    // Starts the MIDlet with its record stores kept on disk under the given home folder.
    public static void startFrom(File home) {
        System.setProperty("user.home", home.getPath());
        start("target/classes", "file");
        waitFor("Где Я");
    }

    // Runs the main method of the class in a JVM of its own, as an earlier run of the phone
    // that keeps its record stores under the given home folder.
    public static void runEarlier(Class<?> main, File home) throws Exception {
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true", "-Duser.home=" + home,
                "-Duser.timezone=" + TimeZone.getDefault().getID(),
                "-Dhttp.proxyHost=127.0.0.1", "-Dhttp.proxyPort=" + System.getProperty("http.proxyPort"),
                "-cp", System.getProperty("java.class.path"), main.getName()).inheritIO().start();
        if (p.waitFor() != 0) {
            fail("the earlier run failed");
        }
    }

    // Sets the default time zone so that the clock reads about noon, the given number of days
    // after the first day set.
    public static void setClock(int days) {
        if (noonOffset == null) {
            long utcMinute = System.currentTimeMillis() / 60000 % 1440;
            int offset = (int) (720 - utcMinute);
            noonOffset = offset >= 0 ? Math.max(offset - 1440, -1439) : offset;
        }
        setOffset(noonOffset + days * 1440);
    }

    // Sets the default time zone to the given offset from UTC, in minutes.
    public static void setOffset(int offset) {
        int abs = Math.abs(offset);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+",
                abs / 60, abs % 60)));
    }

    // Starts the update server's stand-in and points the JVM's proxy at it.
    public static HttpServer serve() throws IOException {
        HttpServer server = UpdateServer.start(0, new File("stubs/films.txt"));
        proxy(server.getAddress().getPort());
        return server;
    }

    public static void proxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(port));
    }

    // Starts the MIDlet at noon in the centre and downloads today's sessions.
    public static void startDownloaded() throws IOException {
        setClock(0);
        serve();
        start();
        select("Центр Города");
        waitFor("Центр Города");
        download();
    }

    // Downloads the sessions from the menu and waits for the server's info page.
    public static void download() {
        select("Загрузить Сеансы");
        waitFor("Сеансы загружены");
    }

    static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    // Waits until the screen last acted on has changed and the current title starts with the text.
    public static Displayable waitFor(String title) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Displayable d = MIDletBridge.getMIDletAccess() == null ? null : current();
            if (d != null && d.getTitle() != null && d.getTitle().startsWith(title)
                    && (d != actedOn || !d.getTitle().equals(actedOnTitle))) {
                actedOn = null;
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
                actOn(list);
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
                actOn(d);
                display().commandAction((Command) c, d);
                return;
            }
        }
        fail("no command " + label + " on " + describe());
    }

    // Waits for the MIDlet to end, when the emulator's launcher comes back.
    public static void waitForExit() {
        for (int i = 0; i < 200 && !(MIDletBridge.getCurrentMIDlet() instanceof Launcher); i++) {
            sleep(50);
        }
        assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    // Dismisses an alert, as its key does when its time is up.
    public static void dismiss() {
        Displayable d = current();
        actOn(d);
        display().commandAction(javax.microedition.lcdui.Alert.DISMISS_COMMAND, d);
    }

    public static void typeInto(int item, String text) {
        ((TextField) ((Form) current()).get(item)).setString(text);
    }

    // Waits for the emulator to show a message, such as a platform request, and returns the last.
    public static String lastRequest() {
        for (int i = 0; i < 100; i++) {
            synchronized (requests) {
                if (!requests.isEmpty()) {
                    return requests.get(requests.size() - 1);
                }
            }
            sleep(50);
        }
        return null;
    }
}
