/*
 * Holds a named theme with four long counters; CollegeHomeWeekBean uses it as goal and
 * CollegeHomeLevelBean as target.
 */
package com.bramebex.readers.college.bean;

import androidx.annotation.Keep;

/**
 * 类描述：目标
 */
@Keep
public class CollegeHomeTarget {
    /**
     * Null until setThemeName is called; unlike some sibling beans, there is no empty-string
     * default here.
     */
    private String themeName;
    /**
     * The counters are long rather than int, so values beyond Integer.MAX_VALUE fit; each is 0
     * until set, and no setter rejects negatives.
     */
    private long wordNumber;
    private long skillNumber;
    private long strategyNumber;
    private long readingVolume;

    public long getReadingVolume() {
        return readingVolume;
    }

    public long getSkillNumber() {
        return skillNumber;
    }

    public long getStrategyNumber() {
        return strategyNumber;
    }

    public String getThemeName() {
        return themeName;
    }

    public long getWordNumber() {
        return wordNumber;
    }

    public void setReadingVolume(long readingVolume) {
        this.readingVolume = readingVolume;
    }

    public void setSkillNumber(long skillNumber) {
        this.skillNumber = skillNumber;
    }

    public void setStrategyNumber(long strategyNumber) {
        this.strategyNumber = strategyNumber;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public void setWordNumber(long wordNumber) {
        this.wordNumber = wordNumber;
    }
}
