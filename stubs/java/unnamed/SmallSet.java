package unnamed;

import java.util.LinkedHashSet;

/** Stand-in for AndroidX's small set: a set that keeps the order of insertion. */
public final class SmallSet extends LinkedHashSet {

    public SmallSet(int capacity) {
        super(capacity);
    }
}
