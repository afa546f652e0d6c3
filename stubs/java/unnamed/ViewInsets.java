package unnamed;

import android.view.View;

/** Stand-in for AndroidX's view insets helper. */
public final class ViewInsets {

    public static void setInsetsListener(View view, View.OnApplyWindowInsetsListener listener) {
        view.setOnApplyWindowInsetsListener(listener);
    }
}
