// Stand-in for APNG4Android's ResourceStreamLoader (com.github.penfeizhou.android.animation.io), under the
// name this project's code imports it by: it names an animation in the app's resources. The animation
// itself is not decoded here: ApngDrawable shows the resource's first image as a still.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ApngResource {
    private final Context context;
    private final int resId;

    public ApngResource(Context context, int resId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.resId = resId;
    }

    /** The resource's image, or null when it is not a bitmap. */
    Bitmap decode() {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
