/*
 * Holds the IDAT four-character code packed by fourCc; chunk reading is inherited unchanged.
 */
package unnamed;

public class ImageDataChunk extends ChunkReader {
    public static final int imageDataType = fourCc("IDAT");
}
