/*
 * Shows the text that CinemaData loads for the cinema name in the given CinemaGroup, with that
 * name as the title and Back and Help commands.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class FilmInfoForm extends Form implements CommandListener {

    public FilmInfoForm(CinemaGroup showingsPerGroup) {
        super(showingsPerGroup.cinemaName);
        // The group must be non-null, and loadCinema's result is used directly, so it must be
        // non-null before the form exists.
        append(CinemaData.instance.loadCinema(showingsPerGroup.cinemaName).value);
        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == Commands.cmdBack) {
            Midlet.goBack(1);
        }
        if (c == Commands.cmdHelp) {
            Midlet.show(new HelpForm("Информация о фильме."));
        }
    }

}
