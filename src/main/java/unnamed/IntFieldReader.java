/*
 * Reads into field a, through parser.M, a four-byte value at header.d + i × header.g + 28,
 * big-endian when header.a.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntFieldReader extends wi0 {
    public IntFieldReader(zi0 parser, ui0 header, int i) throws IOException {
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.order(header.a ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        a = parser.M(allocate, header.d + i * header.g + 28L);
    }
}
