/*
 * Pairs a group key with a list of show times in minutes from midnight, and converts arrays of
 * these groups to and from a compact byte format. readGroups decodes the times, drops those
 * already past by the current clock, and omits groups left empty. writeGroups encodes every time
 * without filtering, and formatTimes joins a group's times for display.
 */
import java.io.IOException;

public class ShowtimeGroup {

    public char key;
    public short[] times;

    public ShowtimeGroup(char key, short[] times) {
        this.key = key;
        this.times = times;
    }

    public static ShowtimeGroup[] readGroups(RecordReader in) throws IOException {
        boolean futureOnly = true;
        // Minutes below TimeUtil.timeZoneOffset, for both the clock and each show, are moved a day
        // ahead, so shows just after midnight compare as later than evening ones.
        short timer = TimeUtil.currentMinuteOfDay();
        if (timer < TimeUtil.timeZoneOffset) {
            timer += 1440;
        }
        int lastGroups = (int) in.readUnsignedByte();
        // Capacity is the stored group count. Groups that end up with no times are not added, so
        // the returned array can be shorter.
        ObjectList groups = new ObjectList(lastGroups);
        for (int i = 0; i < groups.items.length; i++) {
            char key = (char) in.readUnsignedShort();
            short[] times = new short[(int) in.readUnsignedByte()];
            int ti = 0;
            for (int j = 0; j < times.length; j++) {
                // times are packed in 5-minute steps with the 05:00-08:00 gap left out; 0xff marks a full 16-bit value
                int b = (int) in.readUnsignedByte();
                int time;
                if (b == 0xff) {
                    time = (int) in.readShort();
                } else {
                    // Examples: byte 59 gives 295 (04:55), and byte 60 gives 300 and then 480
                    // (08:00).
                    time = b * 5;
                    if (time >= (5 * 60)) {
                        time += 3 * 60;
                    }
                }
                if (!futureOnly || (time < TimeUtil.timeZoneOffset ? time + 1440 : time) >= timer) {
                    times[ti++] = (short) time;
                }
            }
            // Trims the array to the kept times, which stay in their input order.
            if (futureOnly && ti < times.length) {
                short[] times2 = new short[ti];
                System.arraycopy(times, 0, times2, 0, times2.length);
                times = times2;
            }
            if (times.length > 0) {
                groups.add(new ShowtimeGroup(key, times));
            }
        }
        return (ShowtimeGroup[]) groups.toArray(new ShowtimeGroup[groups.size]);
    }

    public static void writeGroups(RecordStoreWriter out, ShowtimeGroup[] groups) throws IOException {
        // The group count and each time count go out as single bytes, matching the unsigned bytes
        // readGroups reads.
        out.writeByte(groups.length);
        for (int i = 0; i < groups.length; i++) {
            out.writeChar(groups[i].key);
            out.writeByte(groups[i].times.length);
            for (int j = 0; j < groups[i].times.length; j++) {
                int time = (int) groups[i].times[j];
                // The compact form needs a multiple of five outside 05:00-08:00, e.g. 600 (10:00)
                // becomes 420 and then byte 84. Values such as 450 (07:30) or 603 go out as 0xff
                // followed by a short.
                if (time % 5 == 0 && !(time >= (5 * 60) && time < (8 * 60))) {
                    if (time >= (8 * 60)) {
                        time -= 3 * 60;
                    }
                    out.writeByte(time / 5);
                } else {
                    out.writeByte(0xff);
                    out.writeShort(time);
                }
            }
        }
    }

    public String formatTimes() {
        // Returns an empty string when there are no times; otherwise items are separated by a
        // comma and space.
        String r = "";
        for (int i = 0; i < times.length; i++) {
            r = r + TimeUtil.formatMinutes(times[i]);
            if (i + 1 < times.length) {
                r = r + ", ";
            }
        }
        return r;
    }

}
