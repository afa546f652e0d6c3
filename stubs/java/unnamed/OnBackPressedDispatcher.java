package unnamed;

import android.app.Activity;

import java.util.ArrayList;

/** Stand-in for AndroidX's back dispatcher: the newest enabled callback takes a back press. */
public final class OnBackPressedDispatcher {

    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

    public final void addCallback(Activity owner, OnBackPressedCallback callback) {
        // The owner is ignored, so the callback stays for good, while AndroidX adds and removes it
        // with the owner's lifecycle.
        callbacks.add(callback);
    }

    /** True when a callback took the press. */
    final boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            OnBackPressedCallback callback = callbacks.get(i);
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
