/*
 * Closes the Start_Activity exit dialog when the bound view is clicked, and takes no other action.
 */
package app.ui;

import android.view.View;

import com.callarex.echomirroreffects.Start_Activity;

public class CancelButtonListener implements View.OnClickListener {
    public final Start_Activity activity;

    public CancelButtonListener(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.exitDialog.cancel();
    }
}
