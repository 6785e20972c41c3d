package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.callarex.echomirroreffects.MainActivity;

import java.util.Objects;

public class CameraClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CameraClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        MainActivity mainActivity = this.activity;
        Uri uri = MainActivity.imageUri;
        Objects.requireNonNull(mainActivity);
        // Capture starts only when some app handles the intent. Request code 1 comes back in
        // onActivityResult.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
            mainActivity.startActivityForResult(intent, 1);
        }
        // The source dialog is dismissed whether or not a camera app was found.
        this.activity.sourceDialog.cancel();
    }
}
