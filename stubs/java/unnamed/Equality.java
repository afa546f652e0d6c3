package unnamed;

/** Stand-in for Kotlin's null-safe equality check. */
public final class Equality {

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
