/*
 * Drives the session download three ways: with nothing listening, against a server that never
 * answers and is cut off with Стоп, and against the stub server. The first two must end on an
 * error screen and leave Загрузить Сеансы in the menu. The last must send the demo id and replace
 * that menu row with Фильмы.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import stubs.UpdateServer;

public class DownloadTest {
    /**
     * The error text follows a blank line; with an empty error only the Ошибка prefix is checked.
     */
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
        // Taking a free port and closing the socket leaves a port no one listens on, so the
        // connection is refused.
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
        // Стоп is pressed once the whole request has come, while the phone waits for the answer.
        InputStream in = request.getInputStream();
        StringBuilder got = new StringBuilder();
        // Matches once the headers, a Content-Length and that many body characters have arrived;
        // the loop reads a byte at a time until then.
        Pattern whole = Pattern.compile("(?is).*content-length: (\\d+).*?\r\n\r\n(.*)");
        Matcher m;
        while (!(m = whole.matcher(got)).matches()
                || m.group(2).length() < Integer.parseInt(m.group(1))) {
            got.append((char) in.read());
        }
        // While waiting for the answer the screen offers only Выход and Стоп.
        assertEquals(Arrays.asList("Выход", "Стоп"), Phone.commands());
        Phone.press("Стоп");
        // The error depends on where the phone was cut off.
        failsWith("");
        request.close();

        // Points the proxy at the stub server, so the next download succeeds.
        Phone.serve();
        Phone.download();
        // The first download from a fresh record store sends the demo id.
        assertTrue(UpdateServer.lastQuery.startsWith("mlabs_id=demo&"));
        Phone.press("Назад");
        Phone.waitFor("Фильмы: ");
        assertEquals(Arrays.asList("Все Фильмы (7)", "Премьеры Недели (2)", "А-И (2)", "К-П (2)", "Р-Я (1)",
                "0-Z (2)"), Phone.rows());
        Phone.press("Назад");
        Phone.waitFor("Центр Города");
        // After a successful download the menu's second row opens the films instead of the
        // download.
        assertEquals("Фильмы", Phone.rows().get(1));
    }
}
