/*
 * Checks which menu groups a cinema or film name falls into. Each helper returns the indexes of
 * the groups it matches as one string, so "013" means groups 0, 1 and 3.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GroupsTest {
    private static String cinemaGroups(String name) {
        // Only the name matters here; the other arguments are fixed values.
        Cinema c = new Cinema(name, 'x', false, new Coordinates(0, 0));
        String groups = "";
        for (int i = 0; i < Cinema.GROUP_LABELS.length; i++) {
            groups += c.matchesGroup(i) ? i : "";
        }
        return groups;
    }

    private static String filmGroups(String name, boolean premiere) {
        CinemaGroup g = new CinemaGroup(name, premiere, new ShowtimeGroup[0]);
        String groups = "";
        for (int i = 0; i < CinemaGroup.GROUP_NAMES.length; i++) {
            groups += g.isInGroup(i) ? i : "";
        }
        return groups;
    }

    @Test
    public void cinemasGoByTheirFirstLetterInEitherCase() {
        assertEquals("01", cinemaGroups("Иллюзион"));
        assertEquals("02", cinemaGroups("космос"));
        assertEquals("03", cinemaGroups("Ядро"));
        assertEquals("04", cinemaGroups("35 мм"));
        assertEquals("04", cinemaGroups("kinomax"));
        // The test expects a name starting with « to fall in no letter group, only in group 0.
        assertEquals("0", cinemaGroups("«Ролан»"));
    }

    @Test
    public void filmsGoByFirstLetterWithЁAsЕAndPremieresApart() {
        // Ё is filed with Е, so Ёлки lands in the А-И group, index 2.
        assertEquals("02", filmGroups("Ёлки", false));
        // A premiere is in group 1 as well as its letter group, and lower case counts like upper
        // case.
        assertEquals("013", filmGroups("пираты", true));
        assertEquals("04", filmGroups("Юнона", false));
        assertEquals("05", filmGroups("9 рота", false));
        assertEquals("05", filmGroups("avatar", false));
    }
}
