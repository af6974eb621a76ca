package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.File;
import java.io.InputStream;

/**
 * {@link ModelLoader} for {@link String Strings} representing file paths or Uris; the string is
 * turned into a {@link Uri} and handed to a Uri loader.
 *
 * @param <Data> The type of data that will be returned to a client.
 */
public class UriLoader<Data> implements ModelLoader<String, Data> {
  public final ModelLoader<Uri, Data> uriLoader;

  /**
   * The string model is only parsed here; all real loading goes through uriLoader.
   */
  public UriLoader(ModelLoader<Uri, Data> uriLoader) {
    this.uriLoader = uriLoader;
  }

  @Override
  public LoadData<Data> buildLoadData(String model, int width, int height,
                                      Options options) {
    // Returns null when the string gives no Uri or the delegate does not handle it, so callers
    // must treat null as "cannot load".
    Uri uri = parseUri(model);
    return uri != null && uriLoader.handles(uri)
            ? uriLoader.buildLoadData(uri, width, height, options) : null;
  }

  @Override
  public boolean handles(String model) {
    // We accept any string so we can try to parse it with Uri.parse in buildLoadData.
    return true;
  }

  /**
   * A leading '/' is taken as a file path without parsing, so "/a/b.png" becomes a file Uri.
   */
  public static Uri parseUri(String model) {
    // An empty string yields no Uri.
    if (TextUtils.isEmpty(model)) {
      // TextUtils.isEmpty is also true for null, so a null model returns null here too.
      return null;
    }
    Uri uri;
    if (model.charAt(0) == '/') {
      uri = fileUri(model);
    } else {
      uri = Uri.parse(model);
      // If the Uri has no scheme, assume the model is a file path.
      if (uri.getScheme() == null) {
        uri = fileUri(model);
      }
    }
    return uri;
  }

  public static Uri fileUri(String path) {
    return Uri.fromFile(new File(path));
  }

  /**
   * Loads an {@link InputStream} for a resource represented by an {@link String}.
   */
  public static class InputStreamFactory implements LoaderFactory<String, InputStream> {
    @Override
    public ModelLoader<String, InputStream> build(com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory) {
      // Each factory asks for a Uri loader with the same data type and wraps it, so only the model
      // type changes.
      return new UriLoader<>(multiFactory.build(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Loads {@link ParcelFileDescriptor} for a resource represented by a {@link String}.
   */
  public static class ParcelFileDescriptorFactory
          implements LoaderFactory<String, ParcelFileDescriptor> {
    @Override
    public ModelLoader<String, ParcelFileDescriptor> build(com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }

  /**
   * Loads {@link AssetFileDescriptor} for a resource represented by a {@link String}.
   */
  public static final class AssetFileDescriptorFactory
          implements LoaderFactory<String, AssetFileDescriptor> {

    @Override
    public ModelLoader<String, AssetFileDescriptor> build(com.bumptech.glide.load.model.MultiModelLoaderFactory multiFactory) {
      return new UriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
