/*
 * Turns two-finger touch streams into rotation callbacks. A second pointer going down records the
 * starting angle. Move events then update the angle and the midpoint focus, begin the gesture once
 * the angle has moved far enough, and report each change to the listener. Dropping to one pointer,
 * or a down, up or cancel, ends it. Only pointers 0 and 1 are measured, so extra fingers are
 * ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

public class RotationGestureDetector {
    public final RotationListener listener;
    public float startAngle;
    public float currentAngle;
    public float previousAngle;
    public float focusY;
    public float focusX;
    public boolean started;
    public boolean inProgress;

    public RotationGestureDetector(Context context, RotationListener listener) {
        this.listener = listener;
    }

    public final void stop() {
        if(!this.inProgress) {
            return;
        }
        this.inProgress = false;
        if(this.started) {
            this.listener.onRotationEnd(this);
            this.started = false;
        }
    }

    public final float calculateAngle(MotionEvent event) {
        // atan2 gives the angle of the line from pointer 0 to pointer 1, in degrees between -180
        // and 180. A turn across that edge, such as 179 to -179, gives a delta of -358.
        double angle = Math.atan2(((double)(event.getY(1) - event.getY(0))), ((double)(event.getX(1) - event.getX(0))));
        return (float)Math.toDegrees(angle);
    }

    public float getFocusX() {
        return this.focusX;
    }

    public float getFocusY() {
        return this.focusY;
    }

    public float getDeltaAngle() {
        return this.currentAngle - this.previousAngle;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getActionMasked()) {
            // Cancel, down and up end any gesture in progress.
            case 3: 
            case 0: 
            case 1: {
                this.stop();
                return true;
            }
            case 2: {
                // Once the listener has declined onRotationBegin, the gesture stays in progress
                // but unstarted, so later moves are ignored until stop.
                if(event.getPointerCount() < 2 || this.inProgress && !this.started) {
                    return true;
                }
                this.currentAngle = this.calculateAngle(event);
                this.focusX = (event.getX(1) + event.getX(0)) * 0.5f;
                this.focusY = (event.getY(1) + event.getY(0)) * 0.5f;
                boolean wasInProgress = this.inProgress;
                // On the move that begins the gesture, wasInProgress is still false, so onRotation
                // is skipped and previousAngle is set; the first reported delta comes from the
                // next move.
                this.startRotation();
                // Keep the previous angle as reference when the listener did not consume the rotation.
                if(wasInProgress && !this.isRotating()) {
                    return true;
                }
                this.previousAngle = this.currentAngle;
                return true;
            }
            case 5: {
                // The count includes the pointer going down, so 2 means the second finger just
                // touched; resetting all three angles makes the threshold and deltas count from
                // here.
                if(event.getPointerCount() == 2) {
                    float angle = this.calculateAngle(event);
                    this.previousAngle = angle;
                    this.currentAngle = angle;
                    this.startAngle = angle;
                }
                return true;
            }
            case 6: {
                // The count includes the pointer being lifted, so one finger remains and the
                // gesture ends.
                if(event.getPointerCount() == 2) {
                    this.stop();
                }
                return true;
            }
            default: {
                return true;
            }
        }
    }

    public final boolean isRotating() {
        return this.inProgress && this.started ? this.listener.onRotation(this) : false;
    }

    public final void startRotation() {
        // Rotation starts once the angle has moved at least 5 degrees from the start.
        if(!this.inProgress && !(Math.abs(this.startAngle - this.currentAngle) < 5.0f)) {
            this.inProgress = true;
            this.started = this.listener.onRotationBegin(this);
        }
    }

    public interface RotationListener {
        boolean onRotationBegin(RotationGestureDetector detector);

        void onRotationEnd(RotationGestureDetector detector);

        boolean onRotation(RotationGestureDetector detector);
    }
}
