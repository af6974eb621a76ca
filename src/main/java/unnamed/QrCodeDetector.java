/*
 * Finds and samples a QR code's module grid in a ck image. detect takes an optional result-point
 * callback from the hints, runs FinderPatternFinder, and passes its three lb2 values to
 * processFinderPatternInfo. That step estimates module size from pixel runs between the points,
 * derives a dimension equal to 1 mod 4, looks up py2 for it and, when py2.d() has entries,
 * searches ever larger regions for an alignment point. The points feed createTransform, and
 * sampleGrid reads a dimension × dimension ck through hx0. The callback field is shared with the
 * alignment search, so processFinderPatternInfo sees whatever the last detect stored.
 */
package unnamed;

import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.qrcode.detector.FinderPatternFinder;

import java.util.Map;

public class QrCodeDetector {

    public final ck image;
    /**
     * Set by each detect call (null when hints are null or lack NEED_RESULT_POINT_CALLBACK) and
     * passed to both FinderPatternFinder and e7.
     */
    public mb2 resultPointCallback;

    public QrCodeDetector(ck image) {
        this.image = image;
    }

    /**
     * Averages the two ae1.c counts with integer division, adds 7, then forces the result to 1 mod
     * 4: remainder 0 goes up one, 2 goes down one, 3 is rejected. Example: 22 and 25 give 47/2 =
     * 23, plus 7 is 30; 30 & 3 = 2, so 29 is returned.
     */
    public static int computeDimension(lb2 topLeft, lb2 topRight,
                                       lb2 bottomLeft, float moduleSize) throws NotFoundException {
        int tltrCentersDimension = ae1.c(lb2.b(topLeft, topRight) / moduleSize);
        int tlblCentersDimension = ae1.c(lb2.b(topLeft, bottomLeft) / moduleSize);
        int dimension = ((tltrCentersDimension + tlblCentersDimension) / 2) + 7;
        switch (dimension & 0x03) {
            case 0:
                dimension++;
                break;
            case 2:
                dimension--;
                break;
            case 3:
                throw NotFoundException.a();
        }
        return dimension;
    }

    /**
     * Creates a transform implementation for the given QR code geometry
     */
    public static cy1 createTransform(lb2 topLeft,
                                      lb2 topRight,
                                      lb2 bottomLeft,
                                      lb2 alignmentPattern,
                                      int dimension) {
        // For dimension 29 this is 25.5; with an alignment point the bottom-right grid position
        // moves three further in, to 22.5.
        float dimMinusThree = dimension - 3.5f;
        float bottomRightX;
        float bottomRightY;
        float sourceBottomRightX;
        float sourceBottomRightY;
        if (alignmentPattern != null) {
            bottomRightX = alignmentPattern.c();
            bottomRightY = alignmentPattern.d();
            sourceBottomRightX = sourceBottomRightY = dimMinusThree - 3.0f;
        } else {
            // Without an alignment point the fourth image point completes a parallelogram: with
            // (10,10), (90,12) and (8,88) for topLeft, topRight and bottomLeft it is (88,90).
            bottomRightX = (topRight.c() - topLeft.c()) + bottomLeft.c();
            bottomRightY = (topRight.d() - topLeft.d()) + bottomLeft.d();
            sourceBottomRightX = sourceBottomRightY = dimMinusThree;
        }
        // The first eight arguments are grid positions and the last eight image values, both in
        // the order topLeft, topRight, bottom-right, bottomLeft.
        return cy1.b(
                3.5f,
                3.5f,
                dimMinusThree,
                3.5f,
                sourceBottomRightX,
                sourceBottomRightY,
                3.5f,
                dimMinusThree,
                topLeft.c(),
                topLeft.d(),
                topRight.c(),
                topRight.d(),
                bottomRightX,
                bottomRightY,
                bottomLeft.c(),
                bottomLeft.d());
    }

    public static ck sampleGrid(ck image,
                                cy1 transform,
                                int dimension) throws NotFoundException {

        hx0 sampler = hx0.b();
        // Dimension is passed as both sizes, so the sampled ck is square.
        return sampler.d(image, dimension, dimension, transform);
    }

