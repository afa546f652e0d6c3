package unnamed;

import android.content.Intent;

/**
 * Stand-in for AndroidX's activity result contract. Type 1 starts an activity for its result: the
 * input is the Intent to start, and the result code and data come back as they are.
 */
public final class ResultContract {

    /**
     * The type is ignored, so every contract acts as type 1.
     */
    public ResultContract(int type) {
    }

    public final Intent createIntent(Intent input) {
        return input;
    }
}
