package unnamed;

import android.view.View;
import android.view.Window;

/** Edge-to-edge below SDK 26: only the status bar icons can turn dark. */
public class EdgeToEdgeImplLegacy extends EdgeToEdgeImpl {

    @Override
    public void applySystemBars(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window,
            View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        window.setStatusBarColor(statusBarStyle.color);
        window.setNavigationBarColor(navigationBarStyle.color);
        // This replaces every flag set on the view earlier, while AndroidX changes only the light
        // bar appearance through WindowInsetsControllerCompat and turns off decor fitting.
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | iconFlags(statusBarIsDark, navigationBarIsDark));
    }

    /** Dark icons go on a light bar. */
    protected int iconFlags(boolean statusBarIsDark, boolean navigationBarIsDark) {
        return statusBarIsDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }
}
