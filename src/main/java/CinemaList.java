/*
 * Shows a list whose first rows are the cinemas from the second favorites collection and whose
 * remaining rows are the GROUP_LABELS entries, then opens the screen matching the chosen row. The
 * cinemas array mirrors the favorite rows in order, so the selected index can tell a favorite from
 * a group. refresh rebuilds every row and is also called by Midlet.goBack on return to this
 * screen.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class CinemaList extends List implements CommandListener, Refreshable {

    public CinemaList() {
        super("", Choice.IMPLICIT);
        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdSelect);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
        refresh();
    }

    public void refresh() {
        setTitle("Кинотеатры");
        while (size() > 0) {
            delete(0);
        }
        // previously viewed cinemas come first, then the group entries
        cinemas = (Cinema[]) FavoritesStore.favorites[1]
                .toArray(new Cinema[FavoritesStore.favorites[1].size]);
        for (int i = 0; i < cinemas.length; i++) {
            append(cinemas[i].name, null);
        }
        for (int i = 0; i < Cinema.GROUP_LABELS.length; i++) {
            append(Cinema.GROUP_LABELS[i], null);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == List.SELECT_COMMAND || c == Commands.cmdSelect) {
            int index = getSelectedIndex();
            // Rows past the favorites are groups: with two favorites, row 3 maps to group 1, the
            // first letter range.
            if (index < cinemas.length) {
                Midlet.show(new CinemaForm(cinemas[index]));
            } else {
                Midlet.show(new ShowtimeListScreen(index - cinemas.length));
            }
        }
        if (c == Commands.cmdBack) {
            // Pops only this list off the history and re-shows the screen beneath.
            Midlet.goBack(1);
        }
        if (c == Commands.cmdHelp) {
            Midlet.show(new HelpForm("Выбор кинотеатра по первой букве названия или <Ближайший>. Для удобства, в начале списка даны кинотеатры, которыми Вы раньше интересовались."));
        }
    }

    public Cinema[] cinemas;

}
