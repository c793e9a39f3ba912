/*
 * After a download, checks the server's info page: its text, its four commands, the site request,
 * and the SMS prepared by Послать другу.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class InfoPageTest {
    @Test
    public void theServersInfoPageOpensItsLinks() throws Exception {
        Phone.startDownloaded();
        assertEquals("Сегодня 8 фильмов в 14 кинотеатрах. Выберите фильм или группу фильмов.\n", Phone.text());
        assertEquals(Arrays.asList("Назад", "Выход", "Сайт", "Послать другу"), Phone.commands());
        Phone.press("Сайт");
        assertEquals("MIDlet requests that the device handle the following URL: http://wap.vendor.example",
                Phone.lastRequest());
        Phone.press("Послать другу");
        Phone.waitFor("SMS другу");
        // The number field holds only +7, and the message is in Latin letters.
        assertEquals("+7\nZagruzi kinoteatri Moskvi na wap.vendor.example\n", Phone.text());
        Phone.press("Назад");
        Phone.waitFor("Сеансы загружены");
    }
}