    public final float calculateModuleSize(lb2 topLeft,
                                           lb2 topRight,
                                           lb2 bottomLeft) {
        return (calculateModuleSizeBothWays(topLeft, topRight) + calculateModuleSizeBothWays(topLeft, bottomLeft)) / 2.0f;
    }

    /**
     * Each one-way run is taken to span 7 modules, so two runs are summed and divided by 14: 70
     * and 74 give about 10.29. If one way is NaN the other alone is divided by 7, e.g. 70 gives
     * 10.
     */
    public final float calculateModuleSizeBothWays(lb2 from, lb2 to) {
        float oneWayEstimate = calculateModuleSizeOneWay((int) from.c(), (int) from.d(), (int) to.c(), (int) to.d());
        float inverseOneWayEstimate = calculateModuleSizeOneWay((int) to.c(), (int) to.d(), (int) from.c(), (int) from.d());
        if (Float.isNaN(oneWayEstimate)) {
            return inverseOneWayEstimate / 7.0f;
        }
        if (Float.isNaN(inverseOneWayEstimate)) {
            return oneWayEstimate / 7.0f;
        }
        return (oneWayEstimate + inverseOneWayEstimate) / 14.0f;
    }

    public final oe0 detect(Map<DecodeHintType, ?> hints) throws NotFoundException, FormatException {
        resultPointCallback = hints == null ? null : (mb2) hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
        FinderPatternFinder finder = new FinderPatternFinder(image, resultPointCallback);
        // The lr0 result supplies the points as b() topLeft, c() topRight and a() bottomLeft.
        lr0 info = finder.g(hints);
        return processFinderPatternInfo(info);
    }

    public final oe0 processFinderPatternInfo(lr0 info) throws NotFoundException, FormatException {
        lb2 topLeft = info.b();
        lb2 topRight = info.c();
        lb2 bottomLeft = info.a();

        float moduleSize = calculateModuleSize(topLeft, topRight, bottomLeft);
        // Less than one pixel per module is rejected before any dimension is derived.
        if (moduleSize < 1.0f) {
            throw NotFoundException.a();
        }
        int dimension = computeDimension(topLeft, topRight, bottomLeft, moduleSize);
        py2 version = py2.g(dimension);
        // For py2.e() of 25 this gives 18, the count used to scale the alignment estimate.
        int modulesBetweenFPCenters = version.e() - 7;

        d7 alignmentPattern = null;
        // Only when py2.d() is non-empty is an alignment search tried; otherwise alignmentPattern
        // stays null.
        if (version.d().length > 0) {
            // For 18 this is 1 − 3/18 ≈ 0.833; with the points (10,10), (90,12), (8,88) the
            // estimate is about (75,76).
            float correctionToTopLeft = 1.0f - (3.0f / (float) modulesBetweenFPCenters);
            int estAlignmentX = (int) (topLeft.c() + correctionToTopLeft * (topRight.c() - topLeft.c() + bottomLeft.c() - topLeft.c()));
            int estAlignmentY = (int) (topLeft.d() + correctionToTopLeft * (topRight.d() - topLeft.d() + bottomLeft.d() - topLeft.d()));
            // i runs 4, 8, 16: three tries with a doubling allowance; the first hit ends the loop,
            // and if all three throw the parallelogram corner is used instead.
            for (int i = 4; i <= 16; i <<= 1) {
                try {
                    alignmentPattern = findAlignmentInRegion(moduleSize, estAlignmentX, estAlignmentY, (float) i);
                    break;
                } catch (NotFoundException re) {
                    // try next round
                }
            }
        }
        cy1 transform = createTransform(topLeft, topRight, bottomLeft, alignmentPattern, dimension);
        ck bits = sampleGrid(image, transform, dimension);

        lb2[] points;
        if (alignmentPattern == null) {
            // Point order is bottomLeft, topLeft, topRight, with the alignment point appended when
            // found.
            points = new lb2[]{bottomLeft, topLeft, topRight};
        } else {
            points = new lb2[]{bottomLeft, topLeft, topRight, alignmentPattern};
        }
        return new oe0(bits, points);
    }

