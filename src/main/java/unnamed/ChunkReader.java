package unnamed;

import android.text.TextUtils;

import java.io.IOException;

/**
 * Base class for chunks read from a ChunkStream. Subclasses override readBody, and readChunk then
 * enforces chunkLength.
 */
public class ChunkReader {
    public int checksum;
    public int chunkLength;
    public int offset;
    public int limit;
    public ChunkReader(){
        super();
    }

    /**
     * Packs a four-character code into a 32-bit integer.
     *
     * @param text A FourCC string.
     * @return A 32bit integer to represent the FourCC text.
     */
    public static int fourCc(String text) {
        // Only strings of exactly four characters are packed. Each character keeps its low 8 bits,
        // and the first character goes in the lowest byte, so "IDAT" packs to 0x54414449.
        if (!TextUtils.isEmpty(text) && text.length() == 4) {
            return (text.charAt(0) & 0xff)
                    | (text.charAt(1) & 0xff) << 8
                    | (text.charAt(2) & 0xff) << 16
                    | (text.charAt(3) & 0xff) << 24;
        }
        // Null, empty or wrong-length input returns this fixed constant.
        return -1159790593;
    }

    /**
     * Read chunk.
     *
     * @param stream Source stream.
     */
    public void readChunk(final ChunkStream stream) throws IOException {
        // Bytes consumed are measured as the drop in available(), so the stream must report the
        // bytes it has left.
        final int available = stream.available();
        readBody(stream);
        int readSize = available - stream.available();
        if (readSize > chunkLength) {
            throw new IOException("Out of chunk area");
        } else if (readSize < chunkLength) {
            // Skips the body bytes that were not read, so the stream stops at the chunk boundary.
            stream.skip(chunkLength - readSize);
        }
    }

    /**
     * Read raw data body of the content.
     *
     * @param stream Source stream.
     */
    public void readBody(ChunkStream stream) throws IOException {
    }
}
