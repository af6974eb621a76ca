/*
 * Sends the child's profile to the backend through Repository and reports the outcome as a
 * Boolean. saveChildInfo posts to saveResult and updateChildInfo to updateResult. Either failure
 * also shows the backend's message as a toast.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bramebex.readers.base.UserInfo;
import com.bramebex.readers.repository.ChildrenAccount;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;

/**
 * Creates the child's profile after the first login (saveChildInfo) or edits it (updateChildInfo).
 * A created profile's children id completes the stored session.
 */
public class UserSettingViewModel extends AndroidViewModel {
    /**
     * Exposed read-only through saveResult(), while updateResult below is public and mutable.
     */
    private final MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();
    private final Repository repository = Repository.getInstance();

    public UserSettingViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> saveResult() {
        return saveResult;
    }

    public void saveChildInfo(String accountId, String childrenId, String name, int sex, String birthday,
                              String address, String province, String city, String district, int gradeId) {
        // The stored user id must be a decimal integer; otherwise parseInt throws before any
        // request is enqueued.
        int userId = Integer.parseInt(ConfigManager.getInstance().getUserId());
        repository.updateChildrenAccount(userId, accountId, childrenId, name, sex, birthday, address, province, city, district, gradeId)
                .enqueue(new ApiCallback<Data<ChildrenAccount>>() {
                    @Override
                    public void onSuccess(Data<ChildrenAccount> data) {
                        // The children id is stored before true is posted, so an observer reacting
                        // to true reads the new id from ConfigManager.
                        ConfigManager.getInstance().setChildrenId(data.getData().getChildrenId());
                        // setValue is LiveData's main-thread setter, so this callback must run on
                        // the main thread.
                        saveResult.setValue(true);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show(msg);
                        saveResult.setValue(false);
                    }
                });
    }

    /**
     * The backend keeps the sex's label beside its number, so both are sent.
     */
    public void updateChildInfo(String name, String birthday, int sex, int gradeId) {
        // A sex of 1 sends the male label, and any other value sends the female one.
        repository.updateUserInfo(name, birthday, sex, sex == 1 ? "男" : "女", gradeId)
                .enqueue(new ApiCallback<Data<UserInfo>>() {
                    @Override
                    public void onSuccess(Data<UserInfo> data) {
                        updateResult.setValue(true);
                    }

                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.show(msg);
                        // Failure posts false, so each call ends in exactly one posted result.
                        updateResult.setValue(false);
                    }
                });
    }
}
