/*
 * Reads a channel string appended to the end of a file. The file ends with the channel bytes, then
 * a two-byte little-endian length, then the fixed magic bytes, and the reader seeks backward from
 * the end through them.
 */
package unnamed;

import java.io.DataInput;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ZipCommentReader {

    public static boolean matchesMagic(byte[] buf) {
        // A length mismatch fails before any byte comparison, so a shorter buffer can't be indexed
        // past its end.
        if (buf.length != ZipConstants.magic.length) {
            return false;
        }

        for (int i = 0; i < ZipConstants.magic.length; i++) {
            if (buf[i] != ZipConstants.magic[i]) {
                return false;
            }
        }

        return true;
    }

    public static short readLittleEndianShort(DataInput in) throws IOException {
        byte[] tmp = new byte[2];
        in.readFully(tmp);
        // Bytes 0x05 0x00 read as 5 in little-endian order.
        return ByteBuffer.wrap(tmp).order(ByteOrder.LITTLE_ENDIAN).getShort(0);
    }

    // 根据多渠道apk文件获取渠道ID
    public static String readChannel(File file) throws Exception {
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "r");
            byte[] magic = new byte[ZipConstants.magic.length];
            long rfLenth = rf.length();
            rf.seek(rfLenth - magic.length);

            // see if field contains a valid "magic" value
            rf.readFully(magic);
            //检查标记信息是否匹配 没有匹配就说明不是多渠道打包apk
            if (!matchesMagic(magic)) {
                throw new Exception("zip v1 magic not found");
            }
            // 标记前的2字节是渠道信息的长度
            rf.seek(rfLenth - magic.length - 2);
            short characterLength = readLittleEndianShort(rf);
            // The length is a signed short, so values above 32767 come out negative and are
            // rejected along with zero.
            if (characterLength <= 0) {
                throw new Exception("zip channel info not found");
            }
            // 渠道信息位于长度字段之前
            rf.seek(rfLenth - magic.length - 2 - characterLength);
            byte[] tmp = new byte[characterLength];
            rf.readFully(tmp);
            // Decoded as UTF-8 and trimmed, so surrounding whitespace is not part of the channel.
            String data = new String(tmp, "UTF-8");
            return data.trim();
        } finally {
            // The file is closed both on success and when any exception is thrown.
            if (rf != null) {
                rf.close();
            }
        }

    }
}
