/*
 * Process-wide static fields through which screens share the current image, its path, the chosen
 * font index and the icon ad list; imagePath starts null.
 */
package app.ui;

import android.graphics.Bitmap;
import android.net.Uri;

import com.callarex.echomirroreffects.adds.IconAdds;

import java.util.ArrayList;
import java.util.List;

public class SharedState {
    public static Uri imageUri = null;
    public static Bitmap imageBitmap = null;
    public static String imagePath;
    public static int fontIndex = 0;

    public static List<IconAdds.Data> iconAdsList;

    static {
        iconAdsList = new ArrayList<>();
    }
}
