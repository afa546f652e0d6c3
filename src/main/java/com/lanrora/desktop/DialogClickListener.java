/*
 * Routes a dialog button press by the id fixed at construction. Id 0 forwards the stored activity,
 * the dialog and the pressed button to ProcessBridge, and other ids do nothing.
 */
package com.lanrora.desktop;

import android.app.Activity;
import android.content.DialogInterface;

/** A dialog button listener, picked by its id. */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int id;

    /**
     * Passed on so the handler can act on the activity that owns the dialog.
     */
    public final Activity activity;

    public DialogClickListener(int id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (id) {
            // 0: the notification dialog's Continue button.
            case 0:
                ProcessBridge.onNotificationDialogClick(activity, dialog, which);
                break;
            default:
                break;
        }
    }
}
