package unnamed;

/**
 * Stand-in for AndroidX's ComponentActivity: back presses go to the screen's back dispatcher and
 * close the screen as usual when no callback there is enabled.
 */
public class ComponentActivity extends HostActivity {

    private final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher();

    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return onBackPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!onBackPressedDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
