/*
 * Displays a given help text on a form titled as help. Its only command, Back, pops it from the
 * navigation history and returns to the screen that opened it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class HelpForm extends Form implements CommandListener {

    public HelpForm(String text) {
        super("Справка");
        append(text);
        addCommand(Commands.cmdBack);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == Commands.cmdBack) {
            Midlet.goBack(1);
        }
    }
}
