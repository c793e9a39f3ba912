/*
 * Holds the cinema catalogue in the static CINEMAS array, filled by loadCinemas from a bundled
 * resource, and builds filtered, ordered arrays of it. filter picks cinemas either by whether a
 * CinemaGroup has showings for their group code or by the first letter of their name. It stamps
 * each pick with its distance from Place.getCurrent(), then insertion-sorts it into the result.
 * The distance field on the shared catalogue entries is overwritten by every filter call, and
 * isBefore relies on it being current.
 */
import java.io.IOException;
import java.util.Vector;

public class Cinema extends Place implements Named {

    /**
     * Index 0 matches every name. Entries 1 to 4 are letter ranges whose first and third
     * characters bound the accepted initial, e.g. index 1 accepts initials from А through И.
     */
    public static final String GROUP_LABELS[] = new String[]{
        "Ближайшие",
        "А-И",
        "К-П",
        "Р-Я",
        "0-Z"
    };

    public static Cinema CINEMAS[];

    public Cinema(String name, char group, boolean pinned, Coordinates coords) {
        super(coords);
        this.name = name;
        this.group = group;
        this.pinned = pinned;
    }

    public static void loadCinemas() {
        RecordReader in = null;
        try {
            in = ResourceLoader.getInstance().load("/p.dat");
            // The record count is a two-byte unsigned value, and the array is sized from it before
            // any record is read.
            CINEMAS = new Cinema[(int) in.readUnsignedShort()];
            for (int i = 0; i < CINEMAS.length; i++) {
                // Java evaluates the arguments left to right, so each record is read as name,
                // two-byte group code, pinned flag, then the coordinates.
                CINEMAS[i] = new Cinema(in.readByteString(), (char) in.readUnsignedShort(), in.readBoolean(), new Coordinates(in));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after success or failure, so the loader's hold on the resource is always given
            // back.
            ResourceLoader.getInstance().release("/p.dat");
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Pinned cinemas come before unpinned ones, and within the same pinned state the smaller
     * distance wins. Equal distances return false, so filter places a later cinema after an equal
     * one.
     */
    public boolean isBefore(Cinema what) {
        if (pinned == what.pinned) {
            return distance < what.distance;
        }
        return pinned;
    }

    public boolean matchesGroup(int group) {
        // Both bounds are inclusive and compare the upper-cased first letter. A group index at or
        // past GROUP_LABELS.length throws, and a negative one matches nothing.
        return group == 0 ||
                group >= 1 && Platform.toUpperChar(name.charAt(0)) >= GROUP_LABELS[group].charAt(0) && Platform.toUpperChar(name.charAt(0)) <= GROUP_LABELS[group].charAt(2);
    }

    public String getLabel() {
        return name;
    }

    public static Cinema[] filter(CinemaGroup showingsPerGroup, int group) {
        Vector res = new Vector();
        // Needs a current place and a loaded catalogue; a null from either throws here or in the
        // loop.
        Coordinates current = Place.getCurrent().coords;
        for (int i = 0; i < Cinema.CINEMAS.length; i++) {
            Cinema c = Cinema.CINEMAS[i];
            if ((showingsPerGroup != null ?
                        showingsPerGroup.hasDay(c.group) :
                        c.matchesGroup(group))) {
                c.distance = Coordinates.distanceBetween(c.coords, current);
                // The condition reduces to a non-null CinemaGroup or group 0. Those lists are
                // ordered nearest first with pinned cinemas on top, while the letter groups are
                // ordered alphabetically.
                if (showingsPerGroup != null || showingsPerGroup == null && group == 0) {
                    int j;
                    // Insertion sort: c goes before the first entry it beats, else to the end,
                    // e.g. distances 5 and 9 plus a new 7 give 5, 7, 9.
                    for (j = 0; j < res.size(); j++) {
                        if (c.isBefore((Cinema) res.elementAt(j))) {
                            res.insertElementAt(c, j);
                            break;
                        }
                    }
                    if (j >= res.size()) {
                        res.addElement(c);
                    }
                } else {
                    int j;
                    for (j = 0; j < res.size(); j++) {
                        Cinema x = (Cinema) res.elementAt(j);
                        // compareTo orders by UTF-16 code units, and a name equal to an existing
                        // one is inserted in front of it.
                        if (c.name.compareTo(x.name) <= 0) {
                            res.insertElementAt(c, j);
                            break;
                        }
                    }
                    if (j >= res.size()) {
                        res.addElement(c);
                    }
                }
            }
        }
        Cinema[] r = new Cinema[res.size()];
        res.copyInto(r);
        return r;
    }

    public String name;
    public char group;
    public boolean pinned;
    public int distance;

}
