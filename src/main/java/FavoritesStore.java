/*
 * Keeps two short most-recent-first lists of favourites, metro stations in list 0 and everything
 * else in list 1, and stores them together as one record in the "favorites" record store. load
 * must run first: it opens the store that save writes to, and it rebuilds the lists by matching
 * the saved names against MetroStation.stations and Cinema.CINEMAS. addFavorite moves an item to
 * the front, or inserts it there, and then saves at once.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public class FavoritesStore {
    public static ObjectList[] favorites;
    private static RecordStore store;

    public static void addFavorite(Named n) {
        String name = n.getName();

        // Anything that is not a MetroStation, such as a Cinema, goes to list 1.
        int type = n instanceof MetroStation ? 0 : 1;
        // Removes every entry with the same name; the i-- makes the loop recheck the slot that the
        // next entry has shifted into.
        for (int i=0; i<favorites[type].size; i++) {
            Named f = (Named)favorites[type].get(i);
            if (f.getName().equals(name)) {
                favorites[type].removeAt(i);
                i--;
            }
        }
        // Trims the list to two entries, so after the insert at index 0 it holds at most three;
        // for example [A,B,C] becomes [n,A,B].
        while (favorites[type].size > 2) {
            favorites[type].removeAt(2);
        }
        favorites[type].insert(0, n);
        save();
    }

    public static void load() {
        try {
            store = RecordStore.openRecordStore("favorites", true);
            
            // A new store gets an empty record 1 so that save can later call setRecord(1); the
            // lists stay empty.
            if (store.getNumRecords() == 0) {
                store.addRecord(new byte[0], 0, 0);
                return;
            }
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            for (int i=0; i<favorites.length; i++) {
                int count = in.readByte();
                Named[] array = i == 0 ? (Named[])MetroStation.stations : (Named[])Cinema.CINEMAS;
                for (int j=0; j<count; j++) {
                    String name = in.readUTF();
                    for (int k=0; k<array.length; k++) {
                        // Saved names with no match in the current data are dropped without
                        // notice.
                        if (array[k].getName().equals(name)) {
                            favorites[i].add(array[k]);
                            break;
                        }
                    }
                }
            }
            in.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void save() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(out);
            for (int i=0; i<favorites.length; i++) {
                // Record layout: for each list, list 0 first, a one-byte count and then that many
                // UTF names; load reads them back in the same order.
                dout.writeByte(favorites[i].size);
                for (int j=0; j<favorites[i].size; j++) {
                    dout.writeUTF(((Named)favorites[i].items[j]).getName());
                }
            }
            store.setRecord(1, out.toByteArray(), 0, out.size());
            dout.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static {
        favorites = new ObjectList[] {new ObjectList(3), new ObjectList(3)};
    }
}
