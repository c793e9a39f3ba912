/*
 * A list of metro stations chosen either by letter group or by line, as decided by the two
 * constructor arguments passed to MetroStation.findStations. Selecting a station makes it the
 * current Place, adds it to favourites and goes back three screens.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MetroList extends List implements CommandListener {
    public MetroStation[] stations;
    public boolean nameFilter;
    public int filterIndex;

    public MetroList(boolean nameFilter, int filterIndex) {
        super("Станции Метро", List.IMPLICIT);

        this.nameFilter = nameFilter;
        this.filterIndex = filterIndex;

        stations = MetroStation.findStations(nameFilter, filterIndex);
        for (int i = 0; i < stations.length; i++) {
            append(stations[i].name, null);
        }

        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdSelect);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == SELECT_COMMAND || c == Commands.cmdSelect) {
            MetroStation station = stations[getSelectedIndex()];
            Place.setCurrent(station);
            FavoritesStore.addFavorite(station);
            // Three steps back, against one for Back, so a selection leaves this list together
            // with the two screens before it.
            Midlet.goBack(3);
        }
        if (c == Commands.cmdBack)
            Midlet.goBack(1);

        if (c == Commands.cmdHelp)
            Midlet.show(new HelpForm("Выбор ближайшей станции метро из списка - клавиши <Вверх>/<Вниз>, затем <Выбрать>."));
    }
}
