/*
 * Reports whether the running device needs a lens-facing workaround by matching the lower-cased
 * device model against two fixed lists. One list applies to every camera, and the other applies
 * only when the given camera faces the front.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraFacingQuirk implements androidx.camera.core.impl.Quirk {

    public static final List<String> excludedModels = Arrays.asList("itel w6004");
    public static final List<String> lensFacingCheckModels = Arrays.asList("sm-j700f", "sm-j710f");

    public static boolean hasLensFacingQuirk(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat characteristics) {
        // Lower-casing with Locale.US keeps the comparison with the lower-case list entries stable
        // under locales that have different case rules.
        boolean test =
                lensFacingCheckModels.contains(Build.MODEL.toLowerCase(Locale.US))
                        && characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_FRONT;

        boolean test1 = excludedModels.contains(Build.MODEL.toLowerCase(Locale.US));
        return test || test1;
    }
}
