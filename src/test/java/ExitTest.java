/*
 * Checks that Выход is offered from the first screen and ends the MIDlet when pressed on the main
 * menu.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        Phone.start();
        assertTrue(Phone.commands().contains("Выход"));
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        Phone.press("Выход");
        Phone.waitForExit();
    }
}
