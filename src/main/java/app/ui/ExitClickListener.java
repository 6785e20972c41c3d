/*
 * View click handler for the dialog that Start_Activity keeps in exitDialog.
 */
package app.ui;

import android.view.View;

import com.callarex.echomirroreffects.Start_Activity;

/**
 * The icon exit dialog's Exit: the dialog closes and every activity of the app finishes.
 */
public class ExitClickListener implements View.OnClickListener {
    public final Start_Activity activity;

    public ExitClickListener(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the activity finishes, so it does not outlive the window
        // it is attached to.
        this.activity.exitDialog.dismiss();
        this.activity.finishAffinity();
    }
}
