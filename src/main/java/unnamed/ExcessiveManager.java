/*
 * Runs a sequence of levels one screen at a time. start resets the shared state and opens the
 * first level, and each later recordTime or addTime call adds the time spent, collects question
 * relations, advances index and opens the next level. launchLevel picks the screen from the
 * level's chunk type and finishes the calling activity. Once index passes the last level, it opens
 * the end screen with the collected linkId, levelId, relations and total time.
 */
package unnamed;

import android.app.Activity;

import com.bramebex.readers.college.details.LinkSettle;
import com.bramebex.readers.entity.ExcessiveLevelBean;
import com.bramebex.readers.entity.YdgBookVo;
import com.bramebex.readers.ui.PPTActivity;
import com.bramebex.readers.ui.books.ReadActivity;
import com.bramebex.readers.ui.excessive.EndExcessiveActivity;
import com.bramebex.readers.ui.video.VideoActivity;

import java.util.ArrayList;
import java.util.List;

public class ExcessiveManager {
    public static ExcessiveManager instance;
    public Activity activity;
    public final List<LinkSettle.AppQuestionRelationVos> relationVos= new ArrayList<>();
    public final List<ExcessiveLevelBean> levels= new ArrayList<>();

    /**
     * Created lazily and then shared, so start must run before addTime, which reuses the activity
     * that start or recordTime stored.
     */
    public static ExcessiveManager getInstance() {
        if (instance == null) {
            instance = new ExcessiveManager();
        }
        return instance;
    }
    public int index=0;

    public long totalTime=0;
    public String linkId="";
    public String levelId="";

    /**
     * An index one past the end opens the end screen; that index and any other index outside the
     * list then return without opening a level.
     */
    public final void launchLevel(Activity activity,int index){
        if(levels!=null&&index>levels.size()-1){
            AppLogger.log("OkHttpClient","环节挑战结束");
            EndExcessiveActivity.launch(activity, linkId,levelId,true,relationVos,totalTime);
            activity.finish();
        }
        if (levels==null||index<0||index>=levels.size()){
            return;
        }
        ExcessiveLevelBean excessiveLevelBean=levels.get(index);
        excessiveLevelBean.setLevelId(levelId);
        linkId=excessiveLevelBean.getLinkId();
        if(excessiveLevelBean.getChunkType()==1){
            excessiveLevelBean.getYdgKnowledgeVo().setLevelId(levelId);
            VideoActivity.launch(activity,excessiveLevelBean.getYdgKnowledgeVo(),true,true);
            activity.finish();
            return;
        }else if(excessiveLevelBean.getChunkType()==2){
            if(excessiveLevelBean.getYdgBookVo().getBookType()==2){
                excessiveLevelBean.getYdgBookVo().setLevelId(levelId);
                VideoActivity.launchBook(activity,excessiveLevelBean.getYdgBookVo(),"", true);
                activity.finish();
                return;
            }
            int end=excessiveLevelBean.getRangeUp();
            int showStart=excessiveLevelBean.getRangeLower();
            YdgBookVo ydgBookVo=excessiveLevelBean.getYdgBookVo();
            List list=ydgBookVo.getChapterList();
            if(list!=null&&list.size()>0){
                // rangeLower and rangeUp are 1-based inclusive chapter numbers: with 2 and 4 over
                // five chapters, subList(1, 4) keeps chapters 2 to 4 in a new list. Bounds outside
                // the list leave it whole.
                if(showStart-1>=0&&(showStart<=end)&&end<=list.size()&&end>0){
                    ydgBookVo.setChapterList(new ArrayList<>(list.subList(showStart-1,end)));
                }
            }
            excessiveLevelBean.getYdgBookVo().setLevelId(levelId);
            ReadActivity.launch(activity,ydgBookVo.getFormatType(),ydgBookVo.getId(),excessiveLevelBean, true, excessiveLevelBean.getRelationType()==2);
            activity.finish();
            return;
        }
        PPTActivity.launch(activity,excessiveLevelBean);
        activity.finish();
    }

    public void start(Activity activity, List<ExcessiveLevelBean> excessiveLevelBeans, String levelId){
        relationVos.clear();
        levels.clear();
        this.levelId=levelId;
        this.activity=activity;
        totalTime=0;
        levels.addAll(excessiveLevelBeans);
        index=0;
        launchLevel(activity,0);
    }
    public  void addTime(long time){
        recordTime(activity,time,null);
    }
    public void recordTime(Activity activity,long time, List<LinkSettle.AppQuestionRelationVos> vos){
        if(vos!=null){
            relationVos.addAll(vos);
        }
        this.activity=activity;
        totalTime=totalTime+time;
        AppLogger.log("BookManager","totalTime:"+totalTime+"  time:"+time);
        // Pre-increment opens the level after the one just finished; with three levels, the third
        // call reaches index 3 and opens the end screen.
        launchLevel(this.activity,++index);
    }
}
