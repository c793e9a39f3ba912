/*
 * A screen listing, for one region, the entries returned by the schedule filter, showing each
 * one's cinemaName and opening the showtimes of the chosen one. refresh rebuilds the list and is
 * called once by the constructor; later calls do work only when today's date differs from the date
 * last used.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class FilmList extends List implements CommandListener, Refreshable {
    private CinemaGroup[] films;
    private int regionId;
    /**
     * Date the list was last built for; starting at -1 lets the constructor's refresh build the
     * list on its first call.
     */
    private int currentFilterId = -1;

    public FilmList(int regionId) {
        super("", List.IMPLICIT);

        this.regionId = regionId;
        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdSelect);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);

        refresh();
    }

    public void refresh() {
        int date = TimeUtil.todayDate();
        // Rebuild the list only when the day has changed
        if (date != currentFilterId) {
            currentFilterId = date;
            films = Schedule.instance.filter(null, regionId);
            setTitle("Фильмы: " + TimeUtil.formatDate(currentFilterId));
            // Every old entry is removed before appending, so each list position matches the same
            // index in films.
            while (size() > 0)
                delete(0);
            for (int i = 0; i < films.length; i++)
                append(films[i].cinemaName, null);
        }
    }

    public void commandAction(Command c, Displayable d) {

        // getSelectedIndex returns -1 on an empty list, hence the guard before indexing films.
        if ((c == SELECT_COMMAND || c == Commands.cmdSelect) && getSelectedIndex() >= 0)
            Midlet.show(new ShowtimeListScreen(films[getSelectedIndex()]));

        if (c == Commands.cmdBack)
            Midlet.goBack(1);

        if (c == Commands.cmdWhen) {
        }

        if (c == Commands.cmdHelp)
            Midlet.show(new HelpForm("Список фильмов, на которые еще можно успеть. Выбрав фильм можно получить информацию о том где и когда он идет - клавиши <Вверх>/<Вниз>, затем <Выбрать>."));
    }
}
