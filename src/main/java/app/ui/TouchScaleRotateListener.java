/*
 * Lets the user drag a view with one finger and scale, rotate and move it with two, by rewriting
 * its translation, pivot, scale and rotation. onTouch first feeds each event to a
 * ScaleRotateDetector, which tracks two pointer ids. Through GestureState it saves the focus and
 * span direction when a gesture starts or a pointer is swapped, and each move is applied against
 * that saved state. The second half of onTouch keeps its own active pointer for dragging, which
 * does not move the view while a two-finger gesture is in progress. Every event returns true.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public class TouchScaleRotateListener implements View.OnTouchListener {
    /**
     * Touch point from ACTION_DOWN or from the last active-pointer swap; one-finger drags are
     * measured from here.
     */
    public float lastX;
    public float lastY;

    public ScaleRotateDetector gestureDetector;

    /**
     * Bounds for the combined scale; each move clamps scaleX times the step into the range 0.2 to
     * 10.
     */
    public float minScale = 0.2f;

    public float maxScale = 10.0f;

    /**
     * Pointer id used for one-finger dragging; -1 means none, and ACTION_UP and ACTION_CANCEL set
     * it.
     */
    public int activePointerId = -1;

    /**
     * Baseline for a two-finger gesture: the focus point and span direction captured by
     * onGestureUpdate. Each ACTION_MOVE measures its translation and rotation against them.
     */
    public class GestureState extends ScaleRotateDetector.SimpleListener {
        public float lastFocusX;
        public float lastFocusY;
        public NormalizablePoint startVector;

        public GestureState() {
            this.startVector = new NormalizablePoint(0.0f, 0.0f);
        }

        public boolean onGestureUpdate(View view, ScaleRotateDetector gestureDetector) {
            this.lastFocusX = gestureDetector.focusX;
            this.lastFocusY = gestureDetector.focusY;
            this.startVector.set(gestureDetector.currentSpanVector);
            return true;
        }
    }

    public TouchScaleRotateListener() {
        ScaleRotateDetector gestureDetector = new ScaleRotateDetector(new GestureState());
        this.gestureDetector = gestureDetector;
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, so a delta in the
     * view's own space becomes the shift in parent space that the translation needs. At scale 2
     * with no rotation, (5, 0) moves the view 10 pixels right.
     */
    public static void translateView(View view, float dx, float dy) {
        float[] fArr = {dx, dy};
        view.getMatrix().mapVectors(fArr);
        view.setTranslationX(view.getTranslationX() + fArr[0]);
        view.setTranslationY(view.getTranslationY() + fArr[1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action;
        int pointerId;
        ScaleRotateDetector gestureHandler = this.gestureDetector;
        int actionMasked = event.getActionMasked();
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            gestureHandler.reset();
        }
        if (!gestureHandler.invalidGesture) {
            if (gestureHandler.inProgress) {
                if (actionMasked == MotionEvent.ACTION_UP) {
                    gestureHandler.reset();
                } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                    gestureHandler.updateState(view, event);
                    // A move whose pressure drops to 0.67 of the previous value or less is not
                    // applied; 0.5 after 0.9 gives about 0.56 and is skipped.
                    if (!(gestureHandler.currentPressure / gestureHandler.previousPressure <= 0.67f)) {
                        GestureState gestures = (GestureState) gestureHandler.listener;
                        // Scale factor is computed lazily from the current and previous spans.
                        if (gestureHandler.scaleFactor == -1.0f) {
                            // Each -1 marks a cached value not yet computed, so each square root
                            // runs at most once while its value stays set.
                            if (gestureHandler.currentSpan == -1.0f) {
                                float spanX = gestureHandler.currentSpanX;
                                float spanY = gestureHandler.currentSpanY;
                                gestureHandler.currentSpan = (float) Math.sqrt((double) ((spanY * spanY) + (spanX * spanX)));
                            }
                            float currentSpan = gestureHandler.currentSpan;
                            if (gestureHandler.previousSpan == -1.0f) {
                                float previousSpanX = gestureHandler.previousSpanX;
                                float previousSpanY = gestureHandler.previousSpanY;
                                gestureHandler.previousSpan = (float) Math.sqrt((double) ((previousSpanY * previousSpanY) + (previousSpanX * previousSpanX)));
                            }
                            // Spans of 200 now and 100 before give 2; with scaleX at 6, the result
                            // of 12 is clamped to maxScale, 10.
                            gestureHandler.scaleFactor = currentSpan / gestureHandler.previousSpan;
                        }
                        float scaleFactor = gestureHandler.scaleFactor;
                        NormalizablePoint normalizablePoint = gestures.startVector;
                        NormalizablePoint focusVector = gestureHandler.currentSpanVector;
                        // Both vectors are normalized in place before atan2, so only direction
                        // sets the angle; startVector stays at unit length afterwards.
                        normalizablePoint.normalize();
                        focusVector.normalize();
                        double focusAngle = Math.atan2((double) focusVector.y, (double) focusVector.x);
                        double startAngle = Math.atan2((double) normalizablePoint.y, (double) normalizablePoint.x);
                        // The angle is turned from radians into degrees, so a quarter turn of
                        // the fingers adds 90.
                        float rotationDelta = (float) Math.toDegrees(focusAngle - startAngle);
                        // Translation is the focus movement since the baseline, and the old focus
                        // becomes the pivot, so scaling and rotation turn about the fingers.
                        float newX = gestureHandler.focusX - gestures.lastFocusX;
                        float focusY = gestureHandler.focusY;
                        float py = gestures.lastFocusY;
                        float newY = focusY - py;
                        float px = gestures.lastFocusX;
                        float minScale = this.minScale;
                        float maxScale = this.maxScale;
                        // Moving the pivot alone would make the view jump. So the view's origin is
                        // mapped to the parent before and after the move, and translation absorbs
                        // the difference: if the origin maps to (40, 40) before and (50, 30)
                        // after, translation changes by (-10, +10).
                        if (!(view.getPivotX() == px && view.getPivotY() == py)) {
                            float[] fArr = {0.0f, 0.0f};
                            view.getMatrix().mapPoints(fArr);
                            float preFocusX = fArr[0];
                            float preFocusY = fArr[1];
                            view.setPivotX(px);
                            view.setPivotY(py);
                            float[] pivotPoint = {0.0f, 0.0f};
                            view.getMatrix().mapPoints(pivotPoint);
                            float postFocusX = pivotPoint[0];
                            float postFocusY = pivotPoint[1];
                            view.setTranslationX(view.getTranslationX() - (postFocusX - preFocusX));
                            view.setTranslationY(view.getTranslationY() - (postFocusY - preFocusY));
                        }
                        translateView(view, newX, newY);
                        // Both axes get a value derived from scaleX, so unequal X and Y scales
                        // become uniform on the first move.
                        float scale = Math.max(minScale, Math.min(maxScale, view.getScaleX() * scaleFactor));
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        float rotation = view.getRotation() + rotationDelta;
                        // Keeps rotation within -180 to 180: 170 plus a step of 30 gives 200,
                        // which is stored as -160.
                        if (rotation > 180.0f) {
                            rotation -= 360.0f;
                        } else if (rotation < -180.0f) {
                            rotation += 360.0f;
                        }
                        view.setRotation(rotation);
                    }
                } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    gestureHandler.reset();
                } else if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
                    if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                        int pointerCount = event.getPointerCount();
                        int actionIndex = event.getActionIndex();
                        int upPointerId = event.getPointerId(actionIndex);
                        boolean restartWithRemaining;
                        // With more than two pointers down, a spare pointer may replace the lifted
                        // one; with exactly two, the gesture ends and the other pointer stays as
                        // the first.
                        if (pointerCount > 2) {
                            restartWithRemaining = false;
                            boolean replaced = false;
                            int oldPointerId = gestureHandler.firstPointerId;
                            if (upPointerId == oldPointerId) {
                                // findNewActiveIndex gets the other tracked id and the lifting
                                // index; a negative result is treated as no spare pointer.
                                int newPointerIndex = gestureHandler.findNewActiveIndex(event, gestureHandler.secondPointerId, actionIndex);
                                if (newPointerIndex < 0) {
                                    restartWithRemaining = true;
                                } else {
                                    gestureHandler.firstPointerId = event.getPointerId(newPointerIndex);
                                    gestureHandler.firstPointerRecent = true;
                                    replaced = true;
                                }
                            } else if (upPointerId == gestureHandler.secondPointerId) {
                                int newPointerIndex = gestureHandler.findNewActiveIndex(event, oldPointerId, actionIndex);
                                if (newPointerIndex < 0) {
                                    restartWithRemaining = true;
                                } else {
                                    gestureHandler.secondPointerId = event.getPointerId(newPointerIndex);
                                    gestureHandler.firstPointerRecent = false;
                                    replaced = true;
                                }
                            }
                            // After a swap the baseline is taken again, so the next move does not
                            // read the new pointer's position as a sudden jump in span or focus.
                            if (replaced) {
                                gestureHandler.previousEvent.recycle();
                                gestureHandler.previousEvent = MotionEvent.obtain(event);
                                gestureHandler.updateState(view, event);
                                ((GestureState) gestureHandler.listener).onGestureUpdate(view, gestureHandler);
                                gestureHandler.inProgress = true;
                            }
                            // Runs whether or not a swap happened, so the stored previous event
                            // holds the latest pointer set; the old copy is recycled back to the
                            // pool.
                            gestureHandler.previousEvent.recycle();
                            gestureHandler.previousEvent = MotionEvent.obtain(event);
                            gestureHandler.updateState(view, event);
                        } else {
                            restartWithRemaining = true;
                        }
                        if (restartWithRemaining) {
                            gestureHandler.updateState(view, event);
                            int remainingId = gestureHandler.firstPointerId;
                            if (upPointerId == remainingId) {
                                remainingId = gestureHandler.secondPointerId;
                            }
                            // If ids 0 and 1 are tracked and 0 lifts, remainingId is 1. Its
                            // position is written to the focus before reset, and it becomes the
                            // first pointer for any later two-finger start.
                            int remainingIndex = event.findPointerIndex(remainingId);
                            gestureHandler.focusX = event.getX(remainingIndex);
                            gestureHandler.focusY = event.getY(remainingIndex);
                            gestureHandler.reset();
                            gestureHandler.firstPointerId = remainingId;
                            gestureHandler.firstPointerRecent = true;
                        }
                    }
                } else {
                    // A pointer that lands during a gesture restarts it: the tracked pointer
                    // chosen by firstPointerRecent is kept as first, and the new pointer becomes
                    // second.
                    int firstId = gestureHandler.firstPointerId;
                    int secondId = gestureHandler.secondPointerId;
                    gestureHandler.reset();
                    gestureHandler.previousEvent = MotionEvent.obtain(event);
                    gestureHandler.firstPointerId = !gestureHandler.firstPointerRecent ? secondId : firstId;
                    gestureHandler.secondPointerId = event.getPointerId(event.getActionIndex());
                    gestureHandler.firstPointerRecent = false;
                    int firstIndex = event.findPointerIndex(gestureHandler.firstPointerId);
                    // If the kept pointer is missing from this event or is the new one, another
                    // pointer is picked so the two ids differ.
                    if (firstIndex < 0 || gestureHandler.firstPointerId == gestureHandler.secondPointerId) {
                        gestureHandler.firstPointerId = event.getPointerId(gestureHandler.findNewActiveIndex(event, gestureHandler.secondPointerId, -1));
                    }
                    gestureHandler.updateState(view, event);
                    ((GestureState) gestureHandler.listener).onGestureUpdate(view, gestureHandler);
                    gestureHandler.inProgress = true;
                }
            } else if (actionMasked == MotionEvent.ACTION_DOWN) {
                gestureHandler.firstPointerId = event.getPointerId(0);
                gestureHandler.firstPointerRecent = true;
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                gestureHandler.reset();
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                // The earlier copy is recycled before it is replaced; obtain makes a copy because
                // the system reuses the event it passes in.
                MotionEvent motionEvent = gestureHandler.previousEvent;
                if (motionEvent != null) {
                    motionEvent.recycle();
                }
                gestureHandler.previousEvent = MotionEvent.obtain(event);
                int actionIndex = event.getActionIndex();
                int firstIndex = event.findPointerIndex(gestureHandler.firstPointerId);
                int secondId = gestureHandler.secondPointerId = event.getPointerId(actionIndex);
                if (firstIndex < 0 || firstIndex == actionIndex) {
                    gestureHandler.firstPointerId = event.getPointerId(gestureHandler.findNewActiveIndex(event, secondId, -1));
                }
                gestureHandler.firstPointerRecent = false;
                gestureHandler.updateState(view, event);
                ((GestureState) gestureHandler.listener).onGestureUpdate(view, gestureHandler);
                gestureHandler.inProgress = true;
            }
        }
        action = event.getAction();
        // One-finger drag: actions other than DOWN, UP, MOVE, CANCEL and POINTER_UP return without
        // changing the active pointer.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP) {
                pointerId = -1;
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                int pointerIndex = event.findPointerIndex(this.activePointerId);
                if (pointerIndex != -1) {
                    float newX = event.getX(pointerIndex);
                    float newY = event.getY(pointerIndex);
                    // lastX and lastY are not updated while dragging. The touch point is in the
                    // view's own space, so once the view follows the finger it maps back to the
                    // anchor, and the delta from the anchor is what remains to move.
                    if (!this.gestureDetector.inProgress) {
                        translateView(view, newX - this.lastX, newY - this.lastY);
                        return true;
                    }
                }
                return true;
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                this.activePointerId = -1;
                return true;
            } else if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                return true;
            } else {
                // The pointer index sits in the action's high bits: action 0x0106 is POINTER_UP
                // for index 1.
                int upIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(upIndex) != this.activePointerId) {
                    return true;
                }
                int newIndex;
                // When the active pointer lifts, dragging moves to the other of the first two
                // indices and is re-anchored at its position so the view does not jump; index 0
                // lifting hands over to index 1.
                if (upIndex == 0) {
                    newIndex = 1;
                } else {
                    newIndex = 0;
                }
                this.lastX = event.getX(newIndex);
                this.lastY = event.getY(newIndex);
                pointerId = event.getPointerId(newIndex);
            }
        } else {
            this.lastX = event.getX();
            this.lastY = event.getY();
            pointerId = event.getPointerId(0);
        }
        this.activePointerId = pointerId;
        return true;
    }
}
