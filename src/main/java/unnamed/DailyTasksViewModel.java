/*
 * Sends the home screen's requests through the shared Repository and turns each answer into a
 * LiveData value for the screen to observe. Most requests write the response data on success and
 * null on failure, so observers must treat null as a failed or empty load. The dialog and
 * pilot-guide requests only log failures, and loadData leaves its value unchanged. Several public
 * methods share one request: loadAccountInfo and requestUserInfo both go through accountInfo, and
 * requestDialogInfo is checkReceiveVip with rewards.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bramebex.readers.entity.AccountInfoBean;
import com.bramebex.readers.entity.AccountInfoEntity;
import com.bramebex.readers.entity.DailyTasksBean;
import com.bramebex.readers.entity.DialogNetEntity;
import com.bramebex.readers.entity.HomeChannelEntity;
import com.bramebex.readers.entity.MagicPalaceBean;
import com.bramebex.readers.entity.PilotGuideEntity;
import com.bramebex.readers.entity.UpdateBean;
import com.bramebex.readers.repository.ChildrenAccount;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;
import com.ixrevel.http_lib.DataList;

import java.util.List;

/**
 * The home screen's requests (account settings, age, channel modules, dialogs, VIP receive, update
 * check, pilot guide), the magic palace's titles and the daily tasks. Each request writes its
 * result, or null when it failed.
 */
public class DailyTasksViewModel extends AndroidViewModel {
    /**
     * accountInfoLiveData and userInfoLiveData receive the same request's answer; which one is
     * written depends only on the method called.
     */
    public MutableLiveData<AccountInfoBean> accountInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<AccountInfoBean> ageAccountInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<AccountInfoBean> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Object> receiveVipLiveData = new MutableLiveData<>();
    public MutableLiveData<DialogNetEntity> dialogLiveData = new MutableLiveData<>();
    public MutableLiveData<List<HomeChannelEntity>> channelModulesLiveData = new MutableLiveData<>();
    public MutableLiveData<HomeChannelEntity> moduleRefreshLiveData = new MutableLiveData<>();
    public MutableLiveData<UpdateBean> updateLiveData = new MutableLiveData<>();
    /**
     * Private so only this class writes them; the screen reads them through magicLiveData() and
     * dailyTasks().
     */
    private final MutableLiveData<MagicPalaceBean> magicLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<DailyTasksBean>> dailyTasksLiveData = new MutableLiveData<>();
    private final Repository repository = Repository.getInstance();

    public DailyTasksViewModel(Application application) {
        super(application);
    }

    /**
     * Shared by both account loads: target decides which LiveData receives the bean, or null on
     * failure.
     */
    private void accountInfo(MutableLiveData<AccountInfoBean> target) {
        repository.getAccountInfo().enqueue(new ApiCallback<Data<AccountInfoBean>>() {
            @Override
            public void onSuccess(Data<AccountInfoBean> data) {
                target.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                target.setValue(null);
            }
        });
    }

    /**
     * The home's settings: ages, the chosen age's channels, the child's head.
     */
    public void loadAccountInfo() {
        accountInfo(accountInfoLiveData);
    }

    /**
     * The child's head again (name, sex, title), for a return to home.
     */
    public void requestUserInfo() {
        // Same request as loadAccountInfo, written to a separate LiveData so the two observers
        // stay apart.
        accountInfo(userInfoLiveData);
    }

    /**
     * Chooses the age; the answer is the home's settings for that age.
     */
    public void changeAge(String gradeId) {
        repository.getAccountInfoByGrade(gradeId).enqueue(new ApiCallback<Data<AccountInfoBean>>() {
            @Override
            public void onSuccess(Data<AccountInfoBean> data) {
                ageAccountInfoLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                // Unlike the account loads, a failed age change also shows the server's message.
                ToastUtil.show(msg);
                ageAccountInfoLiveData.setValue(null);
            }
        });
    }

    public void loadChannelModules(int channelId, int page) {
        repository.getHomeChannels(channelId, page).enqueue(new ApiCallback<DataList<HomeChannelEntity>>() {
            @Override
            public void onSuccess(DataList<HomeChannelEntity> data) {
                // Each page's list replaces the value; nothing here appends pages.
                channelModulesLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                channelModulesLiveData.setValue(null);
            }
        });
    }

