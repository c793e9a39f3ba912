/*
 * Lets the user edit a phone number and message text and send them as an SMS. Send starts a worker
 * thread so the blocking send runs off the event thread. While the send runs the form has no
 * commands; afterwards an alert reports the outcome and the commands return.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class SmsForm extends Form implements CommandListener, Runnable {

    private TextField phoneField;
    private TextField messageField;

    public SmsForm(String title, String phone, String message) {
        super(title);
        // The number field holds at most 15 characters and accepts phone-number input; the text
        // field holds up to 300 with no input constraint.
        phoneField = new TextField("Телефон:", phone, 15, TextField.PHONENUMBER);
        messageField = new TextField("Текст:", message, 300, 0);
        append(phoneField);
        append(messageField);
        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdSend);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == Commands.cmdBack) {
            Midlet.goBack(1);
        }
        if (c == Commands.cmdSend) {
            // A new thread starts per press, and it removes the commands first to keep further
            // presses off the menu during the send.
            Thread t = new Thread(this);
            t.start();
        }
        if (c == Commands.cmdHelp) {
            Midlet.show(new HelpForm("Отредактируйте текст SMS и телефонный номер. Нажмите <Послать>."));
        }
    }

    public void run() {
        removeCommand(Commands.cmdBack);
        removeCommand(Commands.cmdSend);
        removeCommand(Commands.cmdHelp);

        Alert a;
        try {
            Platform.sendSms(phoneField.getString(),
                    Platform.splitMessage(Platform.encodeMessage(messageField.getString()), 140));
            a = new Alert("Отправлено", "Сообщение отправлено", null, AlertType.CONFIRMATION);
        } catch (Exception e) {
            a = new Alert("Ошибка", "Ошибка при отправке сообщения", null, AlertType.ERROR);
        }
        // Shows the alert, then returns to this form when it is dismissed.
        Midlet.getDisplay().setCurrent(a, this);

        // Restored whether the send succeeded or failed.
        addCommand(Commands.cmdBack);
        addCommand(Commands.cmdSend);
        addCommand(Commands.cmdHelp);
    }
}
