import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;

import stubs.UpdateServer;

public class DownloadTest {
    private static void failsWith(String error) {
        Phone.waitFor("Ошибка");
        assertTrue(Phone.text(), Phone.text().contains("\n\nОшибка: " + error));
        Phone.press("Назад");
        Phone.waitFor("Центр Города");
        assertEquals("Загрузить Сеансы", Phone.rows().get(1));
    }

    @Test
    public void downloadsTheSessionsOrShowsTheError() throws Exception {
        Phone.setClock(0);
        Phone.start();
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        ServerSocket server = new ServerSocket(0);
        Phone.proxy(server.getLocalPort());
        server.close();
        Phone.select("Загрузить Сеансы");
        failsWith("Connection refused");

        // A server that never answers: Стоп cuts the download off.
        server = new ServerSocket(0);
        Phone.proxy(server.getLocalPort());
        Phone.select("Загрузить Сеансы");
        Socket request = server.accept();
        while (!Phone.commands().contains("Стоп")) {
            Phone.sleep(20);
        }
        assertEquals(Arrays.asList("Выход", "Стоп"), Phone.commands());
        Phone.press("Стоп");
        // The error depends on how far the request had gone.
        failsWith("");
        request.close();

        Phone.serve();
        Phone.download();
        assertTrue(UpdateServer.lastQuery.startsWith("mlabs_id=demo&"));
        Phone.press("Назад");
        Phone.waitFor("Фильмы: ");
        assertEquals(Arrays.asList("Все Фильмы (7)", "Премьеры Недели (2)", "А-И (2)", "К-П (2)", "Р-Я (1)",
                "0-Z (2)"), Phone.rows());
        Phone.press("Назад");
        Phone.waitFor("Центр Города");
        assertEquals("Фильмы", Phone.rows().get(1));
    }
}
