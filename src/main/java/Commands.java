/*
 * Gathers the shared Command objects that screens add to their menus. Listeners test commands with
 * ==, so a screen must add these exact instances for its checks to match. All carry priority 1,
 * and the type (EXIT, BACK, STOP or SCREEN) lets the device decide where each one is placed.
 */
import javax.microedition.lcdui.Command;

public interface Commands {

    public static final Command cmdExit = new Command("Выход", Command.EXIT, 1);
    /**
     * Listeners that receive it pop the navigation history through Midlet.goBack.
     */
    public static final Command cmdBack = new Command("Назад", Command.BACK, 1);
    public static final Command cmdOk = new Command("OK", Command.SCREEN, 1);
    public static final Command cmdCancel = new Command("Отменить", Command.SCREEN, 1);
    public static final Command cmdSelect = new Command("Выбрать", Command.SCREEN, 1);
    public static final Command cmdHelp = new Command("Справка", Command.SCREEN, 1);
    public static final Command cmdStop = new Command("Стоп", Command.STOP, 1);
    public static final Command cmdNext = new Command("Дальше", Command.SCREEN, 1);
    public static final Command cmdLearn = new Command("Узнать", Command.SCREEN, 1);
    public static final Command cmdDetails = new Command("Подробнее", Command.SCREEN, 1);
    public static final Command cmdCall = new Command("Позвонить", Command.SCREEN, 1);
    public static final Command cmdEvents = new Command("События", Command.SCREEN, 1);
    public static final Command cmdWhere = new Command("Где Я", Command.SCREEN, 1);
    public static final Command cmdWhen = new Command("Когда", Command.SCREEN, 1);
    public static final Command cmdSettings = new Command("Настройки", Command.SCREEN, 1);
    public static final Command cmdSystemInfo = new Command("Сист. Инфо", Command.SCREEN, 1);
    public static final Command cmdSend = new Command("Послать", Command.SCREEN, 1);
    public static final Command cmdUpdate = new Command("Обновить", Command.SCREEN, 1);

}
