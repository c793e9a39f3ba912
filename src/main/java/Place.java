/**
 * Base for anything with Coordinates, labelled by their formatted text unless a subclass overrides
 * getLabel; one static current Place, null until first set, is shared through getCurrent and
 * setCurrent.
 */
public abstract class Place {
    public Coordinates coords;

    private static Place current;

    public static int MODE_FIRST = 1;
    public static int MODE_SECOND = 2;
    public static int MODE_THIRD = 3;

    public Place(Coordinates coords) {
        this.coords = coords;
    }

    public String getLabel() {
        return coords.format();
    }

    public static Place getCurrent() {
        return current;
    }

    public static void setCurrent(Place current) {
        Place.current = current;
    }
}
