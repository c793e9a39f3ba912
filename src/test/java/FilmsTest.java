/*
 * After today's download, checks the film groups and a premiere's cinemas, times and description.
 * It then downloads again with the clock moved so that a letter group is left empty, and checks
 * that Выбрать on that empty list keeps it shown.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

public class FilmsTest {
    @Test
    public void listsFilmsTheirCinemasWithTimesAndTheDescription() throws Exception {
        Phone.startDownloaded();
        Phone.press("Назад");
        Phone.waitFor("Фильмы: ");
        // Ночной дозор has no times left today.
        Phone.select("К-П");
        Phone.waitFor("Фильмы: ");
        assertEquals(Arrays.asList("Пираты Карибского моря", "Остров"), Phone.rows());
        Phone.press("Назад");
        Phone.waitFor("Фильмы: ");

        Phone.select("Премьеры Недели");
        Phone.waitFor("Фильмы: ");
        assertEquals(Arrays.asList("Ирония судьбы. Продолжение", "Стиляги"), Phone.rows());
        Phone.select("Ирония");
        Phone.waitFor("Ирония судьбы. Продолжение: ");
        // The morning session at 10:00 is past; 0:30 is tonight's.
        assertEquals(Arrays.asList("Описание Фильма", "* Пушкинский 12:30, 15:00, 19:40, 23:55, 0:30 (1645 м)",
                "Октябрь 14:20, 21:07 (1851 м)", "Karo Атриум 13:00, 18:00 (2675 м)"), Phone.rows());
        Phone.select("Описание Фильма");
        Phone.waitFor("Ирония судьбы. Продолжение");
        assertEquals("Комедия Тимура Бекмамбетова. Тридцать лет спустя в ту же новогоднюю ночь в ту же квартиру "
                + "на 3-й улице Строителей попадают их дети.\n", Phone.text());

        // Downloaded at 22:00 the next day or 23:00 the day before, 0-Z has no film left: Выбрать
        // on its empty list keeps it shown.
        int tenPm = TimeZone.getDefault().getRawOffset() / 60000 + 600;
        // Derived from the zone setClock set: with a raw offset of 180 minutes tenPm is 780 and
        // the zone becomes 780 - 1380 = -600, GMT-10:00; with -720 tenPm is -120 and the zone
        // becomes 1320, GMT+22:00.
        Phone.setOffset(tenPm < 0 ? tenPm + 1440 : tenPm - 1380);
        // The titles passed going back from the film screen to the main menu, one per Назад.
        String[] back = {"Ирония судьбы. Продолжение: ", "Фильмы: ", "Фильмы: ", "Центр Города"};
        for (String title : back) {
            Phone.press("Назад");
            Phone.waitFor(title);
        }
        Phone.download();
        Phone.press("Назад");
        Phone.waitFor("Фильмы: ");
        // The count in the row shows that the group is empty after the new download.
        Phone.select("0-Z (0)");
        Phone.waitFor("Фильмы: ");
        Phone.press("Выбрать");
        Phone.press("Назад");
        Phone.waitFor("Фильмы: ");
    }
}
