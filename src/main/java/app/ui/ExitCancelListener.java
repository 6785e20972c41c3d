/*
 * Button handler for the plain exit prompt. Its cancel choice only cancels the dialog and leaves
 * every activity running.
 */
package app.ui;

import android.content.DialogInterface;

import com.callarex.echomirroreffects.Start_Activity;

/**
 * The plain exit dialog's "Cancel": the dialog closes and the app stays.
 */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    public final Start_Activity activity;

    public ExitCancelListener(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel, unlike dismiss, also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
