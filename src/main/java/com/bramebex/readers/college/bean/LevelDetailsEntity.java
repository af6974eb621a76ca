/*
 * Describes one level's details: cover and editor URLs, a name, tags, a numeric type, time and
 * volume, a list of QuestionBookVo items and a list of nested LevelLinkBean links. The outer class
 * is Serializable only, while LevelLinkBean is both Serializable and Parcelable, so a single link
 * can go into a Parcel on its own. Parcel writing and both reading paths use the same field order,
 * and any change to the link fields must keep all three in step.
 */
package com.bramebex.readers.college.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.bramebex.readers.entity.QuestionBookVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class LevelDetailsEntity implements Serializable {

    private String bookCoverUrl,editorOssUrl;
    private String levelName;
    private ArrayList<LevelLinkBean> magicLinkVos;
    /**
     * Unlike the other fields, questionVos is public, so it can be assigned directly as well as
     * through setQuestionVos.
     */
    public List<QuestionBookVo> questionVos;
    private ArrayList<String> tags;
    /**
     * All three ints default to 0 when never set, and there is no unit or range check on
     * expectedTime or readingVolume.
     */
    private int type, expectedTime, readingVolume;

    public String getBookCoverUrl() {
        return bookCoverUrl;
    }

    public String getEditorOssUrl() {
        return editorOssUrl;
    }

    public int getExpectedTime() {
        return expectedTime;
    }

    public String getLevelName() {
        return levelName;
    }

    public ArrayList<LevelLinkBean> getMagicLinkVos() {
        return magicLinkVos;
    }

    public List<QuestionBookVo> getQuestionVos() {
        return questionVos;
    }

    public int getReadingVolume() {
        return readingVolume;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    public void setBookCoverUrl(String bookCoverUrl) {
        this.bookCoverUrl = bookCoverUrl;
    }

    public void setEditorOssUrl(String editorOssUrl) {
        this.editorOssUrl = editorOssUrl;
    }

    public void setExpectedTime(int expectedTime) {
        this.expectedTime = expectedTime;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setMagicLinkVos(ArrayList<LevelLinkBean> magicLinkVos) {
        this.magicLinkVos = magicLinkVos;
    }

    public void setQuestionVos(List<QuestionBookVo> questionVos) {
        this.questionVos = questionVos;
    }

    public void setReadingVolume(int readingVolume) {
        this.readingVolume = readingVolume;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Keep
    public static class LevelLinkBean implements Parcelable, Serializable {
        /**
         * bannerUrl starts as "" while id and linkName start null; the getters below turn a null
         * or empty bannerUrl or linkName into "", but getId returns null as is.
         */
        private String bannerUrl = "", id, linkName;
        /**
         * Defaults to Boolean.TRUE rather than null, so a link reads as flagged until setLockFlag
         * changes it.
         */
        private Boolean lockFlag = Boolean.TRUE;
        private boolean isLastGoWeb = false;//是否是上次去网络
        private int sortNumber, starRating;
        /**
         * Boxed so it can hold null, which writeValue and readValue carry through a Parcel
         * unchanged, as they do for lockFlag.
         */
        private Long transitionStatus;

        public LevelLinkBean() {
        }

        /**
         * Reads in the exact order writeToParcel writes: bannerUrl, id, levelId, linkName,
         * lockFlag, sortNumber, starRating, the isLastGoWeb byte, then transitionStatus. Reading
         * one out of place would shift every later value. levelId's "" initializer runs before
         * this body even though it is declared further down, and is then overwritten.
         */
        public LevelLinkBean(Parcel in) {
            this.bannerUrl = in.readString();
            id = in.readString();
            this.levelId = in.readString();
            this.linkName = in.readString();
            this.lockFlag = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.sortNumber = in.readInt();
            this.starRating = in.readInt();
            // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
            // back as true.
            isLastGoWeb = in.readByte() != 0;
            this.transitionStatus = (Long) in.readValue(Long.class.getClassLoader());
        }

        /**
         * Parcel uses this to rebuild links; newArray gives an array of nulls of the requested
         * size.
         */
        public static final Creator<LevelLinkBean> CREATOR = new Creator<LevelLinkBean>() {
            @Override
            public LevelLinkBean createFromParcel(Parcel in) {
                return new LevelLinkBean(in);
            }

            @Override
            public LevelLinkBean[] newArray(int size) {
                return new LevelLinkBean[size];
            }
        };

        public boolean isLastGoWeb() {
            return isLastGoWeb;
        }

        public void setLastGoWeb(boolean lastGoWeb) {
            isLastGoWeb = lastGoWeb;
        }
        private String levelId = "";

        /**
         * TextUtils.isEmpty treats null and "" alike, so both setLevelId(null) and setLevelId("")
         * make this return "", never null.
         */
        public String getLevelId() {
            return TextUtils.isEmpty(levelId) ? "" : levelId;
        }

        public void setLevelId(String levelId) {
            this.levelId = levelId;
        }


        public String getBannerUrl() {
            return TextUtils.isEmpty(bannerUrl) ? "" : bannerUrl;
        }

        public String getId() {
            return id;
        }

        public String getLinkName() {
            return TextUtils.isEmpty(linkName) ? "" : linkName;
        }

        public Boolean getLockFlag() {
            return lockFlag;
        }

        public int getSortNumber() {
            return sortNumber;
        }

        public int getStarRating() {
            return starRating;
        }

        public Long getTransitionStatus() {
            return transitionStatus;
        }

        /**
         * 0 means the parcel holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bannerUrl);
            dest.writeString(this.id);
            dest.writeString(this.levelId);
            dest.writeString(this.linkName);
            dest.writeValue(this.lockFlag);
            dest.writeInt(this.sortNumber);
            dest.writeInt(this.starRating);
            dest.writeByte(isLastGoWeb ? (byte) 1 : (byte) 0);
            dest.writeValue(this.transitionStatus);
        }

        /**
         * Fills an existing link from a Parcel in the same order as the constructor, so both must
         * change together with writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.bannerUrl = source.readString();
            this.id = source.readString();
            this.levelId = source.readString();
            this.linkName = source.readString();
            this.lockFlag = (Boolean) source.readValue(Boolean.class.getClassLoader());
            this.sortNumber = source.readInt();
            this.starRating = source.readInt();
            this.isLastGoWeb = source.readByte() != 0;
            this.transitionStatus = (Long) source.readValue(Long.class.getClassLoader());
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public void setLockFlag(Boolean lockFlag) {
            this.lockFlag = lockFlag;
        }

        public void setSortNumber(int sortNumber) {
            this.sortNumber = sortNumber;
        }

        public void setStarRating(int starRating) {
            this.starRating = starRating;
        }

        public void setTransitionStatus(Long transitionStatus) {
            this.transitionStatus = transitionStatus;
        }
    }


}
