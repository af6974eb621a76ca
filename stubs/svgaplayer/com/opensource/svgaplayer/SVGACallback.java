// Stand-in for SVGAPlayer 2.6's SVGACallback (com.opensource.svgaplayer): what an SVGAImageView reports while
// it plays.
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    /**
     * The last loop ended (never called when looping forever).
     */
    void onFinished();

    /**
     * A loop ended and the next one begins.
     */
    void onRepeat();

    /**
     * A frame is shown; percentage is (frame + 1) / frames.
     */
    void onStep(int frame, double percentage);
}
