import java.io.IOException;

/*
 * A point on the city plan, x to the east and y to the north of the centre, in units of ten
 * metres; the .dat files store each as two signed shorts.
 */
public class Coordinates {
    public int x;
    public int y;

    public Coordinates(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Coordinates(RecordReader r) throws IOException {
        this(r.readShort(), r.readShort());
    }

    public String format() {
        return x + ", " + y;
    }

    // The straight-line distance in metres.
    public static int distanceBetween(Coordinates a, Coordinates b) {
        long dx = a.x - b.x;
        long dy = a.y - b.y;
        return (int) (Math.sqrt(dx * dx + dy * dy) * 10);
    }
}
