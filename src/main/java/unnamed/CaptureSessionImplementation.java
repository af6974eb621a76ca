/*
 * Defines a capture session contract: callers set a v92 session callback and a Config of
 * parameters, build a SessionConfig from an ov template and three js1 flows, start single or
 * repeating captures that report through CaptureCallback, and stop them with stopRepeating,
 * abortCaptures or close.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.RequiresApi;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

@RequiresApi(21)
public interface CaptureSessionImplementation {

    void setSessionCallback(v92 sessionCallback);

    void setParameters(final Config parameters);

    int startCapture(final CaptureCallback callback);

    int startRepeating(final CaptureCallback callback);

    SessionConfig createSessionConfig(
            final ov template,
            final js1 imageCaptureProcessFlow,
            final js1 preCaptureFlow,
            final js1 captureFlow);

    void stopRepeating();

    void abortCaptures();

    void close();

    /**
     * Each callback has an empty default body, so an implementer overrides only the events it
     * needs; sequence ids and capture ids arrive as separate ints.
     */
    interface CaptureCallback {

        default void onCaptureSequenceCompleted(final int sequenceId) {
        }

        default void onCaptureSequenceAborted(final int sequenceId) {
        }

        default void onCaptureCancelled(final int sequenceId) {
        }

        default void onCaptureFailed(final int captureId) {
        }

        default void onCaptureStarted(
                final int captureId,
                final long timestamp) {
        }

        default void onCaptureTotalResult(
                final long imageCaptureTimestamp,
                final int tagBundleId,
                final Map<CaptureResult.Key, Object> result) {
        }
    }

    /**
     * By default no capture types are reported and getCaptureSequenceId returns -1.
     */
    default Set<Integer> getSupportedCaptureTypes(){
        return Collections.emptySet();
    }

    default int getCaptureSequenceId(final Config options, final CaptureCallback callback) {
        return -1;
    }
}
