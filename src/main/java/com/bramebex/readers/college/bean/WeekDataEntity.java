/*
 * Holds one grade's week data: a name, neighbouring grade ids, a sort number and a two-level
 * content tree in which each WeekDataList holds a list of WeekThemeBean themes. Both grade-id
 * getters replace a missing id with the string "-1", so callers always get a non-null string to
 * compare.
 */
package com.bramebex.readers.college.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WeekDataEntity {
    private String gradeName;
    private String nextGradeId, preGradeId;
    private int sortNumber;
    /**
     * The outer and nested classes both name their list contentList; this one holds WeekDataList
     * groups, and the nested one holds WeekThemeBean items.
     */
    private List<WeekDataList> contentList;

    public List<WeekDataList> getContentList() {
        return contentList;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getNextGradeId() {
        // TextUtils.isEmpty covers both null and "": a nextGradeId of null gives "-1", "" gives
        // "-1", and "7" gives "7".
        if (TextUtils.isEmpty(nextGradeId)) {
            return "-1";
        }
        return nextGradeId;
    }

    public String getPreGradeId() {
        // Uses the same substitution as getNextGradeId, so a stored value of "-1" and a missing
        // one read back identically.
        if (TextUtils.isEmpty(preGradeId)) {
            return "-1";
        }
        return preGradeId;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public void setContentList(List<WeekDataList> contentList) {
        this.contentList = contentList;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setNextGradeId(String nextGradeId) {
        this.nextGradeId = nextGradeId;
    }

    public void setPreGradeId(String preGradeId) {
        this.preGradeId = preGradeId;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * 期数主题
     */
    @Keep
    public static class WeekDataList {
        private List<WeekThemeBean> contentList;

        public List<WeekThemeBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<WeekThemeBean> contentList) {
            this.contentList = contentList;
        }
    }

    /**
     * 主题总数据
     */
    @Keep
    public static class WeekThemeBean {
        private int progressRate;// 进度
        private int sortNumber;// 期数
        private String themeName;// 主题
        /**
         * False until setCurrent(true); nothing here keeps only one theme marked current across a
         * list.
         */
        private boolean isCurrent = false;// 当前期

        public int getProgressRate() {
            return progressRate;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public String getThemeName() {
            return themeName;
        }

        public boolean isCurrent() {
            return isCurrent;
        }

        public void setCurrent(boolean current) {
            isCurrent = current;
        }

        public void setProgressRate(int progressRate) {
            this.progressRate = progressRate;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public void setThemeName(String themeName) {
            this.themeName = themeName;
        }
    }
}
