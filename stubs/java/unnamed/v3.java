package unnamed;

/**
 * Stand-in for AndroidX's ComponentActivity: back presses go to the screen's back dispatcher,
 * held in {@code u}, and close the screen as usual when no callback there is enabled.
 */
public class v3 extends HostActivity {

    public final Holder u = new Holder(new sw());

    @Override
    public void onBackPressed() {
        if (!((sw) u.a()).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** Holds the back dispatcher. */
    public static final class Holder {

        private final Object value;

        Holder(Object value) {
            this.value = value;
        }

        public final Object a() {
            return value;
        }
    }
}
