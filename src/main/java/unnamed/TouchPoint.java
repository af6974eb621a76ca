package unnamed;

/**
 * A point of a page-turn gesture or curve, in view pixels.
 */
public class TouchPoint {
    public float x;
    public float y;

    public TouchPoint() {
    }

    public TouchPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
