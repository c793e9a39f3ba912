/*
 * Holds metro data loaded from a record: line names and every station with its line number and
 * coordinates, kept in static arrays. findStations picks stations either by letter group, matching
 * names against each comma-separated prefix, or by line index. load must run before findStations
 * or getGroups(true) can use these arrays.
 */
import java.io.IOException;
import java.util.Vector;

public class MetroStation extends Place implements Named {
    public static MetroStation[] stations;
    public static String[] lineNames;
    /**
     * Seven groups of initial letters; when nameFilter is false, filterIndex indexes this array.
     */
    public static String[] letterGroups = new String[] {
            "А,Б",
            "В,Д,И",
            "К",
            "Л,М,Н,О",
            "П",
            "Р,С,Т",
            "У,Ф,Ц,Ч,Ш,Щ,Э,Ю,Я",
    };

    public String name;
    public int line;

    public MetroStation(String name, int line, Coordinates coords) {
        super(coords);
        this.name = name;
        this.line = line;
    }

    public static void load(RecordReader store) throws IOException {
        lineNames = new String[store.readUnsignedByte()];
        for (int i = 0; i < lineNames.length; i++)
            lineNames[i] = store.readByteString();

        // Station count is an unsigned short (up to 65535), line names a single byte. Each station
        // reads its name, line byte, then Coordinates, since Java evaluates arguments left to
        // right.
        stations = new MetroStation[store.readUnsignedShort()];
        for (int i = 0; i < stations.length; i++)
            stations[i] = new MetroStation(store.readByteString(), store.readUnsignedByte(), new Coordinates(store));
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return "м. " + name + "";
    }

    /**
     * When nameFilter is false, filterIndex picks a letter group; when true, it is compared with
     * each station's line.
     */
    public static MetroStation[] findStations(boolean nameFilter, int filterIndex) {
        Vector filters = new Vector();
        if (!nameFilter) {
            // Split the letter group into its comma-separated prefixes
            String filter = letterGroups[filterIndex];
            int ix = 0;
            int ix2;
            // Example: "В,Д,И" yields prefixes "В", "Д" and "И"; a group with no comma yields only
            // itself.
            while ((ix2 = filter.indexOf(',', ix)) >= 0) {
                filters.addElement(filter.substring(ix, ix2));
                ix = ix2 + 1;
            }
            filters.addElement(filter.substring(ix));
        }

        Vector matches = new Vector();

        for (int i = 0; i < stations.length; i++) {
            if (!nameFilter) {
                for (int j = 0; j < filters.size(); j++)
                    if (stations[i].name.startsWith((String)filters.elementAt(j))) {
                        // Skip a station with the same name as the previous match
                        if (matches.size() <= 0 || !((MetroStation)matches.lastElement()).name.equals(stations[i].name))
                            matches.addElement(stations[i]);
                        // break stops at the first matching prefix, so a station is added at most
                        // once.
                        break;
                    }
            } else {
                if (stations[i].line == filterIndex)
                    matches.addElement(stations[i]);
            }
        }

        MetroStation[] realMatches = new MetroStation[matches.size()];
        matches.copyInto(realMatches);
        return realMatches;
    }

    public static String[] getGroups(boolean names) {
        // true returns the line names used for line filtering, false the letter groups, matching
        // the findStations flag.
        return names?lineNames:letterGroups;
    }
}
