package unnamed;

import com.bramebex.readers.R;
import com.ixrevel.http_lib.HttpClient;

import java.io.File;
import java.io.IOException;

import okhttp3.Request;

/**
 * Holds the one HttpClient of the app: the ReaderApi of the backend whose base URL is the
 * net_base_url resource, and file downloads. Each backend request carries the account headers
 * token, accountId, childrenId and deviceType from ConfigManager.
 */
public class HttpDownloader {
    private static HttpDownloader instance;

    private final HttpClient client;
    private final ReaderApi api;

    private HttpDownloader() {
        client = new HttpClient(AppContextHolder.getContext().getString(R.string.net_base_url), chain -> {
            ConfigManager account = ConfigManager.getInstance();
            Request request = chain.request().newBuilder()
                    .header("token", account.getToken())
                    .header("accountId", account.getAccountId())
                    .header("childrenId", account.getChildrenId())
                    .header("deviceType", account.getDeviceType())
                    .build();
            return chain.proceed(request);
        });
        api = client.create(ReaderApi.class);
    }

    public static synchronized HttpDownloader getInstance() {
        if (instance == null) {
            instance = new HttpDownloader();
        }
        return instance;
    }

    public ReaderApi getApi() {
        return api;
    }

    public String upload(String uploadUrl, String name, File file) throws IOException {
        return client.upload(uploadUrl, name, file);
    }

    public void download(String url, String filePath, HttpClient.OnDownloadListener listener) {
        client.download(url, filePath, listener);
    }
}
