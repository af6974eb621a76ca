/*
 * Holds the loaded challenge as LiveData and fills it through the repository. loadChallenge
 * enqueues the request; success stores the returned entity, and failure stores null and shows the
 * error message in a pop tip.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.kongzue.dialogx.dialogs.PopTip;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;
import com.bramebex.readers.ui.uncover.bean.ChallengeEntity;

public class ChallengeViewModel extends AndroidViewModel {
    public MutableLiveData<ChallengeEntity> challenge = new MutableLiveData<>();
    public Repository apiService = Repository.getInstance();

    public ChallengeViewModel(Application application) {
        super(application);
    }
    public void loadChallenge(String id) {
        apiService.getChallengeEntity(id).enqueue(new ApiCallback<Data<ChallengeEntity>>() {
            @Override
            public void onFailure(String msg) {
                // Observers get null on failure, so they must treat null as a failed load.
                challenge.setValue(null);
                PopTip.show(msg);
            }

            @Override
            public void onSuccess(Data<ChallengeEntity> data) {
                challenge.setValue(data.getData());
            }
        });
    }
}
