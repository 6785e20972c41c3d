/*
 * Handles the camera choice in MainActivity's source dialog: it asks for a photo capture and
 * closes the dialog.
 */
package app.ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.callarex.echomirroreffects.MainActivity;

public class CameraClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CameraClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture starts only when some app can handle the intent, and its result returns to
        // mainActivity under request code 1; the dialog closes either way.
        if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
            mainActivity.startActivityForResult(intent, 1);
        }
        this.activity.sourceDialog.cancel();
    }
}
