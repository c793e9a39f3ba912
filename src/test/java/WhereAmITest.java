/*
 * Walks through the ways to set a location: a metro station by letter group or by line, and a
 * district. It also checks that the "Где Я" screen shows the current choice and reopens it. Each
 * select or press is followed by waitFor on the next screen's title, so that rows are read from
 * that new screen.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class WhereAmITest {
    @Test
    public void picksAStationByLetterOrLineOrADistrict() {
        Phone.start();
        Phone.select("Выбрать Метро");
        Phone.waitFor("По буквам");
        // The А,Б group is expected to hold exactly two stations.
        Phone.select("А,Б");
        Phone.waitFor("Станции Метро");
        // Белорусская is on two lines and listed once.
        assertEquals(Arrays.asList("Автозаводская", "Белорусская"), Phone.rows());
        Phone.press("Назад");
        Phone.waitFor("По буквам");

        Phone.select("Станции по линиям");
        Phone.waitFor("По линиям");
        // The first row of the line list leads back to the letter view; the lines follow it.
        assertEquals(Arrays.asList("Станции по буквам", "Сокольническая", "Замоскворецкая", "Кольцевая"),
                Phone.rows());
        Phone.select("Кольцевая");
        Phone.waitFor("Станции Метро");
        // The ring line's stations are expected in alphabetical order.
        assertEquals(Arrays.asList("Белорусская", "Добрынинская", "Киевская", "Курская", "Новослободская",
                "Павелецкая"), Phone.rows());
        Phone.select("Киевская");
        Phone.waitFor("м. Киевская");

        Phone.select("Где Я");
        Phone.waitFor("м. Киевская");
        // The chosen station becomes the first row of "Где Я".
        assertEquals("м. Киевская", Phone.rows().get(0));
        Phone.select("Выбрать Район");
        Phone.waitFor("Выбрать Район");
        Phone.select("Юг");
        Phone.waitFor("Юг");

        // After a district is chosen, "Где Я" is titled with it and still offers the earlier
        // station. Choosing that station opens its screen, which is expected to start with the
        // cinemas row.
        Phone.press("Где Я");
        Phone.waitFor("Юг");
        Phone.select("м. Киевская");
        Phone.waitFor("м. Киевская");
        assertEquals("Кинотеатры", Phone.rows().get(0));
    }
}
