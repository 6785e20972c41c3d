/*
 * Static helpers that build ColorMatrix values and set them as an ImageView colour filter. Each
 * effect therefore changes only how the image is drawn, never the bitmap. The builders saturation,
 * hue, scale, contrast and grey are combined by the one-letter effect methods, and each call
 * replaces any earlier filter instead of stacking on it. U turns a picked image's Uri into a file
 * path.
 */
package b.r;

import android.content.Context;
import android.database.Cursor;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * The editor's colour effects: w restores the original, a to v each set one colour matrix filter
 * on the view's image.
 */
public class a_2 {

    public static void apply(ImageView view, ColorMatrix matrix) {
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static ColorMatrix saturation(float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        // 0 gives grey, 1 leaves the colours unchanged and values above 1 strengthen them.
        matrix.setSaturation(saturation);
        return matrix;
    }

    /**
     * Turns the colours about one colour axis: 0 red, 1 green, 2 blue.
     */
    public static ColorMatrix hue(int axis, float degrees) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setRotate(axis, degrees);
        return matrix;
    }

    public static ColorMatrix scale(float red, float green, float blue) {
        ColorMatrix matrix = new ColorMatrix();
        // Alpha stays at 1, so only the colour channels are multiplied. Results above 255 are
        // clipped when the filter is drawn.
        matrix.setScale(red, green, blue, 1.0f);
        return matrix;
    }

    /**
     * Multiplies each channel by contrast around mid grey, then adds offset.
     */
    public static ColorMatrix contrast(float contrast, float offset) {
        // The shift keeps mid grey fixed. With contrast 1.5 the shift is 128 × -0.5 = -64, so 128
        // stays 128 and 200 becomes 236. With contrast -1 and offset 0 the shift is 256, so 200
        // becomes 56.
        float shift = 128 * (1 - contrast) + offset;
        return new ColorMatrix(new float[]{
                contrast, 0, 0, 0, shift,
                0, contrast, 0, 0, shift,
                0, 0, contrast, 0, shift,
                0, 0, 0, 1, 0});
    }

    public static ColorMatrix grey(float red, float green, float blue) {
        ColorMatrix matrix = saturation(0.0f);
        // postConcat applies the scale after the grey conversion, so the grey is tinted. With 1,
        // 0.89 and 0.71, a grey of 200 becomes 200, 178 and 142.
        matrix.postConcat(scale(red, green, blue));
        return matrix;
    }

    public static void w(ImageView view) {
        // Removing the filter shows the image as loaded, undoing whichever effect was set last.
        view.clearColorFilter();
    }

    // grey
    public static void a(ImageView view) {
        apply(view, saturation(0.0f));
    }

    // sepia
    public static void b(ImageView view) {
        apply(view, grey(1.0f, 0.89f, 0.71f));
    }

    // negative
    public static void c(ImageView view) {
        // Each channel v becomes 256 − v, so 0 clips to 255 and 255 becomes 1.
        apply(view, contrast(-1.0f, 0.0f));
    }

    // vivid
    public static void d(ImageView view) {
        apply(view, saturation(2.0f));
    }

    // faded
    public static void e(ImageView view) {
        apply(view, saturation(0.4f));
    }

    /**
     * Rotates the colours 90 degrees about the red axis. g and h do the same about green and blue,
     * and i turns 180 degrees about blue.
     */
    public static void f(ImageView view) {
        apply(view, hue(0, 90.0f));
    }

    public static void g(ImageView view) {
        apply(view, hue(1, 90.0f));
    }

    public static void h(ImageView view) {
        apply(view, hue(2, 90.0f));
    }

    public static void i(ImageView view) {
        apply(view, hue(2, 180.0f));
    }

    // warm
    public static void j(ImageView view) {
        apply(view, scale(1.2f, 1.0f, 0.8f));
    }

    // cool
    public static void k(ImageView view) {
        apply(view, scale(0.8f, 1.0f, 1.2f));
    }

    // bright
    public static void l(ImageView view) {
        // Contrast 1 with offset 40 adds 40 to every channel and clips at 255. m subtracts 40 and
        // clips at 0.
        apply(view, contrast(1.0f, 40.0f));
    }

    // dark
    public static void m(ImageView view) {
        apply(view, contrast(1.0f, -40.0f));
    }

    // high contrast
    public static void n(ImageView view) {
        apply(view, contrast(1.5f, 0.0f));
    }

    // low contrast
    public static void o(ImageView view) {
        apply(view, contrast(0.6f, 0.0f));
    }

    // red, green and blue only
    public static void p(ImageView view) {
        // Keeps one channel and zeroes the other two, so an area with none of that channel turns
        // black.
        apply(view, scale(1.0f, 0.0f, 0.0f));
    }

    public static void q(ImageView view) {
        apply(view, scale(0.0f, 1.0f, 0.0f));
    }

    public static void r(ImageView view) {
        apply(view, scale(0.0f, 0.0f, 1.0f));
    }

    // channels swapped: red takes blue, green red, blue green
    public static void s(ImageView view) {
        apply(view, new ColorMatrix(new float[]{
                0, 0, 1, 0, 0,
                1, 0, 0, 0, 0,
                0, 1, 0, 0, 0,
                0, 0, 0, 1, 0}));
    }

    // grey tinted green and blue
    public static void t(ImageView view) {
        apply(view, grey(0.7f, 1.0f, 1.0f));
    }

    public static void u(ImageView view) {
        apply(view, grey(1.0f, 0.7f, 1.0f));
    }

    // vivid and warm
    public static void v(ImageView view) {
        // Saturation comes first, so the boost works on the original colours before red is raised
        // and blue is lowered.
        ColorMatrix matrix = saturation(1.6f);
        matrix.postConcat(scale(1.15f, 1.0f, 0.85f));
        apply(view, matrix);
    }

    /**
     * The file path behind a picked image's Uri: a file Uri's own path, or the media store's
     * DATA column for a content Uri; null when neither tells it.
     */
    public static String U(Context context, Uri uri) {
        // A null Uri returns at once, so no query runs with it.
        if (uri == null) {
            return null;
        }
        // file Uris carry their path directly. Every other scheme goes to the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // try-with-resources closes the cursor on every path. query may give null, which the next
        // check covers.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read. The DATA value may itself be null and is returned as
                // it is.
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
