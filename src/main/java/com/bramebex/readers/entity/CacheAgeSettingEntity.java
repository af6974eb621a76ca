/*
 * Holds one age range as a pair of Strings, a name and an id.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

/**
 * 首页年龄段 缓存数据
 */
@Keep
public class CacheAgeSettingEntity {

    private String ageName; // 年龄段名称
    private String ageId;

    public CacheAgeSettingEntity() {
    }

    public String getAgeId() {
        return ageId;
    }

    public String getAgeName() {
        return ageName;
    }

    public void setAgeId(String ageId) {
        this.ageId = ageId;
    }

    public void setAgeName(String ageName) {
        this.ageName = ageName;
    }

    /**
     * Takes the name first and the id second; the no-argument constructor leaves both null.
     */
    public CacheAgeSettingEntity(String ageName, String ageId) {
        this.ageName = ageName;
        this.ageId = ageId;
    }

}
