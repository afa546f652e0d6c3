package unnamed;

import android.view.View;
import android.view.Window;

/** Edge-to-edge from SDK 30: the window itself stops fitting the system bars. */
public class EdgeToEdgeImpl30 extends EdgeToEdgeImpl29 {

    @Override
    public void applySystemBars(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window,
            View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        super.applySystemBars(statusBarStyle, navigationBarStyle, window, view, statusBarIsDark, navigationBarIsDark);
        window.setDecorFitsSystemWindows(false);
    }
}
