package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views through Glide: a drawable resource, or a URL or local path.
 */
public class ImageLoader {
    public static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(Context context, int resId, ImageView view) {
        if (view != null) {
            Glide.with(context).load(resId).into(view);
        }
    }

    public void display(Context context, int resId, ImageView view) {
        load(context, resId, view);
    }

    public void load(String url, ImageView view) {
        if (view != null) {
            Glide.with(view).load(url).into(view);
        }
    }
}
