/*
 * Carries one level entry inside a CollegeHomeWeekBean's levelInfoList, with cover, names,
 * ordering numbers, int status codes and an optional CollegeHomeTarget. Its accessors only read
 * and write fields; nothing here derives or checks a value.
 */
package com.bramebex.readers.college.bean;

import androidx.annotation.Keep;

@Keep
public class CollegeHomeLevelBean {
    private String coverImg;
    private int currentMemberType;
    private int integralAmount;
    private String levelName;
    private int levelType;
    /**
     * sequence and sortNumber are separate ints with no link kept between them, and neither is
     * checked for range or duplicates.
     */
    private int sequence;
    private int sortNumber;
    private int subType;
    private int weekNumber;
    private int lockStatus;
    private int boxStatus;
    /**
     * Null until setTarget is called; getTarget returns the stored object itself, not a copy.
     */
    private CollegeHomeTarget target;
    /**
     * The three boolean flags start false and levelId starts as an empty string, so an unset bean
     * reads as false or "" rather than null.
     */
    private boolean targetType = false;
    private int levelStar;
    private boolean isWeekLock = false;
    private boolean isNullData = false;
    private String levelId = "";
    /**
     * Starts at -1 instead of the int default 0, so a bean whose releaseType was never set can be
     * told apart from one set to 0.
     */
    private int releaseType = -1;

    public int getBoxStatus() {
        return boxStatus;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getCurrentMemberType() {
        return currentMemberType;
    }

    public int getIntegralAmount() {
        return integralAmount;
    }

    /**
     * The accessor keeps the field's "Is" prefix (getIsNullData, not isNullData), and
     * setIsNullData mirrors it; the same holds for getIsWeekLock.
     */
    public boolean getIsNullData() {
        return isNullData;
    }

    public boolean getIsWeekLock() {
        return isWeekLock;
    }

    /**
     * Unlike the getters in LevelDetailsEntity.LevelLinkBean, this returns the field as is, so
     * after setLevelId(null) it gives null, not "".
     */
    public String getLevelId() {
        return levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public int getLevelStar() {
        return levelStar;
    }

    public int getLevelType() {
        return levelType;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public int getSequence() {
        return sequence;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    public int getSubType() {
        return subType;
    }

    public CollegeHomeTarget getTarget() {
        return target;
    }

    public boolean getTargetType() {
        return targetType;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public void setBoxStatus(int boxStatus) {
        this.boxStatus = boxStatus;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setCurrentMemberType(int currentMemberType) {
        this.currentMemberType = currentMemberType;
    }

    public void setIntegralAmount(int integralAmount) {
        this.integralAmount = integralAmount;
    }

    public void setIsNullData(boolean isNullData) {
        this.isNullData = isNullData;
    }

    public void setIsWeekLock(boolean isWeekLock) {
        this.isWeekLock = isWeekLock;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelStar(int levelStar) {
        this.levelStar = levelStar;
    }

    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTarget(CollegeHomeTarget target) {
        this.target = target;
    }

    public void setTargetType(boolean targetType) {
        this.targetType = targetType;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }
}
