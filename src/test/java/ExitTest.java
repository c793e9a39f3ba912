import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitEndsTheMidlet() {
        Phone.start();
        assertTrue(Phone.commands().contains("Выход"));
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        Object midlet = MIDletBridge.getCurrentMIDlet();
        Phone.press("Выход");
        Phone.sleep(1000);
        assertNotEquals(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
