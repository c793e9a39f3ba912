/*
 * Two checks on time handling that share the static TimeUtil.timeZoneOffset. Each test sets that
 * field itself, since JUnit runs them in no fixed order and the second test leaves it at 0.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class ShowtimesTest {
    @Test
    public void packedTimesComeBackWithoutThePastOnes() throws Exception {
        Phone.setClock(0);
        TimeUtil.timeZoneOffset = 180;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The bytes pass through the XOR stream into the buffer; the reader below undoes this with
        // DecryptingInputStream.
        RecordStoreWriter out = new RecordStoreWriter(new XorOutputStream(buffer), false, null, buffer);
        // 06:00 and 12:07 don't fit the five-minute byte; 00:30 is late tonight.
        ShowtimeGroup.writeGroups(out, new ShowtimeGroup[] {
            new ShowtimeGroup('a', new short[] {600, 360, 727, 1435, 30}),
            new ShowtimeGroup('b', new short[] {540, 695}),
        });
        out.flush();
        ShowtimeGroup[] groups = ShowtimeGroup.readGroups(
                new RecordReader(new DecryptingInputStream(new ByteArrayInputStream(buffer.toByteArray()))));
        // Times are minutes of the day. Group 'b' (540 = 09:00, 695 = 11:35) is expected to vanish
        // because all its times are past. From 'a', 600 (10:00) and 360 (06:00) drop out.
        assertEquals(1, groups.length);
        assertEquals('a', groups[0].key);
        assertArrayEquals(new short[] {727, 1435, 30}, groups[0].times);
        // Hours carry no leading zero, so minute 30 shows as "0:30".
        assertEquals("12:07, 23:55, 0:30", groups[0].formatTimes());
    }

    @Test
    public void theDayTurnsOverAtTheSettingsOffset() {
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // Picks an offset that puts local time near 60 (01:00), kept within -720..719 by adding
        // 2160 (1440 + 720) before the modulo. For example, at UTC minute 600: (60 - 600 + 2160) %
        // 1440 = 180, and 180 - 720 = -540, so local is 600 - 540 = 60.
        Phone.setOffset((int) ((60 - utcMinute + 2160) % 1440 - 720));
        // At about one in the morning, with the day turning over at three, it is still yesterday.
        TimeUtil.timeZoneOffset = 180;
        long now = System.currentTimeMillis();
        // With the day turning over at minute 180, 01:00 still belongs to the previous date.
        assertEquals(TimeUtil.dateOf(now - 24 * 3600000L), TimeUtil.todayDate());
        TimeUtil.timeZoneOffset = 0;
        // With offset 0, the day turns over at midnight, so 01:00 is already today's date.
        assertEquals(TimeUtil.dateOf(now), TimeUtil.todayDate());
    }
}
