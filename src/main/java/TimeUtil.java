/*
 * Date and time helpers built around a packed integer date, (year-2000)*10000 + month*100 + day.
 * dateOf and todayDate build it from the device clock, formatDate turns it back into a
 * weekday-and-date string, and minute-of-day values are formatted as H:MM. readSettings fills the
 * static fields from a record in a fixed order, and the timeZoneOffset it reads shifts todayDate.
 */
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
    public static final String[] dayNames = {"Вс", "Пн", "Вт", "Ср", "Чт", "Пт", "Сб"};
    public static int hour, minute;
    public static int year, month, offset;
    public static int timeZoneOffset;
    public static boolean offsetEnabled = false;
    public static boolean loaded = false;

    public static void readSettings(RecordReader r) throws IOException {
        // The read order must match the writer: two unsigned bytes, an unsigned short, an unsigned
        // byte, a signed short and an unsigned short.
        hour = r.readUnsignedByte();
        minute = r.readUnsignedByte();
        year = r.readUnsignedShort();
        month = r.readUnsignedByte();
        offset = r.readShort();
        timeZoneOffset = r.readUnsignedShort();
    }

    public static int todayDate() {
        return dateWithOffset(true);
    }

    public static int dateWithOffset(boolean useTimeZoneOffset) {
        long now = System.currentTimeMillis();
        // timeZoneOffset is in minutes and is subtracted; with 180 at 01:00 the result is the
        // previous day's date.
        now -= (useTimeZoneOffset ? timeZoneOffset : 0) * 60000;
        return dateOf(now);
    }

    public static short currentMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        return (short)(calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
    }

    public static int dateOf(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timestamp));
        return (calendar.get(Calendar.YEAR)-2000) * 10000
             + (calendar.get(Calendar.MONTH)+1) * 100
             + calendar.get(Calendar.DATE);
    }

    public static String formatMinutes(short time) {
        // For example, 605 minutes gives 10:05.
        return Integer.toString(time/60) + ":" + Platform.padTwoDigits(time%60);
    }

    public static String formatDate(int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2000 + date/10000);
        // Months in the packed date run 1-12, while Calendar counts them from 0.
        calendar.set(Calendar.MONTH, ((date)/100%100)-1);
        calendar.set(Calendar.DATE, date%100);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return formatFullDate(calendar);
    }

    public static String formatTime(Calendar c) {
        return Integer.toString(c.get(Calendar.HOUR_OF_DAY))
             + ":" + Platform.padTwoDigits(c.get(Calendar.MINUTE));
    }

    public static String formatFullDate(Calendar c) {
        // DAY_OF_WEEK is 1 for Sunday, so dayNames starts with Sunday.
        return dayNames[c.get(Calendar.DAY_OF_WEEK)-1]
             + ", "
             + Platform.padTwoDigits(c.get(Calendar.DAY_OF_MONTH)) + "."
             + Platform.padTwoDigits(c.get(Calendar.MONTH)+1) + "."
             + Platform.padTwoDigits(c.get(Calendar.YEAR) % 100);
    }
}
