package unnamed;

import android.graphics.Color;

/** Stand-in for AndroidX's edge-to-edge colours. */
public final class EdgeToEdgeColors {

    /** A translucent dark scrim. */
    public static int defaultScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b);
}
