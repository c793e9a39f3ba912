/*
 * Shows an exception's text followed by the Platform diagnostics, on a screen whose single command
 * either exits the app or goes back one screen, as the exit flag chooses.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class ErrorForm extends Form implements CommandListener {
    public String text;
    public ErrorForm(Throwable ex, boolean exit) {
        super("Ошибка");
        text = ex.toString() + "\n" + Platform.getDiagnostics();
        this.append(text);
        // Only one of the two commands is added, and commandAction handles whichever one is
        // present.
        if (exit) {
            this.addCommand(Commands.cmdExit);
        } else {
            this.addCommand(Commands.cmdBack);
        }
        this.setCommandListener(this);
    }

    public void commandAction(Command command, Displayable disp) {
        if (command == Commands.cmdBack) {
            Midlet.goBack(1);
        }
        if (command == Commands.cmdExit) {
            Midlet.exit();
        }
    }
}
