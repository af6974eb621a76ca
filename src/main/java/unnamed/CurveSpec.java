/*
 * Reads the comma-separated numbers between the description's first parentheses as evenly spaced
 * samples, builds a PiecewiseCurve from them, and answers value and slope queries from that
 * curve's first dimension.
 */
package unnamed;

import java.util.Arrays;

public class CurveSpec extends Curve {

    public PiecewiseCurve curve;

    public CurveSpec(String description) {
        this.description = description;
        double[] curveData = new double[description.length() / 2];
        int start = description.indexOf('(') + 1;
        int end = description.indexOf(',', start);
        int n = 0;

        // Each comma ends one number; the last number is ended by the closing parenthesis, which
        // is read after the loop.
        while (end != -1) {
            String s = description.substring(start, end).trim();
            curveData[n++] = Double.parseDouble(s);
            start = end + 1;
            end = description.indexOf(',', start);
        }
        end = description.indexOf(')', start);
        String s = description.substring(start, end).trim();
        curveData[n++] = Double.parseDouble(s);
        curve = buildCurve(Arrays.copyOf(curveData, n));
    }

    /**
     * Places the n+1 samples at positions i/n over 0..1 and repeats samples 1..n on both sides:
     * one unit right with values raised by 1, and shifted left with position and value both
     * lowered by 1+dx from sample i. For [0, 0.5, 1], n=2 and dx=0.5 give positions -1, -0.5, 0,
     * 0.5, 1, 1.5, 2 with equal values, so the curve extends past both ends.
     */
    public static PiecewiseCurve buildCurve(double[] curveData) {
        int nControlPoints = 3 * curveData.length - 2;
        double[][] controlPoints = new double[nControlPoints][1];
        double[] w = new double[nControlPoints];
        final int n = curveData.length - 1;
        double dx = 1 / (double) n;

        // The samples sit in the middle; shifted copies are placed before and after them.
        for (int i = 0; i < curveData.length; i++) {
            controlPoints[i + n][0] = curveData[i];
            w[i + n] = i * dx;
            if (i > 0) {
                controlPoints[i + n + n][0] = curveData[i] + 1;
                w[i + n + n] = i * dx + 1;
                controlPoints[i - 1][0] = curveData[i] - 1 - dx;
                w[i - 1] = i * dx + -1 - dx;
            }
        }
        PiecewiseCurve curve = new PiecewiseCurve(w, controlPoints);
        System.out.println(" 0 " + curve.getPos(0.0, 0));
        System.out.println(" 1 " + curve.getPos(1.0, 0));

        return curve;
    }

    @Override
    public double valueAt(double x) {
        return curve.getPos(x, 0);
    }

    @Override
    public double derivativeAt(double x) {
        return curve.getSlope(x, 0);
    }
}
