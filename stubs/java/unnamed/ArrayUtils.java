package unnamed;

import java.util.Arrays;
import java.util.List;

/** Stand-in for Kotlin's array helpers. */
public final class ArrayUtils {

    public static List asList(Object[] array) {
        return Arrays.asList(array);
    }
}
