/*
 * Runs work on the UI thread, chosen by id. Id 5 launches PollinationsLoginActivity through the
 * activity's activityLauncher, and any other id does nothing.
 */
package com.lanrora.desktop;

import android.content.Intent;

/** A task posted to the UI thread, picked by its id. */
public final class UiTask implements Runnable {

    public final int id;

    /**
     * Serves both as the Intent's context and as the holder of activityLauncher.
     */
    public final MainActivity activity;

    public UiTask(int id, MainActivity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (id) {
            // 5: opens the login screen, whose result reaches the activity's ResultCallback.
            case 5:
                activity.activityLauncher.launch(new Intent(activity, PollinationsLoginActivity.class));
                break;
            default:
                break;
        }
    }
}
