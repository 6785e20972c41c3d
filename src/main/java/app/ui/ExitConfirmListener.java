/*
 * Positive-button handler of the plain exit prompt. The which argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.callarex.echomirroreffects.Start_Activity;

/**
 * The plain exit dialog's "Exit": every activity of the app finishes.
 */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final Start_Activity activity;

    public ExitConfirmListener(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // finishAffinity finishes this activity and those below it in the same task, not only
        // Start_Activity.
        this.activity.finishAffinity();
    }
}
