/*
 * Only resource icons, unlike AndroidX's IconCompat, which also holds bitmaps.
 */
package androidx.core.graphics.drawable;

/** Stand-in for AndroidX's IconCompat (not served here): an icon given by a package's resource. */
public final class IconCompat {

    public final String resPackage;
    private final int resId;

    public IconCompat(String resPackage, int resId) {
        this.resPackage = resPackage;
        this.resId = resId;
    }

    /** The icon's resource id. */
    public final int getResId() {
        return resId;
    }
}
