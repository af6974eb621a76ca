/*
 * Glide-style transformation that rounds a bitmap's corners by a fixed positive radius, handing
 * the drawing to BitmapRoundingUtils. Equality, hash and disk cache key depend only on the radius,
 * so instances with the same radius are interchangeable for caching.
 */
package unnamed;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class RoundedCornersTransform extends BitmapTransformBase {
    /**
     * The ID string, encoded with the cache-key charset, prefixes the disk cache key.
     */
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.RoundedCorners".getBytes(CacheKey.CHARSET);
    public final int roundingRadius;

    public RoundedCornersTransform(int roundingRadius) {
        RuntimeDebugTools.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RoundedCornersTransform) {
            return this.roundingRadius == ((RoundedCornersTransform) obj).roundingRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return HashUtils.combineHash(-569625254, HashUtils.hash(this.roundingRadius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, so a radius of 16 appends 00 00 00 10.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.roundingRadius).array());
    }

    /**
     * The target width and height are ignored; only the radius shapes the output.
     */
    @Override
    public Bitmap transform(BitmapStore bitmapStore, Bitmap bitmap, int width, int height) {
        return BitmapRoundingUtils.roundCorners(bitmapStore, bitmap, this.roundingRadius);
    }
}
