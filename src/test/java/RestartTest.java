import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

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

    // The earlier run: picks four stations.
    public static void main(String[] args) {
        Phone.startFrom(new File(System.getProperty("user.home")));
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        pick("К", "Киевская");
        pick("К", "Курская");
        pick("Р,С,Т", "Сокольники");
        pick("Р,С,Т", "Театральная");
        System.exit(0);
    }

    @Test
    public void keepsTheLastThreeStationsAcrossRestarts() throws Exception {
        File home = Files.createTempDirectory(new File("target").toPath(), "home").toFile();
        Phone.runEarlier(RestartTest.class, home);
        Phone.startFrom(home);
        assertEquals(Arrays.asList("м. Театральная", "м. Сокольники", "м. Курская", "Центр Города",
                "Выбрать Метро", "Выбрать Район"), Phone.rows());
    }
}
