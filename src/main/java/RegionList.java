/*
 * Lets the user pick a district from District.DISTRICTS as the current place; row positions equal
 * array indices.
 */
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class RegionList extends List implements CommandListener {

    public RegionList(String title) {
        super(title, Choice.IMPLICIT);
        for (int i = 0; i < District.DISTRICTS.length; i++) {
            append(District.DISTRICTS[i].name, null);
        }
        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdSelect);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == Commands.cmdBack) {
            Midlet.goBack(1);
        }
        if (c == List.SELECT_COMMAND || c == Commands.cmdSelect) {
            // The place is set first, so any Refreshable screen reached by goBack refreshes with
            // the new place already in effect.
            Place.setCurrent(District.DISTRICTS[getSelectedIndex()]);
            // Pops this list and the screen below it, so control returns two steps back in the
            // history.
            Midlet.goBack(2);
        }
        if (c == Commands.cmdHelp) {
            Midlet.show(new HelpForm("Выбор района города в качестве Вашего местоположения - клавиши <Вверх>/<Вниз>, затем <Выбрать>."));
        }
   }
}
