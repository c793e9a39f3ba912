/*
 * Opens a cinema card from a letter group and checks its text. It then checks the tel: request
 * sent by Позвонить and the SMS that Послать prepares. It also checks that the opened cinema moves
 * to the top of the cinema menu, and that a cinema without a phone has no Позвонить command.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class CinemaCardTest {
    @Test
    public void showsTheCardCallsAndSendsIt() {
        Phone.start();
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        Phone.select("Кинотеатры");
        Phone.waitFor("Кинотеатры");
        Phone.select("А-И");
        Phone.waitFor("Кинотеатры: А-И");
        Phone.select("Иллюзион");
        // The card's title is matched by the empty prefix, so this waits only for the screen to
        // change.
        Phone.waitFor("");
        assertEquals("Иллюзион\nКотельническая наб., 1/15\n+7 (495) 915-43-53\nСкидка студентам 50%\n"
                + "Классика из фондов Госфильмофонда\n\n"
                + "Расписаний нет. Вернитесь на главный экран и нажмите 'Загрузить сеансы'.\n", Phone.text());

        Phone.press("Позвонить");
        assertEquals("MIDlet requests that the device handle the following URL: tel:+74959154353",
                Phone.lastRequest());

        Phone.press("Послать");
        Phone.waitFor("SMS другу");
        // The second item of the SMS form holds the message text.
        String sms = Phone.text().split("\n")[1];
        assertEquals("Illyuzion Kotel'nicheskaya nab., 1/15, tel +7 (495) 915-43-5 "
                + "Zagruzi Kinoshku s kinoteatrami Moskvi i drugie programmi na wap.vendor.example", sms);
        // The message is cut at 140 characters, so the phone number loses its last digit and reads
        // 915-43-5.
        assertEquals(140, sms.length());
        Phone.press("Назад");
        Phone.waitFor("");
        Phone.press("Назад");
        Phone.waitFor("Кинотеатры: А-И");
        Phone.press("Назад");
        Phone.waitFor("Кинотеатры");
        // The cinema opened last comes first.
        assertEquals(Arrays.asList("Иллюзион", "Ближайшие", "А-И", "К-П", "Р-Я", "0-Z"), Phone.rows());

        Phone.select("К-П");
        Phone.waitFor("Кинотеатры: К-П");
        Phone.select("Пионер");
        Phone.waitFor("");
        // Пионер has no phone number, and the test expects the command to be left out.
        assertFalse(Phone.commands().contains("Позвонить"));
    }
}
