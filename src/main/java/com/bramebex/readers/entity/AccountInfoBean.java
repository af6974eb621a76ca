/*
 * Holds an account's details along with two nested lists: grades as GradeListDTO and channels as
 * ChannelListDTO, each entry with its own selection flag. The class and both nested types are
 * marked @Keep, so their names survive code shrinking. Several values have getters but no setters,
 * so inside this class they change only when the field is written directly.
 */
package com.bramebex.readers.entity;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 用户账号信息返回结果
 */
@Keep
public class AccountInfoBean {

    private String name;
    private String accountGradeId;
    private int redemptionCodeType;
    /**
     * interestType, libraryGuide and vipCard are boxed Integer values that can be null, and
     * unboxing a null getter result into an int throws NullPointerException. redemptionCodeType is
     * a primitive and reads 0 when unset.
     */
    private Integer interestType;
    private Integer libraryGuide;
    private String testAccountType;
    private Integer vipCard;
    private String tempId;
    private List<GradeListDTO> gradeList;
    private List<ChannelListDTO> channelList;

    public String getAccountGradeId() {
        return accountGradeId;
    }

    /**
     * Starts at -1 and has no setter, so it reads -1 unless the field is written directly.
     */
    private int childrenSex = -1;

    public List<ChannelListDTO> getChannelList() {
        return channelList;
    }

    public int getChildrenSex() {
        return childrenSex;
    }

    public List<GradeListDTO> getGradeList() {
        return gradeList;
    }

    public Integer getInterestType() {
        return interestType;
    }

    public Integer getLibraryGuide() {
        return libraryGuide;
    }

    public int getMagicalStar() {
        return magicalStar;
    }

    /**
     * Like name, magicalTitleIcon and magicalTitleName, this has a getter but no setter; as an int
     * it reads 0 when unset.
     */
    private int magicalStar;

    public String getMagicalTitleIcon() {
        return magicalTitleIcon;
    }

    public String getMagicalTitleName() {
        return magicalTitleName;
    }

    private String magicalTitleIcon;
    private String magicalTitleName;

    public String getVideoUrl() {
        return videoUrl;
    }

    private String videoUrl;

    public String getName() {
        return name;
    }

    public int getRedemptionCodeType() {
        return redemptionCodeType;
    }


    public String getTestAccountType() {
        return testAccountType;
    }


    public Integer getVipCard() {
        return vipCard;
    }

    public void setAccountGradeId(String accountGradeId) {
        this.accountGradeId = accountGradeId;
    }

    public void setChannelList(List<ChannelListDTO> channelList) {
        this.channelList = channelList;
    }

    public void setGradeList(List<GradeListDTO> gradeList) {
        this.gradeList = gradeList;
    }

    public void setInterestType(Integer interestType) {
        this.interestType = interestType;
    }

    public void setLibraryGuide(Integer libraryGuide) {
        this.libraryGuide = libraryGuide;
    }

    public void setRedemptionCodeType(int redemptionCodeType) {
        this.redemptionCodeType = redemptionCodeType;
    }

    public void setTestAccountType(String testAccountType) {
        this.testAccountType = testAccountType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVipCard(Integer vipCard) {
        this.vipCard = vipCard;
    }


    /**
     * Never returns null: a null tempId and an empty tempId both come back as "", so callers
     * cannot tell the two apart.
     */
    public String getTempId() {
        return TextUtils.isEmpty(tempId) ? "" : tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    /**
     * One grade choice; its id is a String, the same type as accountGradeId.
     */
    @Keep
    public static class GradeListDTO {

        private String name;
        private String id;
        private boolean isSelect;
        /**
         * maxAge and minAge are boxed Integer values and stay null when unset.
         */
        private Integer maxAge;
        private Integer minAge;

        public String getId() {
            return id;
        }

        public Integer getMaxAge() {
            return maxAge;
        }

        public Integer getMinAge() {
            return minAge;
        }

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMaxAge(Integer maxAge) {
            this.maxAge = maxAge;
        }

        public void setMinAge(Integer minAge) {
            this.minAge = minAge;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }

    /**
     * One channel entry; unlike GradeListDTO, its id is an int, while gradeId is a String.
     */
    @Keep
    public static class ChannelListDTO {
        private String name;
        private int id;
        private boolean isSelected;
        private String gradeId;
        /**
         * Typed as Object, so it accepts any value, and callers must cast it to the shape they
         * expect.
         */
        private Object modelList;

        public String getGradeId() {
            return gradeId;
        }

        public int getId() {
            return id;
        }

        public Object getModelList() {
            return modelList;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setGradeId(String gradeId) {
            this.gradeId = gradeId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModelList(Object modelList) {
            this.modelList = modelList;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
