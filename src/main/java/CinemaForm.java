/*
 * Shows one cinema, with its details from CinemaRecord and today's sessions from Schedule, as one
 * text item under a date title. Opening the form records the cinema as a favourite. refresh
 * rebuilds the text only when TimeUtil.todayDate changes, so repeated calls on the same day do
 * nothing. The menu can dial the cinema, send an SMS with a transliterated summary, or show help.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class CinemaForm extends Form implements CommandListener, Refreshable {
    private Cinema cinema;
    private CinemaRecord details;
    private int currentDay;

    public CinemaForm(Cinema cinema) {
        super("");
        // -1 never matches a real date, so the first refresh always builds the content.
        currentDay = -1;
        this.cinema = cinema;
        FavoritesStore.addFavorite(cinema);
        details = CinemaRecord.findByCode(cinema.group);

        refresh();

        addCommand(Commands.cmdBack);
        // The value in details.timestamp serves as the phone number, and Call is offered only when
        // it is positive.
        if (details.timestamp > 0) {
            addCommand(Commands.cmdCall);
        }
        addCommand(Commands.cmdSend);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
    }

    public void refresh() {
        int now = TimeUtil.todayDate();
        if (now != currentDay) {
            currentDay = now;
            setTitle(TimeUtil.formatDate(currentDay));

            while (size() > 0) {
                delete(0);
            }
            append(buildInfo() + "\n\n" + buildSessions());
        }
    }

    public void commandAction(Command command, Displayable disp) {
        if (command == Commands.cmdBack) {
            Midlet.goBack(1);
        }
        if (command == Commands.cmdCall) {
            // The number is stored without the plus sign, which is added here for the tel: URL.
            Platform.openUrl("tel:+" + Long.toString(details.timestamp));
        }
        if (command == Commands.cmdWhen) {
        }
        if (command == Commands.cmdSend) {
            Midlet.show(new SmsForm("SMS другу", "+7", buildSmsText()));
        }
        if (command == Commands.cmdHelp) {
            Midlet.show(new HelpForm("Информация о кинотеатре: Название, адрес, телефон, сеансы на сегодня. Зайдя в меню, можно <Позвонить> в кинотеатр - заказать билеты или уточнить сеансы."));
        }
    }

    private String buildInfo() {
        String title = cinema.name;
        // Optional fields are appended only when non-empty, each on its own line.
        String result = title + "\n" + details.address.format();
        if (details.timestamp > 0) {
            result += "\n" + Platform.formatPhone(details.timestamp);
        }
        if (details.title.length() > 0) {
            result += "\n" + details.title;
        }
        if (details.website.length() > 0) {
            result += "\nСкидка " + details.website + "";
        }
        if (details.subtitle.length() > 0) {
            result += "\n" + details.subtitle;
        }
        return result;
    }

    private String buildSessions() {
        // Without today's schedule, a prompt to download sessions is shown instead.
        if (!Schedule.instance.isToday()) {
            return "Расписаний нет. Вернитесь на главный экран и нажмите 'Загрузить сеансы'.";
        }
        String result;
        CinemaGroup[] groups = Schedule.instance.filter(cinema, 0);
        if (groups.length > 0) {
            result = "";
            for (int i=0; i<groups.length; i++) {
                if (i>0) {
                    result += "\n";
                }
                CinemaGroup g = groups[i];
                // Each group is shown as its cinema name followed by describe for this cinema's
                // group.
                result += g.cinemaName + " " + g.describe(cinema.group);
            }
        } else {
            result = "На " + TimeUtil.formatDate(currentDay) + " сеансов нет";
        }
        return result;
    }

    private String buildSmsText() {
        String suffix = "Zagruzi Kinoshku s kinoteatrami Moskvi i drugie programmi na wap.vendor.example";
        String result = cinema.name + " " + details.address.format();
        if (details.timestamp > 0) {
            result += ", tel " + Platform.formatPhone(details.timestamp) + ".";
        }

        // The text is transliterated and then cut so that it, one space and the suffix fit in 140
        // characters; a 60-character suffix would leave 79 for the text.
        result = Platform.truncate(Platform.transliterate(result), 140 - suffix.length() - 1);
        return result + " " + suffix;
    }
}
