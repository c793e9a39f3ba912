/*
 * With today's sessions downloaded, checks that a cinema card lists each film's times for the day,
 * and that a cinema without sessions says so with its own title.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CinemaSessionsTest {
    @Test
    public void theCardShowsTodaysSessions() throws Exception {
        Phone.startDownloaded();
        // startDownloaded ends on the server's info page, so two Назад presses lead back to the
        // main menu.
        Phone.press("Назад");
        Phone.waitFor("Фильмы: ");
        Phone.press("Назад");
        Phone.waitFor("Центр Города");
        Phone.select("Кинотеатры");
        Phone.waitFor("Кинотеатры");
        Phone.select("К-П");
        Phone.waitFor("Кинотеатры: К-П");
        Phone.select("* Пушкинский");
        Phone.waitFor("");
        assertTrue(Phone.text(), Phone.text().endsWith("\n\nИрония судьбы. Продолжение 12:30, 15:00, 19:40, 23:55, 0:30"
                + "\nСтиляги 14:00, 22:00\n"));
        Phone.press("Назад");
        Phone.waitFor("Кинотеатры: К-П");
        Phone.select("Космос");
        Phone.waitFor("");
        // The screen's own title is used because the card names the cinema the test opened.
        assertTrue(Phone.text(), Phone.text().endsWith("\n\nНа " + Phone.current().getTitle() + " сеансов нет\n"));
    }
}
