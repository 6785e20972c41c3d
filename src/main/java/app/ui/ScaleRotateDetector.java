/*
 * Holds the state of a two-finger gesture: the pointer ids, the event at the gesture's start, and
 * the spans, focus and pressures derived from them. Before calling updateState, the owner sets
 * previousEvent and both pointer ids. It then reads the public fields after each call and calls
 * reset to end the gesture. reset recycles previousEvent, so that field must hold an event this
 * object owns, such as a copy from MotionEvent.obtain, and never the event passed to onTouch.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger state for TouchScaleRotateListener, which drives it from onTouch. updateState reads
 * the two tracked pointers in previousEvent (the gesture's start) and in the current event.
 */
public class ScaleRotateDetector {
    /**
     * Base of the listener that TouchScaleRotateListener hands in.
     */
    public static class SimpleListener {
    }

    public final SimpleListener listener;
    public MotionEvent previousEvent;
    public boolean inProgress;
    public boolean invalidGesture;
    /**
     * -1 means no pointer is tracked in that slot.
     */
    public int firstPointerId = -1;
    public int secondPointerId = -1;
    /**
     * True while the first tracked pointer is the more recent of the two.
     */
    public boolean firstPointerRecent;
    public float focusX;
    public float focusY;
    public float currentSpanX;
    public float currentSpanY;
    public float previousSpanX;
    public float previousSpanY;
    /**
     * One point object is overwritten in place on each update instead of being reallocated.
     */
    public NormalizablePoint currentSpanVector = new NormalizablePoint(0.0f, 0.0f);
    /**
     * -1 marks a value not yet computed for the current event.
     */
    public float currentSpan = -1.0f;
    public float previousSpan = -1.0f;
    public float scaleFactor = -1.0f;
    public float currentPressure;
    public float previousPressure;

    public ScaleRotateDetector(SimpleListener listener) {
        this.listener = listener;
    }

    public void reset() {
        // Because previousEvent is recycled here, nothing may keep using it afterwards. A new
        // gesture needs a fresh previousEvent before updateState runs again.
        if (this.previousEvent != null) {
            this.previousEvent.recycle();
            this.previousEvent = null;
        }
        this.inProgress = false;
        this.invalidGesture = false;
        this.firstPointerId = -1;
        this.secondPointerId = -1;
    }

    /**
     * Spans go from the first tracked pointer to the second; the focus is their midpoint now. A
     * tracked pointer missing from either event makes the gesture invalid until the next down.
     */
    public void updateState(View view, MotionEvent current) {
        MotionEvent previous = this.previousEvent;
        // The derived values are cleared first, so a value left over from an earlier move is never
        // read as current.
        this.currentSpan = -1.0f;
        this.previousSpan = -1.0f;
        this.scaleFactor = -1.0f;
        int previousFirst = previous.findPointerIndex(this.firstPointerId);
        int previousSecond = previous.findPointerIndex(this.secondPointerId);
        int currentFirst = current.findPointerIndex(this.firstPointerId);
        int currentSecond = current.findPointerIndex(this.secondPointerId);
        // A pointer lifted between the two events gives index -1. The spans and focus are then not
        // recomputed and keep their last valid values.
        if (previousFirst < 0 || previousSecond < 0 || currentFirst < 0 || currentSecond < 0) {
            this.invalidGesture = true;
            this.inProgress = false;
            return;
        }
        // Every span is the second pointer minus the first, so swapping the two ids flips the sign
        // of each span.
        this.previousSpanX = previous.getX(previousSecond) - previous.getX(previousFirst);
        this.previousSpanY = previous.getY(previousSecond) - previous.getY(previousFirst);
        this.currentSpanX = current.getX(currentSecond) - current.getX(currentFirst);
        this.currentSpanY = current.getY(currentSecond) - current.getY(currentFirst);
        this.currentSpanVector.set(this.currentSpanX, this.currentSpanY);
        // Focus is the first pointer plus half the span. Pointers at (100, 200) and (300, 260)
        // give a span of (200, 60) and a focus of (200, 230).
        this.focusX = current.getX(currentFirst) + this.currentSpanX * 0.5f;
        this.focusY = current.getY(currentFirst) + this.currentSpanY * 0.5f;
        // Each pressure is the sum over both pointers. Single pointers usually read 0 to 1, so the
        // sums usually fall between 0 and 2.
        this.currentPressure = current.getPressure(currentFirst) + current.getPressure(currentSecond);
        this.previousPressure = previous.getPressure(previousFirst) + previous.getPressure(previousSecond);
    }

    /**
     * Index of a pointer in the event that is neither the pointer otherId nor the one at
     * excludedIndex, or -1 when there is none.
     */
    public int findNewActiveIndex(MotionEvent event, int otherId, int excludedIndex) {
        // findPointerIndex gives -1 when otherId is absent, and then only excludedIndex is
        // skipped. With three pointers, excludedIndex 0 and otherId at index 1, the result is 2.
        int otherIndex = event.findPointerIndex(otherId);
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != excludedIndex && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }
}
