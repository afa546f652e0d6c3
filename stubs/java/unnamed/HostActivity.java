package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.lanrora.desktop.ResultCallback;

import java.util.ArrayList;

/**
 * Stand-in for AndroidX's activity result registry (AndroidX is not served here): launchers
 * registered before onCreate get their own request code, and a result that comes back for one
 * reaches its callback.
 */
public class HostActivity extends Activity {

    private static final int FIRST_REQUEST_CODE = 0x1000;

    private final ArrayList<ResultCallback> resultCallbacks = new ArrayList<>();

    public final ResultLauncher registerResultLauncher(ResultCallback callback, ResultContract contract) {
        resultCallbacks.add(callback);
        // Codes follow the order of registration and live only in memory, while AndroidX draws
        // random request codes and keeps them in the saved instance state across recreation.
        return new ResultLauncher(this, contract, FIRST_REQUEST_CODE + resultCallbacks.size() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - FIRST_REQUEST_CODE;
        if (index >= 0 && index < resultCallbacks.size()) {
            resultCallbacks.get(index).onActivityResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
