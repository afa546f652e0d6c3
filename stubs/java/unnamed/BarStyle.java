package unnamed;

import android.graphics.Color;

/** Stand-in for AndroidX's system bar style: the colour a bar is painted in, transparent by default. */
public final class BarStyle {

    /**
     * The colour is fixed at transparent here, while AndroidX's SystemBarStyle holds separate
     * light and dark scrim colours.
     */
    public final int color = Color.TRANSPARENT;
}
