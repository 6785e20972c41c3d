/*
 * Receives MediaScannerConnection's callback after a file has been scanned and only writes the
 * scanned path and the resulting Uri to the log under the tag ExternalStorage.
 */
package app.editor.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.callarex.echomirroreffects.ImageEdit;

/**
 * Logs the media scan's end for a saved image, with its path and the Uri it was given.
 */
public class SaveScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ImageEdit editor;

    public SaveScanListener(ImageEdit imageEdit) {
        this.editor = imageEdit;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanner passes a null Uri when it could not add the file, and the concatenation then
        // prints "null".
        Log.i("ExternalStorage", "Scanned " + path + ": -> uri=" + uri);
    }
}
