/*
 * Checks that stations, downloaded sessions and the user id survive a restart. main runs in its
 * own JVM as the earlier run, keeping its record stores under a temporary home folder. The test
 * then starts the phone from that folder and checks the remembered stations and the films. A
 * download the next day must send the id the server gave the earlier run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import stubs.UpdateServer;

public class RestartTest {
    private static void pick(String letters, String station) {
        Phone.press("Где Я");
        Phone.waitFor("");
        Phone.select("Выбрать Метро");
        Phone.waitFor("По буквам");
        Phone.select(letters);
        Phone.waitFor("Станции Метро");
        Phone.select(station);
        Phone.waitFor("м. " + station);
    }

    // The earlier run: picks four stations and downloads today's sessions.
    public static void main(String[] args) {
        // Record stores are kept on disk under the home folder that runEarlier passes in.
        Phone.startFrom(new File(System.getProperty("user.home")));
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        pick("К", "Киевская");
        pick("К", "Курская");
        pick("Р,С,Т", "Сокольники");
        pick("Р,С,Т", "Театральная");
        Phone.download();
        // runEarlier treats any status other than zero as a failed earlier run.
        System.exit(0);
    }

    @Test
    public void keepsStationsSessionsAndUserIdAcrossRestarts() throws Exception {
        Phone.setClock(0);
        Phone.serve();
        // A new folder on each run, so no stores from another run are found.
        File home = Files.createTempDirectory(new File("target").toPath(), "home").toFile();
        Phone.runEarlier(RestartTest.class, home);
        // The stub server, still running in this JVM, recorded the id it gave the earlier run.
        String id = UpdateServer.lastId;
        Phone.startFrom(home);
        // Only three stations are expected, the latest first, so Киевская, picked first, is gone.
        assertEquals(Arrays.asList("м. Театральная", "м. Сокольники", "м. Курская", "Центр Города",
                "Выбрать Метро", "Выбрать Район"), Phone.rows());

        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        Phone.select("Фильмы");
        Phone.waitFor("Фильмы: ");
        assertEquals("Все Фильмы (7)", Phone.rows().get(0));
        Phone.select("Все Фильмы");
        Phone.waitFor("Фильмы: ");
        Phone.select("Стиляги");
        Phone.waitFor("Стиляги");
        Phone.select("Описание Фильма");
        Phone.waitFor("Стиляги");
        assertEquals("Мюзикл Валерия Тодоровского о Москве пятидесятых.\n", Phone.text());

        // The next day the menu offers the download again, which sends the saved id.
        Phone.setClock(1);
        for (String screen : new String[] {"Стиляги", "Фильмы: ", "Фильмы: ", "Центр Города"}) {
            Phone.press("Назад");
            Phone.waitFor(screen);
        }
        Phone.download();
        // The saved id replaces the demo id in the query.
        assertTrue(UpdateServer.lastQuery, UpdateServer.lastQuery.startsWith("mlabs_id=" + id + "&"));
        assertEquals(id, UpdateServer.lastId);
    }
}
