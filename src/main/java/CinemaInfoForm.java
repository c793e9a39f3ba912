/*
 * Builds a form from an AboutPage's title and text and turns each link row into a command chosen
 * by the row's first element. Exit and back rows use their second element as a label or fall back
 * to the shared commands; web and sms rows keep their row index so commandAction can later read
 * the URL or the SMS fields from that same row.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class CinemaInfoForm extends Form implements CommandListener {
  public AboutPage data;

  public Command exitCommand;
  public Command backCommand;

  public int webIndex;
  public int smsIndex;

  public Command webCommand;
  public Command smsCommand;

  public CinemaInfoForm(AboutPage data) {
    super("");
    this.data = data;

    setTitle(data.title);
    append(data.text);

    // Add a command for each link.
    for (int i=0; i<data.links.length; ++i) {
      if ("exit".equals(data.links[i][0])) {
        // Exit form command
        exitCommand = (data.links[i].length > 1) ?
                        new Command(data.links[i][1], Command.EXIT, 1) :
                        Commands.cmdExit;
        this.addCommand(exitCommand);
      }
      if ("back".equals(data.links[i][0])) {
        // Back form command
        backCommand = (data.links[i].length > 1) ?
                        new Command(data.links[i][1], Command.BACK, 1) :
                        Commands.cmdBack;
        this.addCommand(backCommand);
      }
      if ("web".equals(data.links[i][0])) {
        // Browser call command
        webCommand = new Command(data.links[i][1], Command.SCREEN, 1);
        this.addCommand(webCommand);
        webIndex = i;
      }
      if ("sms".equals(data.links[i][0])) {
        // SMS form command
        smsCommand = new Command(data.links[i][1], Command.SCREEN, 1);
        this.addCommand(smsCommand);
        smsIndex = i;
      }
    }

    setCommandListener(this);
  }

  public void commandAction(Command cmd, Displayable disp) {
    if (cmd == exitCommand) Midlet.exit();
    if (cmd == backCommand) Midlet.goBack(1);
    if (cmd == webCommand) {
      // A web row holds the label at index 1 and the URL at index 2.
      Platform.openUrl(data.links[webIndex][2]);
    }
    if (cmd == smsCommand) {
      // An sms row needs five elements: the type, the label and three values passed in order to
      // SmsForm.
      Midlet.show(new SmsForm(data.links[smsIndex][2],
                              data.links[smsIndex][3],
                              data.links[smsIndex][4]));
    }
  }
}
