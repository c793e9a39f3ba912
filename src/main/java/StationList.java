/*
 * A list screen of metro station groups, shown either by line or by first letter, whose first row
 * switches between the two views in place. Any other row opens a MetroList for its group; index -
 * 1 maps the row back to a group index because row 0 is the switch.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class StationList extends List implements CommandListener {
    public boolean byLines;

    public StationList(boolean byLines) {
        super("", List.IMPLICIT);

        fill(byLines);

        this.addCommand(Commands.cmdBack);
        this.addCommand(Commands.cmdSelect);
        this.addCommand(Commands.cmdHelp);
        this.setCommandListener(this);
    }

    private void fill(boolean byLines) {
        this.byLines = byLines;

        // Empties the list before refilling it, so switching rebuilds the same screen.
        while (this.size() > 0) {
            this.delete(0);
        }
        String[] groups = MetroStation.getGroups(byLines);
        if (byLines) {
            this.setTitle("По линиям");
            // Row 0 always names the other grouping, so selecting it switches views.
            this.append("Станции по буквам", null);
        } else {
            this.setTitle("По буквам");
            this.append("Станции по линиям", null);
        }
        for (int i=0; i<groups.length; i++) {
            this.append(groups[i], null);
        }
    }

    public void commandAction(Command command, Displayable disp) {
        // SELECT_COMMAND covers the implicit select key and cmdSelect covers the menu item.
        if (command == List.SELECT_COMMAND || command == Commands.cmdSelect) {
            int index = this.getSelectedIndex();
            if (index == 0) {
                fill(!this.byLines);
            } else {
                Midlet.show(new MetroList(byLines, index - 1));
            }
        }
        if (command == Commands.cmdBack) {
            Midlet.goBack(1);
        }
        if (command == Commands.cmdHelp) {
            Midlet.show(new HelpForm("Выбрать ближайшую станцию метро можно " +
            "или по первой букве названия станции или по линии метро, на " +
            "которой находится станция - клавиши <Вверх>/<Вниз>, затем " +
            "<Выбрать>. "));
        }
    }
}
