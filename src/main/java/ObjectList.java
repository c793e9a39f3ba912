/**
 * A growable array list: items holds the elements and size counts the used slots, and callers read
 * both directly. add and insert double the capacity when the list is full, so a list created with
 * 3 grows to 6. insert shifts later items right and removeAt shifts them left. Indexes passed to
 * get and removeAt must be below size, and toArray needs a target array of at least size elements.
 */
public class ObjectList {
    public Object[] items;
    public int size;

    public ObjectList() {
        this(10);
    }

    public ObjectList(int initialSize) {
        items = new Object[initialSize];
    }

    public void add(Object item) {
        if (size >= items.length) {
            grow();
        }
        items[size++] = item;
    }

    public void insert(int index, Object item) {
        if (size >= items.length) {
            grow();
        }
        for (int i=size; i>index; i--) {
            items[i] = items[i-1];
        }
        items[ index ] = item;
        size++;
    }

    public Object removeAt(int index) {
        Object result = items[index];
        for (int i=index+1; i<size; i++) {
            items[i-1] = items[i];
        }
        size--;
        return result;
    }

    public Object get(int index) {
        return items[index];
    }

    public Object[] toArray(Object[] result) {
        System.arraycopy(items, 0, result, 0, size);
        return result;
    }

    private void grow() {
        int newCapacity = 2 * items.length;
        Object[] newItems = new Object[newCapacity];
        System.arraycopy(items, 0, newItems, 0, size);
        items = newItems;
    }
}
