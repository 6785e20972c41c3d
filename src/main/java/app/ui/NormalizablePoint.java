/*
 * A PointF whose normalize() scales it in place to length one: (3, 4), with length 5, becomes
 * (0.6, 0.8). A zero vector gives NaN components.
 */
package app.ui;

import android.graphics.PointF;

public class NormalizablePoint extends PointF {
    public static final int ZERO_INDEX;

    static {
        ZERO_INDEX = 0;
    }

    public NormalizablePoint(float x, float y) {
        super(x, y);
    }

    public void normalize() {
        float x = this.x;
        float y = this.y;
        float length = (float) Math.sqrt((double) ((y * y) + (x * x)));
        this.x /= length;
        this.y /= length;
    }
}