    public final d7 findAlignmentInRegion(float overallEstModuleSize, int estAlignmentX,
                                          int estAlignmentY, float allowanceFactor) throws NotFoundException {
        // Example: module size 10 and factor 4 give 40, so an estimate of x = 30 yields a span
        // from 0 to 70.
        int allowance = (int) (allowanceFactor * overallEstModuleSize);
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        int alignmentAreaRightX = Math.min(image.k() - 1, estAlignmentX + allowance);
        // A span cut by the image edge to under three module sizes is rejected; k() bounds x and
        // h() bounds y.
        if (alignmentAreaRightX - alignmentAreaLeftX < overallEstModuleSize * 3) {
            throw NotFoundException.a();
        }
        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int alignmentAreaBottomY = Math.min(image.h() - 1, estAlignmentY + allowance);
        if (alignmentAreaBottomY - alignmentAreaTopY < overallEstModuleSize * 3) {
            throw NotFoundException.a();
        }

        e7 alignmentFinder = new e7(image, alignmentAreaLeftX, alignmentAreaTopY, alignmentAreaRightX - alignmentAreaLeftX, alignmentAreaBottomY - alignmentAreaTopY, overallEstModuleSize, resultPointCallback);
        return alignmentFinder.c();
    }

    /**
     * Walks a straight pixel line from start to end with an integer error term; steep lines swap
     * axes so x always advances one pixel per step, and realX and realY swap back for image.e.
     */
    public final float sizeOfBlackWhiteBlackRun(int fromX, int fromY, int toX, int toY) {
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }

        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Each step adds dy; once the error turns positive, y moves one step and dx is taken back.
        int error = -dx / 2;
        int xstep = fromX < toX ? 1 : -1;
        int ystep = fromY < toY ? 1 : -1;

        int state = 0;
        int xLimit = toX + xstep;
        for (int x = fromX, y = fromY; x != xLimit; x += xstep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;

            // Parsed as (state == 1) == image.e(...): state 0 ends at the first pixel where e() is
            // false, state 1 at the next true one, and state 2 at the next false one, which
            // returns.
            if (state == 1 == image.e(realX, realY)) {
                if (state == 2) {
                    return ae1.b(x, y, fromX, fromY);
                }
                state++;
            }

            error += dy;
            if (error > 0) {
                if (y == toY) {
                    // Stops once y would move past toY.
                    break;
                }
                y += ystep;
                error -= dx;
            }
        }
        // Reaching the end while in state 2 measures to one step past the end point.
        if (state == 2) {
            return ae1.b(toX + xstep, toY, fromX, fromY);
        }

        // Fewer than three changes give NaN, which callers treat as a missing estimate.
        return Float.NaN;
    }

    public final float calculateModuleSizeOneWay(int fromX, int fromY, int toX, int toY) {
        // A NaN from either run makes the whole result NaN.
        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);

        // Mirror the end point through the start point, clipped to the image bounds
        float scale;
        int otherToX = fromX - (toX - fromX);
        if (otherToX < 0) {
            // Example: fromX 10 and toX 60 mirror to −40, so scale = 10/50 = 0.2 and x is clipped
            // to 0.
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= image.k()) {
            scale = (float) (image.k() - 1 - fromX) / (otherToX - fromX);
            otherToX = image.k() - 1;
        } else {
            scale = 1.0f;
        }
        // y is shrunk by the same scale to keep the mirrored direction: fromY 20 and toY 70 give
        // 20 − 50 × 0.2 = 10.
        int otherToY = (int) (fromY - (toY - fromY) * scale);

        float scaleY;
        if (otherToY < 0) {
            scaleY = (float) fromY / (fromY - otherToY);
            otherToY = 0;
        } else if (otherToY >= image.h()) {
            scaleY = (float) (image.h() - 1 - fromY) / (otherToY - fromY);
            otherToY = image.h() - 1;
        } else {
            scaleY = 1.0f;
        }
        // After y is clipped, x is shrunk by scaleY so the clipped point stays on the same line.
        otherToX = (int) (fromX + (otherToX - fromX) * scaleY);

        // Both runs start at (fromX, fromY); 1 is taken off their sum.
        return result + sizeOfBlackWhiteBlackRun(fromX, fromY, otherToX, otherToY) - 1.0f;
    }

}
