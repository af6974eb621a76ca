/*
 * Holds ten fixed video profile values and exposes them through ql0.c's single-letter accessors.
 * Equality accepts any ql0.c and compares all ten values through those accessors, so an nh can
 * equal another implementation holding the same values. hashCode folds the same ten fields,
 * keeping equal objects at equal hashes.
 */
package unnamed;

public final class nh extends ql0.c {
    public final int codec;
    public final String mediaType;
    public final int bitrate;
    public final int frameRate;
    public final int width;
    public final int height;
    public final int profile;
    public final int bitDepth;
    public final int chromaSubsampling;
    public final int hdrFormat;

    public nh(int codec, String mediaType, int bitrate, int frameRate, int width, int height, int profile,
              int bitDepth, int chromaSubsampling, int hdrFormat) {
        this.codec = codec;
        // mediaType is the only reference field; equals and hashCode call its methods, so null is
        // refused here.
        if (mediaType == null) {
            throw new NullPointerException("Null mediaType");
        }
        this.mediaType = mediaType;
        this.bitrate = bitrate;
        this.frameRate = frameRate;
        this.width = width;
        this.height = height;
        this.profile = profile;
        this.bitDepth = bitDepth;
        this.chromaSubsampling = chromaSubsampling;
        this.hdrFormat = hdrFormat;
    }

    @Override
    public int b() {
        return bitDepth;
    }

    @Override
    public int c() {
        return bitrate;
    }

    @Override
    public int d() {
        return chromaSubsampling;
    }

    @Override
    public int e() {
        return codec;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accessor map: e codec, i mediaType, c bitrate, f frameRate, k width, h height, j
        // profile, b bitDepth, d chromaSubsampling, g hdrFormat.
        if (o instanceof ql0.c) {
            ql0.c other = (ql0.c) o;
            return codec == other.e()
                    && mediaType.equals(other.i())
                    && bitrate == other.c()
                    && frameRate == other.f()
                    && width == other.k()
                    && height == other.h()
                    && profile == other.j()
                    && bitDepth == other.b()
                    && chromaSubsampling == other.d()
                    && hdrFormat == other.g();
        }
        return false;
    }

    @Override
    public int f() {
        return frameRate;
    }

    @Override
    public int g() {
        return hdrFormat;
    }

    @Override
    public int h() {
        return height;
    }

    @Override
    public int hashCode() {
        // Starts from codec ^ 1000003, then for each later field multiplies by 1000003 and XORs it
        // in; int overflow wraps. Field order matches equals, and codec 0 starts at 1000003.
        return (((((((((codec ^ 1000003) * 1000003 ^ mediaType.hashCode()) * 1000003 ^ bitrate) * 1000003
                ^ frameRate) * 1000003 ^ width) * 1000003 ^ height) * 1000003 ^ profile) * 1000003
                ^ bitDepth) * 1000003 ^ chromaSubsampling) * 1000003 ^ hdrFormat;
    }

    @Override
    public String i() {
        return mediaType;
    }

    @Override
    public int j() {
        return profile;
    }

    @Override
    public int k() {
        return width;
    }

    @Override
    public String toString() {
        return "VideoProfileProxy{codec=" + codec + ", mediaType=" + mediaType + ", bitrate=" + bitrate
                + ", frameRate=" + frameRate + ", width=" + width + ", height=" + height + ", profile=" + profile
                + ", bitDepth=" + bitDepth + ", chromaSubsampling=" + chromaSubsampling
                + ", hdrFormat=" + hdrFormat + "}";
    }
}
