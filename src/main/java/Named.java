/**
 * Anything that can report a display name through getName.
 */
public interface Named {
    public String getName();
}
