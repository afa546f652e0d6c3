package unnamed;

import android.view.Window;
import android.view.WindowManager;

/** Edge-to-edge from SDK 28: content may use the display cutout area. */
public class EdgeToEdgeImpl28 extends EdgeToEdgeImpl26 {

    @Override
    public void adjustWindow(Window window) {
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
    }
}
