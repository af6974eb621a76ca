/*
 * Runs start-up requests through the shared Repository and publishes the results on LiveData for
 * the screens to observe. updateData gets the update check, selectData the chosen tags,
 * interestData pages of interest tags, and submitData the result of saving choices. Failures
 * publish null, or false for submitData. queryUserInfo writes straight to ConfigManager and
 * publishes nothing. interestPage carries the tag page between calls and wraps to page 1 when a
 * later page comes back empty.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bramebex.readers.base.UserInfo;
import com.bramebex.readers.entity.InterestBean;
import com.bramebex.readers.entity.UpdateBean;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;
import com.ixrevel.http_lib.DataList;

import java.util.ArrayList;
import java.util.List;

/**
 * The splash's start-up requests and the interest picker's tags.
 */
public class LaunchViewModel extends AndroidViewModel {
    /**
     * Each interest request asks for up to 20 tags per page.
     */
    private static final int INTEREST_PAGE_SIZE = 20;
    public MutableLiveData<UpdateBean> updateData = new MutableLiveData<>();
    public MutableLiveData<List<InterestBean>> interestData = new MutableLiveData<>();
    public MutableLiveData<List<InterestBean>> selectData = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitData = new MutableLiveData<>();
    private final Repository repository = Repository.getInstance();
    /**
     * The 1-based page of the last interest request; only loadInterests and the wrap in
     * requestInterests change it.
     */
    private int interestPage = 1;

    public LaunchViewModel(Application application) {
        super(application);
    }

    /**
     * Refreshes the stored test-account type of a logged-in user.
     */
    public void queryUserInfo() {
        // Without a login the request is skipped, and the stored type stays as it was.
        if (!ConfigManager.getInstance().isLoggedIn()) {
            return;
        }
        repository.getUserInfo().enqueue(new ApiCallback<Data<UserInfo>>() {
            @Override
            public void onSuccess(Data<UserInfo> data) {
                // A response without data leaves the stored test-account type unchanged.
                if (data.getData() != null) {
                    ConfigManager.getInstance().setTestAccountType(data.getData().getTestAccount());
                }
            }

            @Override
            public void onFailure(String msg) {
                // A failure is only logged, and no observer is told.
                AppLogger.d("LaunchViewModel", "queryUserInfo: " + msg);
            }
        });
    }

    /**
     * Fetches the CDN keys media URLs are signed with.
     */
    public void loadConfig() {
        UrlSigner.loadKeys();
    }

    public void updateInfo() {
        repository.checkUpdate().enqueue(new ApiCallback<Data<UpdateBean>>() {
            @Override
            public void onSuccess(Data<UpdateBean> data) {
                // A success without data publishes null, which looks the same to the observer as a
                // failure.
                updateData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                updateData.setValue(null);
            }
        });
    }

    /**
     * The tags the child has chosen (chooseType 1) among the backend's interest tags.
     */
    public void loadSelectedInterests() {
        repository.getInterests().enqueue(new ApiCallback<DataList<InterestBean>>() {
            @Override
            public void onSuccess(DataList<InterestBean> data) {
                List<InterestBean> selected = new ArrayList<>();
                if (data.getData() != null) {
                    for (InterestBean bean : data.getData()) {
                        // Only tags with chooseType 1 are kept. A response without a list
                        // publishes an empty list, while a failure publishes null.
                        if (bean.getChooseType() == 1) {
                            selected.add(bean);
                        }
                    }
                }
                selectData.setValue(selected);
            }

            @Override
            public void onFailure(String msg) {
                selectData.setValue(null);
            }
        });
    }

    /**
     * first loads the first page of tags; otherwise the next page, starting over after the last.
     */
    public void loadInterests(int tagType, boolean first) {
        // After pages 1 and 2 have loaded, first=false asks for page 3, and first=true goes back
        // to page 1.
        interestPage = first ? 1 : interestPage + 1;
        requestInterests(tagType, interestPage);
    }

    private void requestInterests(int tagType, int page) {
        repository.getInterestList(tagType, page, INTEREST_PAGE_SIZE).enqueue(new ApiCallback<DataList<InterestBean>>() {
            @Override
            public void onSuccess(DataList<InterestBean> data) {
                List<InterestBean> list = data.getData();
                // A missing or empty page after the first one starts the list over. For example,
                // if page 3 comes back empty, interestPage is reset to 1 and page 1 is requested
                // and published. An empty page 1 is published as it is, so this retry cannot
                // repeat.
                if ((list == null || list.isEmpty()) && page > 1) {
                    interestPage = 1;
                    // The check uses the page captured for this request, not interestPage, so it
                    // still holds if loadInterests ran again while this request was in flight.
                    requestInterests(tagType, 1);
                    return;
                }
                interestData.setValue(list);
            }

            @Override
            public void onFailure(String msg) {
                // The failure message is shown to the user before null is published.
                ToastUtil.show(msg);
                interestData.setValue(null);
            }
        });
    }

    public void submitInterests(List<Integer> ids) {
        repository.submitBookIds(ids).enqueue(new ApiCallback<Data<Object>>() {
            @Override
            public void onSuccess(Data<Object> data) {
                // Any success publishes true; the response body is not read.
                submitData.setValue(true);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                submitData.setValue(false);
            }
        });
    }
}
