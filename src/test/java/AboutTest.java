/*
 * Walks from the main menu to the О Киношке screen and checks its text, its two commands, the site
 * URL that Сайт hands to the device, and the way back to the menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class AboutTest {
    @Test
    public void showsTheTextWithTheSiteLink() {
        Phone.start();
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        Phone.select("О Киношке");
        Phone.waitFor("О Киношке");
        assertTrue(Phone.text().startsWith("Кино(шка) - новый проект компании Vendor Soft"));
        assertEquals(Arrays.asList("Назад", "Сайт"), Phone.commands());

        Phone.press("Сайт");
        // The emulator reports a platform request as a message, and Phone keeps the text of each
        // one.
        assertEquals("MIDlet requests that the device handle the following URL: http://wap.vendor.example",
                Phone.lastRequest());
        Phone.press("Назад");
        Phone.waitFor("Центр Города");
    }
}
