/*
 * Compresses and decompresses whole byte arrays in memory with the JDK's GZIP streams, copying
 * through a 4096-byte buffer. Both methods close each stream they opened in a finally block and
 * discard errors from close. Only failures from reading, writing or parsing reach the caller as
 * IOException.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayInputStream input = null;
        ByteArrayOutputStream output = null;
        GZIPOutputStream gzipOutput = null;
        try {
            input = new ByteArrayInputStream(data);
            output = new ByteArrayOutputStream();
            gzipOutput = new GZIPOutputStream(output);
            byte[] buffer = new byte[0x1000];
            while(true) {
                int read = input.read(buffer);
                if(read == -1) {
                    break;
                }
                gzipOutput.write(buffer, 0, read);
            }
            // finish writes the remaining deflated data and the GZIP trailer into output. The
            // bytes are taken on the next line, before the finally block closes anything, so
            // without finish the result would lack its end. Empty input still yields a complete
            // header and trailer.
            gzipOutput.flush();
            gzipOutput.finish();
            return output.toByteArray();
        }
        finally {
            if(input != null) {
                try {
                    input.close();
                }
                catch(Exception ignored) {
                }
            }
            if(output != null) {
                try {
                    output.close();
                }
                catch(Exception ignored) {
                }
            }
            if(gzipOutput != null) {
                try {
                    gzipOutput.close();
                }
                catch(Exception ignored) {
                }
            }
        }
    }

    public static byte[] gunzip(byte[] data) throws IOException {
        ByteArrayOutputStream output = null;
        GZIPInputStream gzipInput = null;
        ByteArrayInputStream input = null;
        try {
            input = new ByteArrayInputStream(data);
            // The GZIPInputStream constructor reads the header at once, so empty or non-GZIP input
            // fails here with an IOException before any output exists.
            gzipInput = new GZIPInputStream(input);
            byte[] buffer = new byte[0x1000];
            output = new ByteArrayOutputStream();
            while(true) {
                int read = gzipInput.read(buffer, 0, 0x1000);
                if(read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
            return output.toByteArray();
        }
        finally {
            if(output != null) {
                try {
                    output.close();
                }
                catch(Exception ignored) {
                }
            }
            if(gzipInput != null) {
                try {
                    gzipInput.close();
                }
                catch(Exception ignored) {
                }
            }
            if(input != null) {
                try {
                    input.close();
                }
                catch(Exception ignored) {
                }
            }
        }
    }
}
