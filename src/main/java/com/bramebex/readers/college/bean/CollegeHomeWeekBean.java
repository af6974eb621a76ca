/*
 * Groups one page of CollegeHomeBean.pages: a CollegeHomeTarget goal, a sequence number and the
 * list of CollegeHomeLevelBean levels shown under it.
 */
package com.bramebex.readers.college.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class CollegeHomeWeekBean {
    private CollegeHomeTarget goal;
    private int currentMemberType;
    /**
     * Null until set; the getter returns this list itself.
     */
    private ArrayList<CollegeHomeLevelBean> levelInfoList;
    /**
     * levelLockStatus and currentPage are boxed Boolean and stay null until set, so code that
     * unboxes them into boolean, for example in an if, throws NullPointerException unless it
     * checks for null first.
     */
    private Boolean levelLockStatus;
    private int sequence;
    private Boolean currentPage;

    public int getCurrentMemberType() {
        return currentMemberType;
    }

    public Boolean getCurrentPage() {
        return currentPage;
    }

    public CollegeHomeTarget getGoal() {
        return goal;
    }

    public ArrayList<CollegeHomeLevelBean> getLevelInfoList() {
        return levelInfoList;
    }

    public Boolean getLevelLockStatus() {
        return levelLockStatus;
    }

    public int getSequence() {
        return sequence;
    }

    public void setCurrentMemberType(int currentMemberType) {
        this.currentMemberType = currentMemberType;
    }

    public void setCurrentPage(Boolean currentPage) {
        this.currentPage = currentPage;
    }

    public void setGoal(CollegeHomeTarget goal) {
        this.goal = goal;
    }

    public void setLevelInfoList(ArrayList<CollegeHomeLevelBean> levelInfoList) {
        this.levelInfoList = levelInfoList;
    }

    public void setLevelLockStatus(Boolean levelLockStatus) {
        this.levelLockStatus = levelLockStatus;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
