/*
 * Opens a dialog on launch that asks for the image's source, with camera and cancel buttons
 * handled by CameraClickListener and CancelClickListener. When request 1 returns, its thumbnail is
 * written as a JPEG to the app's external cache directory. The file Uri is kept in the static
 * imageUri and passed to ImageEdit as the "image" extra.
 */
package com.callarex.echomirroreffects;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import app.ui.CameraClickListener;
import app.ui.CancelClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Asks for the image's source in a dialog; a camera capture (request 1) opens in the editor.
 */
public class MainActivity extends Activity {
    /**
     * Because it is static, the last captured Uri stays reachable from any instance while the
     * process lives.
     */
    public static Uri imageUri;
    public Dialog sourceDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sourceDialog = new Dialog(this);
        sourceDialog.setContentView(R.layout.source_dialog);
        sourceDialog.findViewById(R.id.camera).setOnClickListener(new CameraClickListener(this));
        sourceDialog.findViewById(R.id.cancel).setOnClickListener(new CancelClickListener(this));
        sourceDialog.show();
    }

    /**
     * The capture returns a small bitmap under "data"; it is stored as a file for the editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled capture and a null result are all ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            // The millisecond timestamp in the name gives each capture its own file.
            File file = new File(getExternalCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
            } catch (IOException e) {
                e.printStackTrace();
                // If the write fails, the editor is not opened and imageUri keeps its earlier
                // value.
                return;
            }
            imageUri = Uri.fromFile(file);
            Intent intent = new Intent(this, ImageEdit.class);
            intent.putExtra("image", imageUri);
            startActivity(intent);
        }
    }
}
