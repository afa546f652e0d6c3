package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Stand-in for AndroidX's edge-to-edge support: draws content behind the system bars, paints
 * them in the styles' colours and picks light or dark bar icons, with what each SDK level offers.
 */
public abstract class EdgeToEdgeImpl {

    public abstract void applySystemBars(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window,
            View view, boolean statusBarIsDark, boolean navigationBarIsDark);

    /** Before SDK 28 there is no cutout mode to set. */
    public void adjustWindow(Window window) {
    }
}
