// Stand-in for SVGAPlayer 2.6's SVGAVideoEntity (com.opensource.svgaplayer): a parsed animation. The
// stand-in reads a placeholder format of its own instead of SVGA's zip of protobuf: a text file whose first
// line is "svga-placeholder", followed by "frames=<count>" and "fps=<frames per second>" lines, e.g.
//   svga-placeholder
//   frames=48
//   fps=24
package com.opensource.svgaplayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class SVGAVideoEntity {

    static final String MAGIC = "svga-placeholder";

    private final int frames;
    private final int fps;

    SVGAVideoEntity(int frames, int fps) {
        this.frames = frames;
        this.fps = fps;
    }

    int getFrames() {
        return frames;
    }

    int getFPS() {
        return fps;
    }

    /**
     * Whether the stream starts like a placeholder file (reads a few bytes of it).
     */
    static boolean isPlaceholder(InputStream in) throws IOException {
        byte[] magic = MAGIC.getBytes(StandardCharsets.US_ASCII);
        for (byte b : magic) {
            if (in.read() != b) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses a placeholder file.
     *
     * @throws IOException when it is not one, or lacks a positive frame count or rate
     */
    static SVGAVideoEntity read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String first = reader.readLine();
        if (first == null || !first.trim().equals(MAGIC)) {
            throw new IOException("not an svga placeholder");
        }
        int frames = 0;
        int fps = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            int eq = line.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            String value = line.substring(eq + 1).trim();
            try {
                if (key.equals("frames")) {
                    frames = Integer.parseInt(value);
                } else if (key.equals("fps")) {
                    fps = Integer.parseInt(value);
                }
            } catch (NumberFormatException e) {
                throw new IOException("bad " + key + ": " + value, e);
            }
        }
        if (frames <= 0 || fps <= 0) {
            throw new IOException("svga placeholder needs frames and fps above 0");
        }
        return new SVGAVideoEntity(frames, fps);
    }
}
