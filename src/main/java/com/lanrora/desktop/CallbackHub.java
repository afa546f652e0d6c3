/*
 * Dispatches window-insets callbacks by the id fixed at construction: id 13 pads the view by the
 * system bars and display cutout, any other id leaves the view as it is, and the insets always go
 * back as received. unsupported always throws.
 */
package com.lanrora.desktop;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/** Window insets listeners, picked by their id, and the unsupported paths. */
public final class CallbackHub implements View.OnApplyWindowInsetsListener {

    /**
     * Set once in the constructor; it selects the branch taken in onApplyWindowInsets.
     */
    public final int id;

    public CallbackHub(int id) {
        this.id = id;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        switch (id) {
            // 13: pads the content by the system bars and the display cutout, so nothing is drawn
            // under them.
            case 13:
                // WindowInsets.Type and getInsets exist from API 30 on, so older releases fall
                // back to the system-window getters.
                if (Build.VERSION.SDK_INT >= 30) {
                    Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
                    // For example, a status bar of 40 at the top and a navigation bar of 60 at the
                    // bottom give padding (0, 40, 0, 60). AppStartTest checks this.
                    view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                } else {
                    view.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                }
                break;
            default:
                break;
        }
        // Returned unchanged, so views further down still receive the same insets.
        return insets;
    }

    /** Person entries are never built by this app. */
    public static void unsupported() {
        throw new UnsupportedOperationException("person entries are not supported");
    }
}
