package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/** Stand-in for AndroidX's back dispatcher: the newest enabled callback takes a back press. */
public final class sw {

    private final ArrayList<lw> callbacks = new ArrayList<>();

    public final void a(Activity owner, lw callback) {
        callbacks.add(callback);
    }

    /** True when a callback took the press. */
    final boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            lw callback = callbacks.get(i);
            if (callback.enabled) {
                callback.a();
                return true;
            }
        }
        return false;
    }
}
