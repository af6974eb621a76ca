package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers for the book store and uploads: recursive delete, folder creation, reading a text
 * file, names from (signed) URLs, and a content URI as a file.
 */
public class FileUtils {

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }

    public static boolean deleteDir(File dir) {
        return delete(dir);
    }

    /** Creates the folder and its parents; true when it exists afterwards. */
    public static boolean createDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /** The URL without its query or fragment, e.g. a signed CDN URL's plain form. */
    public static String getRealUrl(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The last path segment of a URL or path, without query: ".../12/book.zip?sign=x" → "book.zip". */
    public static String getFileName(String url) {
        String real = getRealUrl(url);
        return real.substring(real.lastIndexOf('/') + 1);
    }

    /** The whole file as UTF-8 text. */
    public static String readFile(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public static File getFileByUri(Context context, String uri) {
        return UriFileUtil.getFileFromUri(context, uri);
    }

    public static File fileFromUri(Context context, String uri) {
        return UriFileUtil.getFileFromUri(context, uri);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
