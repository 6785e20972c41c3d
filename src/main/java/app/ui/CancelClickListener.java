/*
 * Closes MainActivity's source dialog on click and takes no other action, unlike the camera
 * listener, which also launches a capture.
 */
package app.ui;

import android.view.View;

import com.callarex.echomirroreffects.MainActivity;

public class CancelClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CancelClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.sourceDialog.cancel();
    }
}
