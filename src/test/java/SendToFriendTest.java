/*
 * Drives the app from its first screen to the send-to-friend form and checks the prefilled SMS,
 * what gets sent, and the error for an empty number. Sent messages are read back from the file
 * where the sms stub's send appends one "number TAB text" line per message. The test therefore
 * points the sms.log property at its own file and deletes that file before each send, so only that
 * send's lines are compared.
 */
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

public class SendToFriendTest {
    @Test
    public void sendsTheAppTextOrFailsWithNoNumber() throws Exception {
        File log = new File("target/sms-friend.log");
        // The stub opens the log in append mode, so lines left from an earlier run would break the
        // exact comparisons below.
        log.delete();
        // The stub reads this property on every send, so it must be set before the first press of
        // "Послать".
        System.setProperty("sms.log", log.getPath());
        Phone.start();
        Phone.select("Центр Города");
        Phone.waitFor("Центр Города");
        Phone.select("Послать другу");
        Phone.waitFor("SMS другу");
        String text = "Zagruzi Kinoshku s kinoteatrami Moskvi i drugie poleznie programmi dlya mobil'nika "
                + "na wap.vendor.example";
        // The form holds field 0 with the number, prefilled "+7", and field 1 with the message
        // text, each followed by a newline.
        assertEquals("+7\n" + text + "\n", Phone.text());

        Phone.typeInto(0, "+79161234567");
        Phone.press("Послать");
        Phone.waitFor("Отправлено");
        assertEquals("+79161234567\t" + text + "\n", new String(Files.readAllBytes(log.toPath()),
                StandardCharsets.UTF_8));

        // Cyrillic goes as Latin, in parts of at most 140.
        Phone.dismiss();
        Phone.waitFor("SMS другу");
        log.delete();
        String kino = "Кино кино кино кино кино кино ";
        // Each copy is 30 characters, so five make 150; the Latin text keeps that length and is
        // expected as 140 characters and then 10.
        Phone.typeInto(1, kino + kino + kino + kino + kino);
        Phone.press("Послать");
        Phone.waitFor("Отправлено");
        String latin = "Kino kino kino kino kino kino ";
        String sent = latin + latin + latin + latin + latin;
        assertEquals("+79161234567\t" + sent.substring(0, 140) + "\n+79161234567\t" + sent.substring(140) + "\n",
                new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));

        Phone.dismiss();
        Phone.waitFor("SMS другу");
        Phone.typeInto(0, "");
        Phone.press("Послать");
        Phone.waitFor("Ошибка");
    }
}
