package unnamed;

import android.view.View;

/** Edge-to-edge from SDK 26: the navigation bar icons can turn dark too. */
public class EdgeToEdgeImpl26 extends EdgeToEdgeImplLegacy {

    @Override
    protected int iconFlags(boolean statusBarIsDark, boolean navigationBarIsDark) {
        return super.iconFlags(statusBarIsDark, navigationBarIsDark)
                | (navigationBarIsDark ? 0 : View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }
}
