package unnamed;

import android.view.View;
import android.view.Window;

/** Edge-to-edge from SDK 29: the system adds no contrast scrim of its own to the bars. */
public class EdgeToEdgeImpl29 extends EdgeToEdgeImpl28 {

    @Override
    public void applySystemBars(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window,
            View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.applySystemBars(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
