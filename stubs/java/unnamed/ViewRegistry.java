package unnamed;

import java.util.WeakHashMap;

/** Stand-in for AndroidX's per-view registry. */
public final class ViewRegistry {

    public static WeakHashMap views = new WeakHashMap();
}
