/*
 * Runs screen requests through the shared Repository and publishes each reply in its own
 * MutableLiveData for observers. On failure most methods post null and show the message with
 * PopTip. loadCollegeHome instead posts a bean carrying the failed direction, and submitFeedback
 * posts false and uses ToastUtils. submitFeedback and loadWeekData share feedbackGid: a successful
 * feedback stores its content. The next successful week load that has an earlier weekData value
 * then posts a DetectGradeEntity to gradeData and clears feedbackGid.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.kongzue.dialogx.dialogs.PopTip;
import com.ixrevel.http_lib.ApiCallback;
import com.ixrevel.http_lib.Data;
import com.bramebex.readers.college.bean.CollegeHomeBean;
import com.bramebex.readers.college.bean.DetectGradeEntity;
import com.bramebex.readers.college.bean.WeekDataEntity;
import com.bramebex.readers.entity.UpdateBean;

public class CollegeViewModel extends AndroidViewModel {
   /**
    * Holds the resultCode passed to the last successful bindPhone, or null after a failure.
    */
   public MutableLiveData<Integer> bindResultData = new MutableLiveData();
   /**
    * Written by both loadCollegeHome and loadHomeData, so the value alone does not show which call
    * produced it.
    */
   public MutableLiveData<CollegeHomeBean> collegeHomeData;
   public Repository apiService;
   public MutableLiveData<Boolean> feedbackResultData = new MutableLiveData();
   public MutableLiveData<DetectGradeEntity> gradeData = new MutableLiveData();
   public MutableLiveData<UpdateBean> updateData = new MutableLiveData();
   public MutableLiveData<WeekDataEntity> weekData = new MutableLiveData();
   /** The grade id of the last grade feedback, until the grade content that follows it has been read. */
   private String feedbackGid;

   public CollegeViewModel(Application application) {
      super(application);
      this.collegeHomeData = new MutableLiveData();
      this.apiService = Repository.getInstance();
   }

   /**
    * resultCode is not sent with the request. It is only echoed into bindResultData when the
    * request succeeds.
    */
   public void bindPhone(final int resultCode, String phone) {
      this.apiService.getLevelStatus(phone).enqueue(new ApiCallback<Data<Object>>() {
         @Override
         public void onFailure(String message) {
            CollegeViewModel.this.bindResultData.setValue(null);
            PopTip.show(message);
         }

         @Override
         public void onSuccess(Data<Object> data) {
            CollegeViewModel.this.bindResultData.setValue(Integer.valueOf(resultCode));
         }
      });
   }

   public void loadCollegeHome(final int direction, int page) {
      this.apiService.getCollegeHome(direction, page).enqueue(new ApiCallback<Data<CollegeHomeBean>>() {
         @Override
         public void onFailure(String message) {
            // A fresh bean with only the error direction set is posted instead of null, so the
            // direction that failed reaches the observer.
            CollegeHomeBean bean = new CollegeHomeBean();
            bean.setErrorDirection(direction);
            CollegeViewModel.this.collegeHomeData.setValue(bean);
         }

         @Override
         public void onSuccess(Data<CollegeHomeBean> data) {
            CollegeViewModel.this.collegeHomeData.setValue(data.getData());
         }
      });
   }

   public void loadHomeData(int type) {
      this.apiService.getCollegeHomeAll().enqueue(new ApiCallback<Data<CollegeHomeBean>>() {
         @Override
         public void onFailure(String message) {
            CollegeViewModel.this.collegeHomeData.setValue(null);
            PopTip.show(message);
         }

         @Override
         public void onSuccess(Data<CollegeHomeBean> data) {
            CollegeViewModel.this.collegeHomeData.setValue(data.getData());
         }
      });
   }

   public void loadWeekData() {
      this.apiService.getWeekData().enqueue(new ApiCallback<Data<WeekDataEntity>>() {
         @Override
         public void onFailure(String message) {
            CollegeViewModel.this.weekData.setValue(null);
            PopTip.show(message);
         }

         @Override
         public void onSuccess(Data<WeekDataEntity> data) {
            // The first grade content after a grade feedback tells whether the grade changed; the
            // study-plan dialog then offers the new grade's plan.
            WeekDataEntity before = CollegeViewModel.this.weekData.getValue();
            WeekDataEntity now = data.getData();
            // If weekData has no earlier value, feedbackGid is kept and the comparison waits for a
            // later load.
            if (feedbackGid != null && before != null && now != null) {
               boolean changed = !TextUtils.equals(before.getGradeName(), now.getGradeName());
               CollegeViewModel.this.gradeData.setValue(new DetectGradeEntity(feedbackGid, now.getGradeName(), changed));
               feedbackGid = null;
            }
            // weekData is updated only after the comparison, because before must still hold the
            // old value.
            CollegeViewModel.this.weekData.setValue(now);
         }
      });
   }

   public void submitFeedback(final String content) {
      this.apiService.updateCurrentGid(content).enqueue(new ApiCallback<Data<Object>>() {
         @Override
         public void onFailure(String message) {
            CollegeViewModel.this.feedbackResultData.setValue(false);
            ToastUtils.show(message);
         }

         @Override
         public void onSuccess(Data<Object> data) {
            // Stored before feedbackResultData is set, so a week load started by an observer of
            // that value already finds it.
            feedbackGid = content;
            CollegeViewModel.this.feedbackResultData.setValue(true);
         }
      });
   }

   public void updateInfo() {
      this.apiService.checkUpdate().enqueue(new ApiCallback<Data<UpdateBean>>() {
         @Override
         public void onFailure(String message) {
            CollegeViewModel.this.updateData.setValue(null);
            PopTip.show(message);
         }

         @Override
         public void onSuccess(Data<UpdateBean> data) {
            CollegeViewModel.this.updateData.setValue(data.getData());
         }
      });
   }
}
