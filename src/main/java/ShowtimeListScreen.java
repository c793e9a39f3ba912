/*
 * Lists cinemas either for the current place or for one showtime group with each cinema's times,
 * paging ten entries at a time. refresh refilters items and rebuilds only when the place or the
 * day has changed, and rebuild resets the page before appendPage fills it. An optional header row
 * opens the film description, so list indices are offset by headerCount when selections are mapped
 * back to items.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ShowtimeListScreen extends List
  implements CommandListener, Refreshable
{
  private Place city = null;
  private int lastDay = -1;
  private int pageStart = 0;
  private int pageEnd;
  private CinemaGroup group;
  private Cinema items[];
  private boolean byCity;
  private int headerCount = 0;
  private int cinemaId = 0;

  public ShowtimeListScreen(int cinemaId) {
    super("", List.IMPLICIT);
    byCity = true;

    this.cinemaId = cinemaId;
    addCommands();
    refresh();
  }

  public ShowtimeListScreen(CinemaGroup group) {
    super("", List.IMPLICIT);

    byCity = false;
    this.group = group;
    headerCount = CinemaData.instance.containsCinema(group.cinemaName)? 1:0;

    addCommands();
    refresh();
  }

  private void addCommands() {
    this.addCommand(Commands.cmdBack);
    this.addCommand(Commands.cmdSelect);
    this.addCommand(Commands.cmdWhere);
    this.addCommand(Commands.cmdHelp);
    this.setCommandListener(this);
  }

  public void refresh() {
    Place city = Place.getCurrent();
    int day    = TimeUtil.todayDate();
    boolean updated = false;

    // The city list does not depend on the day, so only a change of place refilters it; the group
    // list also refilters when the date changes.
    if (byCity && city != this.city) {
      items = Cinema.filter(null, cinemaId);
    }

    if (!byCity && (city != this.city || day != lastDay)) {
      items = Cinema.filter(group, cinemaId);
    }

    if (city != this.city) { this.city = city; updated = true; }
    if (day != lastDay)    { this.lastDay = day; updated = true; }

    if (updated) rebuild();
  }

  private void rebuild() {
    pageStart = 0;
    if (byCity) {
      if (cinemaId == 0) {
        setTitle(Cinema.GROUP_LABELS[0] + ": " + city.getLabel());
      } else {
        setTitle("Кинотеатры: " + Cinema.GROUP_LABELS[cinemaId]);
      }
    } else {
      setTitle(group.cinemaName + ": " + TimeUtil.formatDate(lastDay));
    }

    while (size() > 0) delete(0);

    if (headerCount > 0)
      append("Описание Фильма", null);

    appendPage();
  }

  public void commandAction(Command cmd, Displayable disp) {
    if ((cmd == SELECT_COMMAND || cmd == Commands.cmdSelect)) {
      int i = getSelectedIndex();
      // Rows before pageStart + headerCount are cinemas already shown, and the only row past them
      // is the "show more" item. With a header, 10 cinemas shown and 5 more left, index 11 is that
      // item: it is deleted and the next page is appended, leaving 16 rows.
      if (i < headerCount) {
        Midlet.show(new FilmInfoForm(group));
      } else
      if (i < pageStart + headerCount) {
        Midlet.show(new CinemaForm(items[i - headerCount]));
      } else {
        delete(pageStart + headerCount);
        appendPage();
      }
    }
    if (cmd == Commands.cmdBack) {
      Midlet.goBack(1);
    }
    if (cmd == Commands.cmdNext) {
    }
    if (cmd == Commands.cmdWhere) {
      Midlet.show(new LocationPicker(LocationPicker.MODE_PICK));
    }
    if (cmd == Commands.cmdHelp) {
      Midlet.show(new HelpForm("Список Кинотеатров. Выбор кинотеатра - клавиши <Вверх>/<Вниз>, затем <Выбрать>. "));
    }
  }

  // Appends up to ten more entries, followed by a "show more" item if any remain.
  private void appendPage() {
    // pageEnd caps each page at ten items past pageStart; with 23 items the pages run 0-9, 10-19
    // and then 20-22.
    pageEnd = items.length;
    if (pageStart + 10 < items.length) pageEnd = pageStart + 10;

    for (int i=pageStart; i<pageEnd; ++i) {
      String distance = Integer.toString(items[i].distance);

      append(((items[i].pinned)? "* ":"") +
             items[i].name +
             ((byCity)? "":(" " + group.describe(items[i].group))) +
             " " + "(" + distance + " м)",
             null);
    }

    pageStart = pageEnd;
    if (pageStart < items.length) {
      String count = Integer.toString(items.length - pageStart);
      append(".. Показать eще (" + count + ") ..", null);
    }
  }
}
