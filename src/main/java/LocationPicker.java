/*
 * A location chooser listing the stations of the first favourites group, followed by three fixed
 * entries: the central district, a metro picker and a district picker. Choosing a station or the
 * central district sets the current Place and goes back one screen; the other two entries open
 * further pickers. The mode only decides the title and whether Exit or Back is offered.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class LocationPicker extends List implements CommandListener {
    private District defaultDistrict = District.DISTRICTS[0];
    private MetroStation[] metroStations;

    public static int MODE_PICK = 0;
    public static int MODE_LOCATE = 1;

    public LocationPicker(int mode) {
        super("", List.IMPLICIT);

        // The cast requires every element of favorites[0] to be a MetroStation; the target array
        // is sized from that group's size field.
        metroStations = (MetroStation[])FavoritesStore.favorites[0].toArray(new MetroStation[FavoritesStore.favorites[0].size]);

        for (int i = 0; i < metroStations.length; i++)
            append(metroStations[i].getLabel(), null);
        // The three fixed entries come after the stations, so their positions shift with
        // metroStations.length, which commandAction relies on.
        append(defaultDistrict.name, null);
        append("Выбрать Метро", null);
        append("Выбрать Район", null);
        if (mode == MODE_LOCATE) {
            setTitle("Где Я");
            addCommand(Commands.cmdExit);
        } else {
            // Place.getCurrent must be non-null here, since its label becomes the title.
            setTitle(Place.getCurrent().getLabel());
            addCommand(Commands.cmdBack);
        }
        addCommand(Commands.cmdSelect);

        addCommand(Commands.cmdHelp);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == SELECT_COMMAND || c == Commands.cmdSelect) {
            int selectedIndex = getSelectedIndex();
            // With two favourites, indexes 0 and 1 are stations, 2 is the central district, 3 the
            // metro choice and 4 the district choice.
            if (selectedIndex < metroStations.length) {
                Place.setCurrent(metroStations[selectedIndex]);
                // A favourite picked from this list is passed to addFavorite again.
                FavoritesStore.addFavorite(metroStations[selectedIndex]);
                Midlet.goBack(1);
            } else {
                // Entries after the favourite stations: default district, metro choice, district choice
                switch (selectedIndex - metroStations.length) {
                    case 0:
                        Place.setCurrent(defaultDistrict);
                        Midlet.goBack(1);
                        break;
                    case 1:
                        Midlet.show(new StationList(false));
                        break;
                    case 2:
                        Midlet.show(new RegionList("Выбрать Район"));
                        break;

                }
            }
        }
        if (c == Commands.cmdExit)
            Midlet.exit();
        if (c == Commands.cmdBack)
            Midlet.goBack(1);
        if (c == Commands.cmdHelp)
            Midlet.show(new HelpForm("Свое местоположение можно задать путем выбора ближайшей станции метро или района города - клавиши <Вверх>/<Вниз>, затем <Выбрать>."));
    }
}
