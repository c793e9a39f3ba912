/*
 * Checks the cinema menu's groups: the nearest cinemas, ten at a time with a row that shows the
 * rest, and the letter groups, sorted by name with distances.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CinemasTest {
    @Test
    public void listsTheNearestTenAtATimeAndTheLetterGroupsByName() {
        Phone.start();
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        Phone.select("Кинотеатры");
        Phone.waitFor("Кинотеатры");
        assertEquals(Arrays.asList("Ближайшие", "А-И", "К-П", "Р-Я", "0-Z"), Phone.rows());

        Phone.select("Ближайшие");
        Phone.waitFor("Ближайшие: Центр Города");
        // Ten cinemas plus the row that offers the rest.
        assertEquals(11, Phone.rows().size());
        assertEquals("* Пушкинский (1645 м)", Phone.rows().get(0));
        assertEquals("Ударник (953 м)", Phone.rows().get(1));
        assertEquals(".. Показать eще (4) ..", Phone.rows().get(10));
        Phone.select(".. Показать");
        // The 4 remaining cinemas replace the more-row, so 10 + 4 gives 14 rows.
        assertEquals(14, Phone.rows().size());
        assertEquals("Звёздный (10026 м)", Phone.rows().get(13));
        Phone.press("Назад");
        Phone.waitFor("Кинотеатры");

        Phone.select("А-И");
        Phone.waitFor("Кинотеатры: А-И");
        // A letter group lists its cinemas by name, not by distance.
        assertEquals(Arrays.asList("Баррикады (2489 м)", "Горизонт (3310 м)", "Звёздный (10026 м)",
                "Иллюзион (1660 м)"), Phone.rows());
    }
}
