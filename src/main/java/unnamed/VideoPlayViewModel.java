/*
 * Fetches data from the Repository and publishes it through LiveData. loadKnowledgeTribe posts the
 * whole response wrapper, and bookContent posts the book object after composing a one-line credits
 * string from its fields. Both post null on failure, so observers must treat null as no data.
 */
package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;
import com.bramebex.readers.entity.KnowledgeTribeEntity;
import com.bramebex.readers.entity.YdgBookVo;
import com.bramebex.readers.ui.bookshelf.AddShelfViewModel;

import java.util.ArrayList;

public class VideoPlayViewModel extends AddShelfViewModel {

    public MutableLiveData<Data<KnowledgeTribeEntity>> knowledgeTribeLiveData = new MutableLiveData<>();
    public MutableLiveData<YdgBookVo> ydgBookLiveData = new MutableLiveData<>();
    public ArrayList<String> bookIds = new ArrayList<>();
    public Repository api;

    public VideoPlayViewModel(Application application) {
        super(application);
        api = Repository.getInstance();
    }

    public void loadKnowledgeTribe(int moduleId) {
        api.getKnowledgeTribe(moduleId).enqueue(new ApiCallback<Data<KnowledgeTribeEntity>>() {
            @Override
            public void onSuccess(Data<KnowledgeTribeEntity> result) {
                knowledgeTribeLiveData.setValue(result);
            }

            @Override
            public void onFailure(String msg) {
                // Clearing the value tells observers the load failed; the failure message is then
                // shown as a toast.
                knowledgeTribeLiveData.setValue(null);
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 读取书籍内容
     *
     * @param id 书籍id
     */
    public void bookContent(int id) {
        // The int id becomes a string by concatenation, so 42 is sent as "42".
        api.getYdgBook(id + "").enqueue(new ApiCallback<Data<YdgBookVo>>() {
            @Override
            public void onSuccess(Data<YdgBookVo> response) {

                YdgBookVo ydgBookVo = response.getData();
                if (ydgBookVo != null) {
                    // The local flag is cleared on every book that arrives from this request.
                    ydgBookVo.setLocal(false);
                    // Each non-empty field adds a labelled part: author, painter, translator,
                    // original work, editor and publisher. For example, author A and publisher P
                    // give "作者： A  |  出版社：P", and with no author the string begins with the "  |
                    // " separator.
                    String bookInfo = (!ListUtils.isEmpty(ydgBookVo.getAuthor()) ? "作者： " + ydgBookVo.getAuthor() : "")
                            + (!ListUtils.isEmpty(ydgBookVo.getPainter()) ? "  |  绘者：" + ydgBookVo.getPainter() : "")
                            + (!ListUtils.isEmpty(ydgBookVo.getTranslator()) ? "  |  译者：" + ydgBookVo.getTranslator() : "")
                            + (!ListUtils.isEmpty(ydgBookVo.getOriginalWork()) ? "  |  原著：" + ydgBookVo.getOriginalWork() : "")
                            + (!ListUtils.isEmpty(ydgBookVo.getEditorial()) ? "  |  编者：" + ydgBookVo.getEditorial() : "")
                            + (!ListUtils.isEmpty(ydgBookVo.getPublishingHouse()) ? "  |  出版社：" + ydgBookVo.getPublishingHouse() : "");
                    ydgBookVo.setBookInfo(bookInfo);
                }
                // This also runs when getData returned null, so observers cannot tell a successful
                // call with no book from a failure.
                ydgBookLiveData.setValue(ydgBookVo);
            }

            @Override
            public void onFailure(String msg) {
                ydgBookLiveData.setValue(null);
            }
        });
    }
}
