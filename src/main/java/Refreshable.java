/**
 * Declares one refresh method, taking nothing and returning nothing, for implementers.
 */
public interface Refreshable {
    public void refresh();
}
