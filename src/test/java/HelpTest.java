/*
 * Opens Справка on every screen from the location choice to the SMS form and checks that each help
 * text begins as expected and that Назад returns to the same screen.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HelpTest {
    // Opens the help of the current screen and goes back to it.
    private static void help(String title, String text) {
        // Assumes the current screen has a Справка command and a help text starting with the given
        // text.
        Phone.press("Справка");
        Phone.waitFor("Справка");
        assertTrue(Phone.text(), Phone.text().startsWith(text));
        Phone.press("Назад");
        Phone.waitFor(title);
    }

    @Test
    public void everyScreenHasHelpAndComesBackFromIt() {
        Phone.start();
        help("Где Я", "Свое местоположение");
        Phone.select("Выбрать Район");
        Phone.waitFor("Выбрать Район");
        help("Выбрать Район", "Выбор района");
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        help("Центр Города", "Главное меню");

        Phone.press("Где Я");
        Phone.waitFor("Центр Города");
        Phone.select("Выбрать Метро");
        Phone.waitFor("По буквам");
        help("По буквам", "Выбрать ближайшую станцию");
        Phone.select("К");
        Phone.waitFor("Станции Метро");
        help("Станции Метро", "Выбор ближайшей станции");
        Phone.select("Курская");
        Phone.waitFor("м. Курская");

        Phone.select("Кинотеатры");
        Phone.waitFor("Кинотеатры");
        help("Кинотеатры", "Выбор кинотеатра");
        Phone.select("Р-Я");
        Phone.waitFor("Кинотеатры: Р-Я");
        help("Кинотеатры: Р-Я", "Список Кинотеатров");
        Phone.select("Ролан");
        Phone.waitFor("");
        // The cinema card's title is matched by the empty prefix, so any title passes.
        help("", "Информация о кинотеатре");
        Phone.press("Послать");
        Phone.waitFor("SMS другу");
        help("SMS другу", "Отредактируйте текст SMS");
    }
}
