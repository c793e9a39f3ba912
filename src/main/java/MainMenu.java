/*
 * The main menu, with five entries leading to cinemas, films or schedule loading, location choice,
 * an SMS form and an about page, and the current place as title. refresh updates the title when
 * the current Place object changes, and rebuilds the entries when isToday flips or the list is
 * empty, keeping the cursor position. commandAction dispatches on the selected index, so the entry
 * order in refresh and the case numbers must stay in step.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener, Refreshable {
    public boolean filmsEnabled;
    /**
     * Compared by reference, so a different Place object with the same coordinates still updates
     * the title.
     */
    private Place lastLocation;

    public MainMenu() {
        super("", List.IMPLICIT);

        refresh();

        addCommand(Commands.cmdExit);
        addCommand(Commands.cmdSelect);
        addCommand(Commands.cmdWhere);
        addCommand(Commands.cmdHelp);
        setCommandListener(this);
    }

    public void refresh() {
        Place place = Place.getCurrent();
        if (lastLocation != place) {
            lastLocation = place;
            // Place.getCurrent must be non-null by the time the menu refreshes.
            setTitle(lastLocation.getLabel());
        }

        boolean federal = Schedule.instance.isToday();
        // federal already holds isToday, so enableFilms follows isToday alone.
        boolean enableFilms = federal && Schedule.instance.isToday();
        // size() == 0 forces the first build from the constructor, where filmsEnabled is still
        // false and might otherwise equal enableFilms.
        if (enableFilms != filmsEnabled || size() == 0) {
            filmsEnabled = enableFilms;

            // The selection is read before the entries are deleted so the cursor returns to the
            // same position afterwards; -1 from an empty list falls back to 0.
            int selectedIndex = getSelectedIndex();
            if (selectedIndex < 0)
                selectedIndex = 0;

            while (size() > 0)
                delete(0);
            append("Кинотеатры", null);
            // Entry 1 changes its label with isToday, and case 1 below checks isToday again to
            // choose the matching action.
            if (Schedule.instance.isToday())
                append("Фильмы", null);
            else
                append("Загрузить Сеансы", null);
            append("Где Я", null);
            append("Послать другу", null);
            append("О Киношке", null);

            // Five entries were just appended, so any kept index from 0 to 4 is valid.
            setSelectedIndex(selectedIndex, true);
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c == SELECT_COMMAND || c == Commands.cmdSelect) {
            switch (getSelectedIndex()) {
                case 0:
                    Midlet.show(new CinemaList());
                    break;
                case 1:
                    if (Schedule.instance.isToday())
                        Midlet.show(new FilterList());
                    else
                        Midlet.display.setCurrent(new LoadingCanvas(false));
                    break;
                case 2:
                    Midlet.show(new LocationPicker(LocationPicker.MODE_PICK));
                    break;
                case 3:
                    Midlet.show(new SmsForm("SMS другу", "+7", "Zagruzi Kinoshku s kinoteatrami Moskvi i drugie poleznie programmi dlya mobil'nika na wap.vendor.example"));
                    break;
                case 4:
                    // The links table has a single "back" row and a "web" row with a label and an
                    // address, in the row form AboutPage stores.
                    Midlet.show(new CinemaInfoForm(new AboutPage("О Киношке", "Кино(шка) - " +
                            "новый проект компании Vendor Soft, который позволяет быть в курсе кино-жизни Москвы без утомительного ожидания " +
                            "загрузки wap страниц.\n\n" +
                            "Кино(шка) использует Internet-GPRS соединение для подкачки расписаний. Настройки можно получить у оператора.\n\n" +
                            "Мы ждем Ваших впечатлений и предложений на info@vendor.example Спасибо!\n\n" +
                            "Подробнее о нас и наших проектах читайте на wap.vendor.example - кнопка <Сайт>. Там же можно загрузить последние версии наших продуктов.\n\n", new String[][] {
                                new String[] { "back" },
                                new String[] { "web", "Сайт", "http://wap.vendor.example" }
                            })));
                    break;
            }
        }
        if (c == Commands.cmdExit)
            Midlet.exit();
        if (c == Commands.cmdBack)
            Midlet.goBack(1);
        if (c == Commands.cmdWhere)
            Midlet.show(new LocationPicker(LocationPicker.MODE_PICK));
        if (c == Commands.cmdWhen) {
        }
        if (c == Commands.cmdHelp)
            Midlet.show(new HelpForm("Главное меню. Выбор пункта меню - клавиши <Вверх>/<Вниз>, затем <Выбрать>. Можно узнать все о <Кинотеатрах>, <Фильмах> и задать свое местоположение - <Где Я>."));
    }
}
