/*
 * Pairs a k value with an int index, both fixed at construction, so that together they can be
 * passed as one ImageSource.Item.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ImageProxyBridge implements ImageSource.Item {
    public ImageProxyBridge(androidx.camera.core.k image, int index) {
        this.image = image;
        this.index = index;
    }

    public final androidx.camera.core.k image;
    public final int index;
}
