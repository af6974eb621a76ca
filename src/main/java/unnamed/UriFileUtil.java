/*
 * Resolves a URI string to a readable local File. getFileFromUri picks the path by scheme and, for
 * content URIs, copies the stream into cache/upload under a name from displayName. Empty input,
 * other schemes and any failure give null.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A recorded or picked media URI as a file that can be uploaded: a file URI or plain path is
 * used as it is; a content URI is copied into the cache under its display name.
 */
public class UriFileUtil {

    public static File getFileFromUri(Context context, String uriString) {
        if (TextUtils.isEmpty(uriString)) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = scheme == null ? uriString : uri.getPath();
            return path == null ? null : new File(path);
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "upload");
        if (!FileUtils.createDir(dir)) {
            return null;
        }
        // A later copy with the same display name overwrites the earlier one, since
        // FileOutputStream truncates the target.
        File target = new File(dir, displayName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            // Any open, read or write failure hands the partial target to FileUtils.delete and
            // returns null.
            FileUtils.delete(target);
            return null;
        }
    }

    private static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver()
                .query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                // getName drops directory parts, so a/b.mp4 gives b.mp4, keeping the copy inside
                // the upload directory.
                return new File(cursor.getString(0)).getName();
            }
        } catch (Exception ignored) {
        }
        // This fallback is used when the query fails or has no name; when the last segment is
        // empty too, the name is upload_ followed by the current milliseconds.
        String last = uri.getLastPathSegment();
        return TextUtils.isEmpty(last) ? "upload_" + System.currentTimeMillis() : new File(last).getName();
    }
}
