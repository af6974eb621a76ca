/*
 * Each public method enqueues one Repository request and posts its outcome to its own LiveData:
 * sendCode to codeSentLiveData, login to loginStateLiveData, queryUserInfo to accountLiveData and
 * updateInfo to updateLiveData. Observers tell success from failure by the posted value, false or
 * null.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bramebex.readers.base.UserInfo;
import com.bramebex.readers.entity.UpdateBean;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;

/**
 * Login with a phone number and an SMS code. A successful login stores the session in
 * ConfigManager; the backend's message of a failed call is shown as a toast.
 */
public class UserViewModel extends AndroidViewModel {
    /**
     * Holds true once the backend accepts the SMS request, and false on failure.
     */
    public MutableLiveData<Boolean> codeSentLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfo> accountLiveData = new MutableLiveData<>();
    /**
     * Holds true after a login whose session is stored, and false after a failed one.
     */
    public MutableLiveData<Boolean> loginStateLiveData = new MutableLiveData<>();
    /**
     * Holds the backend's update data, or null when the check fails.
     */
    public MutableLiveData<UpdateBean> updateLiveData = new MutableLiveData<>();
    private final Repository repository = Repository.getInstance();

    public UserViewModel(Application application) {
        super(application);
    }

    public void sendCode(String phone, String prefix) {
        repository.sendSmsCode(phone, prefix).enqueue(new ApiCallback<Data<UserInfo>>() {
            @Override
            public void onSuccess(Data<UserInfo> data) {
                codeSentLiveData.setValue(true);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                codeSentLiveData.setValue(false);
            }
        });
    }

    public void login(String phone, String code, String prefix) {
        repository.loginWithCode(phone, code, prefix).enqueue(new ApiCallback<Data<UserInfo>>() {
            @Override
            public void onSuccess(Data<UserInfo> data) {
                UserInfo user = data.getData();
                ConfigManager config = ConfigManager.getInstance();
                // All five session fields come from the same response and are written before
                // loginStateLiveData changes, so an observer seeing true can use the stored token.
                config.setToken(user.getToken());
                config.setUserId(user.getUserId());
                config.setAccountId(user.getAccountId());
                config.setChildrenId(user.getChildrenId());
                config.setTestAccountType(user.getTestAccount());
                loginStateLiveData.setValue(true);
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                loginStateLiveData.setValue(false);
            }
        });
    }

    /**
     * The child's profile; accountLiveData gets it, or null when the request fails.
     */
    public void queryUserInfo() {
        repository.getUserInfo().enqueue(new ApiCallback<Data<UserInfo>>() {
            @Override
            public void onSuccess(Data<UserInfo> data) {
                // data.getData() is posted as it is, so a response without data also reaches
                // observers as null.
                accountLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                accountLiveData.setValue(null);
            }
        });
    }

    public void updateInfo() {
        repository.checkUpdate().enqueue(new ApiCallback<Data<UpdateBean>>() {
            @Override
            public void onSuccess(Data<UpdateBean> data) {
                updateLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the other three failures, this one shows no toast, so a failed update
                // check stays silent.
                updateLiveData.setValue(null);
            }
        });
    }
}
