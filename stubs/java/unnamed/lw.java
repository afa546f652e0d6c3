package unnamed;

/** Stand-in for AndroidX's back callback. */
public abstract class lw {

    public boolean enabled;

    public lw(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void a();
}
