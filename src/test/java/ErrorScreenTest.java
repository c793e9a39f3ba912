/*
 * Starts the MIDlet with the cinema file hidden from its classpath and checks that an error screen
 * shows the exception, the platform diagnostics and only Выход, which ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

public class ErrorScreenTest {
    @Test
    public void aStartWithoutCinemasShowsTheError() {
        // The emulator finds the MIDlet's resources on the test's classpath too: hide /p.dat there.
        File cinemas = new File("target/classes/p.dat");
        File hidden = new File("target/p.dat.hidden");
        // If the rename fails, the test stops here, before the file could be lost.
        assertTrue(cinemas.renameTo(hidden));
        try {
            Phone.start("target/classes", "memory");
            Phone.waitFor("Ошибка");
        } finally {
            // Put back in finally, so a failed wait does not leave later tests without the file.
            hidden.renameTo(cinemas);
        }
        // The test expects a missing cinema file to surface as this exception.
        assertTrue(Phone.text(), Phone.text().startsWith("java.lang.NullPointerException"));
        assertTrue(Phone.text(), Phone.text().contains("\nПлатформа: "));
        assertEquals(Arrays.asList("Выход"), Phone.commands());
        Phone.press("Выход");
        Phone.waitForExit();
    }
}
