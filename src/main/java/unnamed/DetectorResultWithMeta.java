package unnamed;

/**
 * Adds a mirrored flag, width, height and rotation to the bits and points held by DetectorResult. All are
 * fixed at construction.
 */
public final class DetectorResultWithMeta extends com.google.zxing.common.DetectorResult {
    public final boolean mirrored;
    public final int width;
    public final int height;
    public final int rotation;

    public DetectorResultWithMeta(final com.google.zxing.common.BitMatrix bits,
                                  final com.google.zxing.ResultPoint[] points,
                                  final boolean mirrored,
                                  final int width,
                                  final int height,
                                  final int rotation) {
        super(bits, points);
        this.mirrored = mirrored;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
