/*
 * Lists the CinemaGroup categories, each with its count from Schedule.countPerGroup, under a title
 * with today's date, and opens a FilmList for the chosen row. refresh rebuilds the rows only when
 * the date has changed since the last build, so returning via Midlet.goBack keeps the counts until
 * the day rolls over.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class FilterList extends List implements CommandListener, Refreshable {

    public FilterList() {
        super("", Choice.IMPLICIT);
        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdSelect);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
        refresh();
    }

    public void refresh() {
        int d = TimeUtil.todayDate();
        if (d != currentFilter) {
            currentFilter = d;
            // The array is indexed in step with GROUP_NAMES and must be at least that long. Each
            // row is a group name followed by its count in parentheses, e.g. " (12)".
            int counts[] = Schedule.instance.countPerGroup();
            setTitle("Фильмы: " + TimeUtil.formatDate(currentFilter));
            while (size() > 0) {
                delete(0);
            }
            for (int i = 0; i < CinemaGroup.GROUP_NAMES.length; i++) {
                append(CinemaGroup.GROUP_NAMES[i] + " (" + counts[i] + ")", null);
            }
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND || c == Commands.cmdSelect) {
            // The selected row index is handed to FilmList unchanged.
            Midlet.show(new FilmList(getSelectedIndex()));
        }
        if (c == Commands.cmdBack) {
            Midlet.goBack(1);
        }
        if (c == Commands.cmdWhen) {
        }
        if (c == Commands.cmdHelp) {
            Midlet.show(new HelpForm("Выбрать фильм можно из списка <Все Фильмы> или <Премьеры Недели> или по первой букве названия."));
        }
    }
    /**
     * Starts at -1, so the first refresh, called from the constructor, fills the list whenever
     * todayDate returns anything else.
     */
    private int currentFilter = -1;
}
