package unnamed;

import com.bramebex.readers.college.bean.CollegeHomeLevelBean;

/**
 * Clicks on the college home's level rows, reported by CollegeHomeAdapter once its gates have
 * passed (or, for onNotVip, failed on membership).
 */
public interface CollegeHomeLevelListener {
    void onClickLevel(int position, CollegeHomeLevelBean bean);

    void onClickLevelChallenge(int position, CollegeHomeLevelBean bean);

    void onClickReceive(int position, CollegeHomeLevelBean bean);

    void onNotVip(int position, CollegeHomeLevelBean bean);
}
