/*
 * Reports whether a camera's characteristics give the legacy hardware level, as a CameraX quirk
 * exposing one static check.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.RequiresApi;

@RequiresApi(21)
public class CameraLevelChecker implements androidx.camera.core.impl.Quirk {

    public static boolean isLegacyDevice(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat characteristicsReader) {
        Integer hardwareLevel = characteristicsReader.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // A missing hardware level counts as not legacy, and the null check keeps the Integer from
        // being unboxed while null.
        return hardwareLevel != null && hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }
}
