package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.bramebex.readers.base.CdnKey;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.DataList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Signs media URLs for the CDN: a URL whose host is one of the backend's CDN domains (oss/queryKeys)
 * gets the query parameter auth_key = timestamp-rand-uid-md5("path-timestamp-rand-uid-key"). Other
 * URLs, and every URL until the keys have arrived, are returned unchanged. The keys are asked for
 * at the first call, and again after a failed request.
 */
public class UrlSigner {
    private static volatile List<CdnKey> keys;
    private static boolean loading;

    public static String sign(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        List<CdnKey> cdnKeys = keys;
        if (cdnKeys == null) {
            loadKeys();
            return url;
        }
        Uri uri = Uri.parse(url);
        for (CdnKey key : cdnKeys) {
            if (uri.getHost() != null && uri.getHost().equalsIgnoreCase(host(key.getCustomDomain()))
                    && !TextUtils.isEmpty(key.getCdnKey())) {
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String rand = UUID.randomUUID().toString().replace("-", "");
                String hash = UrlHasher.hash(uri.getPath() + "-" + timestamp + "-" + rand + "-0-" + key.getCdnKey());
                return uri.buildUpon().appendQueryParameter("auth_key", timestamp + "-" + rand + "-0-" + hash).build().toString();
            }
        }
        return url;
    }

    private static String host(String domain) {
        if (domain == null) {
            return "";
        }
        String host = domain.contains("://") ? Uri.parse(domain).getHost() : Uri.parse("http://" + domain).getHost();
        return host == null ? "" : host;
    }

    static synchronized void loadKeys() {
        if (loading) {
            return;
        }
        loading = true;
        Repository.getInstance().getCdnKeys().enqueue(new ApiCallback<DataList<CdnKey>>() {
            @Override
            public void onSuccess(DataList<CdnKey> data) {
                keys = data.getData() == null ? new ArrayList<>() : data.getData();
            }

            @Override
            public void onFailure(String msg) {
                synchronized (UrlSigner.class) {
                    loading = false;
                }
            }
        });
    }
}
