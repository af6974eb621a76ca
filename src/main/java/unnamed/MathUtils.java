/*
 * Small numeric helpers: Euclidean distance for float or int points, rounding half away from zero,
 * and an int array sum.
 */
package unnamed;

public final class MathUtils {
    public static float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    public static float distance(int x1, int y1, int x2, int y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float)Math.sqrt(dx * dx + dy * dy);
    }

    public static int round(float value) {
        // A cast truncates toward zero, so 0.5 is added or subtracted by sign: 2.5 gives 3, -2.5
        // gives -3, and ±0.4 gives 0. NaN fails both tests and gives 0.
        return value < 0.0f ? value <= -0.5f ? ((int)(value - 0.5f)) : 0 : value >= 0.5f ? ((int)(value + 0.5f)) : 0;
    }

    public static int sum(int[] values) {
        int total = 0;
        for(int i = 0; i < values.length; ++i) {
            total += values[i];
        }
        return total;
    }
}
