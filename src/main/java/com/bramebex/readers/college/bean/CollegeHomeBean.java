/*
 * Holds one home-screen payload: week and grade fields plus a list of CollegeHomeWeekBean pages.
 * Each page carries its own CollegeHomeLevelBean items and CollegeHomeTarget goals, so the four
 * classes form a tree read from this root downward. Every member is a plain getter or setter with
 * no validation or copying, so whatever is set is returned unchanged.
 */
package com.bramebex.readers.college.bean;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class CollegeHomeBean {
    private int newWeek;
    private String newWeekName;
    private String finishedGrade;
    private String nextGrade;
    private int nextGradeId;
    private String currentGradeName;
    private int direction;
    private int errorDirection;
    /**
     * Starts as an empty string rather than null, so reading it before any set gives "";
     * setIntro(null) still stores null.
     */
    private String intro = "";
    private int experienceType;
    /**
     * Has the same empty-string default as intro; a null passed to setIntroVideoUrl replaces it.
     */
    private String introVideoUrl = "";
    private int remainingMagicNumber;
    private int popupType;

    /**
     * Null until setPages is called; getPages hands back this same list object, so changes made
     * through it change this bean.
     */
    private ArrayList<CollegeHomeWeekBean> pages;

    public int getNewWeek() {
        return newWeek;
    }

    public String getNewWeekName() {
        return newWeekName;
    }

    public String getFinishedGrade() {
        return finishedGrade;
    }

    public String getNextGrade() {
        return nextGrade;
    }

    public int getNextGradeId() {
        return nextGradeId;
    }

    public String getCurrentGradeName() {
        return currentGradeName;
    }

    public int getDirection() {
        return direction;
    }

    public int getErrorDirection() {
        return errorDirection;
    }

    public String getIntro() {
        return intro;
    }

    public int getExperienceType() {
        return experienceType;
    }

    public String getIntroVideoUrl() {
        return introVideoUrl;
    }

    public int getRemainingMagicNumber() {
        return remainingMagicNumber;
    }

    public int getPopupType() {
        return popupType;
    }

    public ArrayList<CollegeHomeWeekBean> getPages() {
        return pages;
    }

    public void setNewWeek(int newWeek) {
        this.newWeek = newWeek;
    }

    public void setNewWeekName(String newWeekName) {
        this.newWeekName = newWeekName;
    }

    public void setFinishedGrade(String finishedGrade) {
        this.finishedGrade = finishedGrade;
    }

    public void setNextGrade(String nextGrade) {
        this.nextGrade = nextGrade;
    }

    public void setNextGradeId(int nextGradeId) {
        this.nextGradeId = nextGradeId;
    }

    public void setCurrentGradeName(String currentGradeName) {
        this.currentGradeName = currentGradeName;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setErrorDirection(int errorDirection) {
        this.errorDirection = errorDirection;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public void setIntroVideoUrl(String introVideoUrl) {
        this.introVideoUrl = introVideoUrl;
    }

    public void setRemainingMagicNumber(int remainingMagicNumber) {
        this.remainingMagicNumber = remainingMagicNumber;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public void setPages(ArrayList<CollegeHomeWeekBean> pages) {
        this.pages = pages;
    }
}
