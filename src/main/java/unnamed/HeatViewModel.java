package unnamed;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.kongzue.dialogx.dialogs.PopTip;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;
import com.bramebex.readers.entity.HomeChannelEntity;

/**
 * Loads one home module (a hot channel) with all its books for HeatDetailsActivity.
 */
public class HeatViewModel extends AndroidViewModel {
    public MutableLiveData<HomeChannelEntity> channelLiveData = new MutableLiveData<>();
    private final Repository repository = Repository.getInstance();

    public HeatViewModel(Application application) {
        super(application);
    }

    public void loadBooks(int modelId) {
        repository.getModelChannel(modelId).enqueue(new ApiCallback<Data<HomeChannelEntity>>() {
            @Override
            public void onSuccess(Data<HomeChannelEntity> data) {
                channelLiveData.setValue(data.getData());
            }

            @Override
            public void onFailure(String msg) {
                // Null still reaches the observer, which hides the loading state.
                channelLiveData.setValue(null);
                PopTip.show(msg);
            }
        });
    }
}
