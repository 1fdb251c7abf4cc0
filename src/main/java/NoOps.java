/**
 * Offers one static method that takes no arguments and does nothing.
 */
public abstract class NoOps {

    public static void doNothing() {}
}
