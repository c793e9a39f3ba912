/*
 * The app's helpers for what differs from phone to phone: text encoding (UTF-8 in every .dat file,
 * record store and download), letter case and transliteration of Cyrillic, which CLDC does not
 * know, formatting, platform requests, memory figures and sending SMS through the Wireless
 * Messaging API.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.io.Connector;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Static helpers only; the class keeps no state, so any method can be called at any time, though
 * openUrl needs the running midlet.
 */
public class Platform {
    /**
     * Shared by decodeText and encode, so bytes read back from a record store decode the same way
     * they were written.
     */
    private static final String ENCODING = "UTF-8";

    // Latin for the Cyrillic letters а to я, in the style of the app's own SMS text.
    private static final String[] LATIN = {
        "a", "b", "v", "g", "d", "e", "zh", "z", "i", "y", "k", "l", "m", "n", "o", "p",
        "r", "s", "t", "u", "f", "h", "ts", "ch", "sh", "sch", "", "i", "'", "e", "yu", "ya"
    };

    /**
     * Decodes with UTF-8, and only if the VM rejects that name does it fall back to the platform's
     * default encoding, in which case non-ASCII text may come out differently.
     */
    public static String decodeText(byte[] bytes) {
        try {
            return new String(bytes, ENCODING);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * The counterpart of decodeText, with the same fallback to the default encoding when UTF-8 is
     * unknown.
     */
    public static byte[] encode(String text) {
        try {
            return text.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            return text.getBytes();
        }
    }

    /**
     * Latin a to z and Cyrillic а to я (U+0430 to U+044F) lie 0x20 above their capitals, so а
     * U+0430 becomes А U+0410.
     */
    public static char toUpperChar(char c) {
        if (c >= 'a' && c <= 'z' || c >= '\u0430' && c <= '\u044f') {
            return (char) (c - 0x20);
        }
        // The block U+0450 to U+045F lies 0x50 above its capitals, so ё U+0451 becomes Ё U+0401.
        if (c >= '\u0450' && c <= '\u045f') {
            return (char) (c - 0x50);
        }
        // Anything else, digits and punctuation included, is left to the library's own
        // upper-casing.
        return Character.toUpperCase(c);
    }

    // The letter a name is filed under: Ё goes with Е.
    public static char sortKey(char c) {
        // Upper-casing first lets lower-case ё and upper-case Ё both reach U+0401 before it is
        // swapped for Е.
        char upper = toUpperChar(c);
        return upper == '\u0401' ? '\u0415' : upper;
    }

    public static String padTwoDigits(int value) {
        // Only values below 10 get a leading zero: 7 gives 07 and 12 stays 12.
        return (value < 10 ? "0" : "") + value;
    }

    // 74951234567 gives +7 (495) 123-45-67.
    public static String formatPhone(long number) {
        String s = Long.toString(number);
        int n = s.length();
        // Ten digits or fewer leave no room for a country code, so 4951234567 comes back only as
        // +4951234567.
        if (n <= 10) {
            return "+" + s;
        }
        // Every digit before the last ten is the country code, and the last ten split 3, 3, 2 and
        // 2.
        return "+" + s.substring(0, n - 10) + " (" + s.substring(n - 10, n - 7) + ") "
                + s.substring(n - 7, n - 4) + "-" + s.substring(n - 4, n - 2) + "-" + s.substring(n - 2);
    }

    public static String transliterate(String text) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Folds capitals to lower case first, so one table serves both cases; Ё is handled
            // apart because it lies outside А to Я.
            char lower = c >= '\u0410' && c <= '\u042f' ? (char) (c + 0x20) : c == '\u0401' ? '\u0451' : c;
            // ё maps to e; other lower-case letters index the table by their distance from а, so
            // ю, 30 past а, gives yu; everything else gets null.
            String latin = lower == '\u0451' ? "e" : lower >= '\u0430' && lower <= '\u044f' ? LATIN[lower - '\u0430'] : null;
            // Characters outside the Cyrillic range, digits, spaces and punctuation, are copied
            // unchanged.
            if (latin == null) {
                result.append(c);
            } else if (lower != c && latin.length() > 0) {
                result.append(toUpperChar(latin.charAt(0))).append(latin.substring(1));
            } else {
                result.append(latin);
            }
        }
        return result.toString();
    }

    public static String truncate(String text, int length) {
        // Text already no longer than the limit comes back as is.
        return text.length() <= length ? text : text.substring(0, length);
    }

    /**
     * Hands the URL to the device; if nothing can handle it, the stack trace is printed and the
     * call returns normally, so the caller gets no sign of failure.
     */
    public static void openUrl(String url) {
        try {
            Midlet.getInstance().platformRequest(url);
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static long memorySize() {
        return Runtime.getRuntime().totalMemory();
    }

    /**
     * Opens the favorites store, creating it if needed, only to read its free space, then closes
     * it again; any failure is reported as -1.
     */
    public static int rmsSize() {
        try {
            RecordStore store = RecordStore.openRecordStore("favorites", true);
            int size = store.getSizeAvailable();
            store.closeRecordStore();
            return size;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Builds the lines shown with an error: platform, configuration and profiles, free out of
     * total memory, and RMS space from rmsSize.
     */
    public static String getDiagnostics() {
        Runtime runtime = Runtime.getRuntime();
        return "Платформа: " + System.getProperty("microedition.platform")
                + "\n" + System.getProperty("microedition.configuration")
                + ", " + System.getProperty("microedition.profiles")
                + "\nПамять: " + runtime.freeMemory() + " из " + runtime.totalMemory()
                + "\nRMS: " + rmsSize();
    }

    // An SMS carries Latin letters: Cyrillic is transliterated.
    public static String encodeMessage(String text) {
        // Only transliterates; text with no Cyrillic passes through unchanged.
        return transliterate(text);
    }

    /**
     * Rounds the part count up and keeps it at least one, so 300 characters at 140 give 3 parts of
     * 140, 140 and 20, and empty text gives one empty part. partLength must be positive.
     */
    public static String[] splitMessage(String text, int partLength) {
        String[] parts = new String[Math.max(1, (text.length() + partLength - 1) / partLength)];
        for (int i = 0; i < parts.length; i++) {
            // The last part ends at the text's end, so it may be shorter than the others.
            parts[i] = text.substring(i * partLength, Math.min(text.length(), (i + 1) * partLength));
        }
        return parts;
    }

    /**
     * One connection to the number carries every part as its own text message, in order. The
     * finally closes it even when a send throws, and the IOException still reaches the caller.
     */
    public static void sendSms(String number, String[] parts) throws IOException {
        MessageConnection connection = (MessageConnection) Connector.open("sms://" + number);
        try {
            for (int i = 0; i < parts.length; i++) {
                TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
                message.setPayloadText(parts[i]);
                connection.send(message);
            }
        } finally {
            connection.close();
        }
    }
}
