/**
 * A named city district placed at fixed coordinates, usable wherever a Place is expected.
 * DISTRICTS holds nine predefined entries, the first at the origin (0, 0). getName and getLabel
 * both return the stored name, so unlike the base Place label no coordinates are shown.
 */
public class District extends Place implements Named {
    public String name;

    public static District[] DISTRICTS = new District[] {
            new District("Центр Города", new Coordinates(0, 0)),
            new District("Север", new Coordinates(-505, 970)),
            new District("Юг", new Coordinates(150, -1290)),
            new District("Запад", new Coordinates(-1030, -520)),
            new District("Восток", new Coordinates(900, 450)),
            new District("Северо-Запад", new Coordinates(-1090, 664)),
            new District("Северо-Восток", new Coordinates(60, 1020)),
            new District("Юго-Запад", new Coordinates(-540, -1480)),
            new District("Юго-Восток", new Coordinates(870, -802)),
    };


    public District(String name, Coordinates coords) {
        super(coords);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }
}
