/*
 * Checks the first screen after start, with its three rows and three commands, and that choosing
 * its first row opens the five-item main menu.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsOnWhereAmIOverTheMainMenu() {
        Phone.start();
        assertEquals(Arrays.asList("Центр Города", "Выбрать Метро", "Выбрать Район"), Phone.rows());
        assertEquals(Arrays.asList("Выход", "Выбрать", "Справка"), Phone.commands());

        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        assertEquals(Arrays.asList("Кинотеатры", "Загрузить Сеансы", "Где Я", "Послать другу", "О Киношке"),
                Phone.rows());
    }
}
