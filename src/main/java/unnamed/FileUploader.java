package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.bramebex.readers.api.OssKeyEntity;
import com.ixrevel.http_lib.Data;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Response;

/**
 * Uploads local files (recorded or picked videos, answer files) to the backend's storage: the
 * upload target comes from oss/info, each file goes there under defaultPath/<random name>, and the
 * URL the storage answers with is the file's URL. Uploads run one after another off the main
 * thread; the callback is called on the main thread.
 */
public class FileUploader {
    private static FileUploader instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallback {
        /** One file uploaded: its URL. */
        default void onResult(String url) {
            onResult(Collections.singletonMap(url, url));
        }

        /** Files uploaded: each local path with its URL. A callback of one file gets that file's URL. */
        default void onResult(Map<String, String> resultMap) {
            onResult(resultMap.isEmpty() ? null : resultMap.values().iterator().next());
        }

        void onError(String error);
    }

    public static synchronized FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    public void uploadFile(String path, UploadCallback callback) {
        uploadFiles(Collections.singletonList(path), callback);
    }

    public void uploadFiles(List<String> paths, UploadCallback callback) {
        executor.execute(() -> {
            Map<String, String> urls = new LinkedHashMap<>();
            try {
                OssKeyEntity target = ossKey(paths.isEmpty() ? "" : paths.get(0));
                for (String path : paths) {
                    File file = new File(path);
                    if (!file.isFile()) {
                        throw new IOException("no file " + path);
                    }
                    String name = file.getName();
                    int dot = name.lastIndexOf('.');
                    String dir = target.getDefaultPath() == null ? "" : target.getDefaultPath();
                    String objectName = (dir.isEmpty() || dir.endsWith("/") ? dir : dir + "/")
                            + UUID.randomUUID().toString().replace("-", "") + (dot < 0 ? "" : name.substring(dot));
                    urls.put(path, HttpDownloader.getInstance().upload(target.getEndpoint(), objectName, file));
                }
            } catch (IOException | RuntimeException e) {
                String message = e.getMessage();
                mainHandler.post(() -> callback.onError(message));
                return;
            }
            mainHandler.post(() -> callback.onResult(urls));
        });
    }

    /** The upload target for files of the first path's type (its extension). */
    private OssKeyEntity ossKey(String firstPath) throws IOException {
        int dot = firstPath.lastIndexOf('.');
        Response<Data<OssKeyEntity>> response =
                Repository.getInstance().getOssKey(dot < 0 ? "" : firstPath.substring(dot + 1)).execute();
        Data<OssKeyEntity> body = response.body();
        if (!response.isSuccessful() || body == null || body.getData() == null) {
            throw new IOException("no upload target: HTTP " + response.code());
        }
        return body.getData();
    }
}
