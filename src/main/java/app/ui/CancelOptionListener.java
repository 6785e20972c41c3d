/*
 * Closes the Start_Activity exit dialog on click; it behaves the same as CancelButtonListener.
 */
package app.ui;

import android.view.View;

import com.callarex.echomirroreffects.Start_Activity;

public class CancelOptionListener implements View.OnClickListener {
    public final Start_Activity activity;

    public CancelOptionListener(Start_Activity start_Activity) {
        this.activity = start_Activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.exitDialog.cancel();
    }
}