    /**
     * One module again ("换一批").
     */
    public void refreshModule(int modelId) {
        repository.getModelChannel(modelId).enqueue(new ApiCallback<Data<HomeChannelEntity>>() {
            @Override
            public void onSuccess(Data<HomeChannelEntity> data) {
                // One LiveData serves every module, so only the latest refreshed module is kept.
                moduleRefreshLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                moduleRefreshLiveData.setValue(null);
            }
        });
    }

    /**
     * Both home dialogs: the account window (type 1) and the day's rewards (type 2).
     */
    public void requestDialogInfo() {
        // The type 1 and type 2 answers arrive as separate values in dialogLiveData, in whatever
        // order the responses come back.
        checkReceiveVip(true);
    }

    /**
     * The account window again (trial, VIP state, pilot guide); withRewards also asks for the
     * day's rewards.
     */
    public void checkReceiveVip(boolean withRewards) {
        repository.getAccountInfoEntity().enqueue(new ApiCallback<Data<AccountInfoEntity>>() {
            @Override
            public void onSuccess(Data<AccountInfoEntity> data) {
                // Type 1 carries the account entity and no rewards.
                dialogLiveData.setValue(new DialogNetEntity(1, data.getData(), null));
            }

            @Override
            public void onFailure(String msg) {
                // Logged only: no value is posted, so the dialog observer sees nothing for a
                // failed account window.
                AppLogger.d("DailyTasksViewModel", "account window: " + msg);
            }
        });
        // Without rewards, only the type 1 request is sent.
        if (!withRewards) {
            return;
        }
        repository.getChildrenAccounts().enqueue(new ApiCallback<Data<ChildrenAccount>>() {
            @Override
            public void onSuccess(Data<ChildrenAccount> data) {
                // Type 2 carries only the children account.
                dialogLiveData.setValue(new DialogNetEntity(2, null, data.getData()));
            }

            @Override
            public void onFailure(String msg) {
                AppLogger.d("DailyTasksViewModel", "rewards: " + msg);
            }
        });
    }

    public void receiveVip(String goodsId) {
        repository.buyGoods(goodsId).enqueue(new ApiCallback<Data<Object>>() {
            @Override
            public void onSuccess(Data<Object> data) {
                // A null value means the request failed or the server sent no data.
                receiveVipLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                receiveVipLiveData.setValue(null);
            }
        });
    }

    public void updateInfo() {
        repository.checkUpdate().enqueue(new ApiCallback<Data<UpdateBean>>() {
            @Override
            public void onSuccess(Data<UpdateBean> data) {
                // A null update bean likewise means failure or no data.
                updateLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                updateLiveData.setValue(null);
            }
        });
    }

    /**
     * Whether the pilot entry opens its guide first (status 2: the guide is done).
     */
    public void pilotGuide() {
        repository.getPilotGuide().enqueue(new ApiCallback<Data<PilotGuideEntity>>() {
            @Override
            public void onSuccess(Data<PilotGuideEntity> data) {
                if (data.getData() != null) {
                    // Status 2 turns the guide off; any other status, e.g. 1, turns it on. A null
                    // body changes nothing.
                    ConfigManager.getInstance().setShowPilotGuide(data.getData().getPilotStatus() != 2);
                }
            }

            @Override
            public void onFailure(String msg) {
                AppLogger.d("DailyTasksViewModel", "pilotGuide: " + msg);
            }
        });
    }

    /**
     * The magic palace: the child's title, experience and every title.
     */
    public void loadData() {
        repository.getMagicPalace().enqueue(new ApiCallback<Data<MagicPalaceBean>>() {
            @Override
            public void onSuccess(Data<MagicPalaceBean> data) {
                // A null body keeps the previous palace value instead of clearing it.
                if (data.getData() != null) {
                    magicLiveData.setValue(data.getData());
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Exposed as LiveData so observers can't set it.
     */
    public LiveData<MagicPalaceBean> magicLiveData() {
        return magicLiveData;
    }

    public LiveData<List<DailyTasksBean>> dailyTasks() {
        return dailyTasksLiveData;
    }

    /**
     * The day's tasks with their progress.
     */
    public void refresh() {
        repository.getDailyTasks().enqueue(new ApiCallback<Data<List<DailyTasksBean>>>() {
            @Override
            public void onSuccess(Data<List<DailyTasksBean>> data) {
                dailyTasksLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                // Writes null after the toast, so observers get a value on failure as well.
                dailyTasksLiveData.setValue(null);
            }
        });
    }
}
