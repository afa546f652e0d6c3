package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Stand-in for AndroidX's activity result launcher: starts the activity under its request code. */
public final class ResultLauncher {

    private final Activity activity;
    private final ResultContract contract;
    private final int requestCode;

    ResultLauncher(Activity activity, ResultContract contract, int requestCode) {
        this.activity = activity;
        this.contract = contract;
        this.requestCode = requestCode;
    }

    public final void launch(Intent input) {
        activity.startActivityForResult(contract.createIntent(input), requestCode);
    }
}
