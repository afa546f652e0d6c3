package unnamed;

/** Stand-in for AndroidX's back callback. */
public abstract class OnBackPressedCallback {

    /**
     * This is a plain field here, while AndroidX's enabled setter also tells the dispatcher about
     * the change.
     */
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
