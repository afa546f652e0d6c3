package unnamed;

import android.content.Context;
import android.graphics.drawable.Icon;

import androidx.core.graphics.drawable.IconCompat;

/** Stand-in for AndroidX's icon conversion to the platform Icon. */
public final class IconConverter {

    public static Icon toIcon(IconCompat icon, Context context) {
        // Every icon is taken as a resource here, while AndroidX also converts bitmap, data and
        // URI icons.
        return Icon.createWithResource(icon.resPackage, icon.getResId());
    }
}
