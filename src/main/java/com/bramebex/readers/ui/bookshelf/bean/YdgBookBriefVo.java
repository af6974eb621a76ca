/*
 * Parcelable record for one bookshelf entry, a book or a video: names, type codes, cover and
 * content links, download and unzip flags, selection state and a row type that defaults to
 * ShelfType.ITEM. getUrl picks the content link from bookType and also sets suffix as a side
 * effect, so getSuffix reflects the last getUrl call unless setSuffix was called since.
 * writeToParcel and the Parcel constructor share one fixed order of 25 values; downloadStatus and
 * themeTagList are outside it and are null on a copy rebuilt from a parcel.
 */
package com.bramebex.readers.ui.bookshelf.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.tonyodev.fetch2.Status;
import com.bramebex.readers.ui.details.bean.ThemeTag;

import java.util.List;

/**
 * @Description 书籍的基本类型（一般作为数据结构传递，用于显示基本信息）
 */
@Keep
public class YdgBookBriefVo implements Parcelable {

    private   String           bookName;
    /**
     * Code 1 makes getUrl return zipUrl; any other value makes it choose between the two video
     * links.
     */
    private   int              bookType;
    private   int              bookshelfType; // 书架类型
    private   String           coverUrl;
    private   int              releaseType;
    private   int              englishType;
    private   int              formatType;

    //高清视频
    private   String       hdVideoUrl;
    //标清视频
    private   String       sdVideoUrl;

    private   int          id;
    private   int          pinyinType;
    private   int          readNumber;
    private   int          relationType;
    private   int          sortNumber;
    private   String       zipUrl;
    private   boolean      isSelect;//是否是选择的状态
    private   boolean      unZip;
    private   boolean      hasUpdate;
    private   int          progress;
    /**
     * Overwritten on every getUrl call, to "" for bookType 1 or to "_hd" or "_sd" for video, and
     * parcelled, so a copy carries whichever value was set last.
     */
    private   String       suffix;// 视频地址后缀
    /**
     * Set only through setUrl and carried through the parcel; getUrl builds its result from
     * bookType and the link fields and does not read this field.
     */
    private   String       url;
    // 付费类型
    private   String       payTypeShow;
    private   String       memberType; // 会员类型
    /**
     * May be null; getStatus turns null into the Fetch2 Status.NONE while getDownloadStatus
     * returns the raw value.
     */
    private   Status       downloadStatus;

    //用于书籍详情界面页面主题标签
    private   List<ThemeTag> themeTagList;
    private   long           selectTime;
    /**
     * The Parcel constructor runs this initializer and then overwrites the value with the
     * parcelled int, so only instances built with the no-arg constructor rely on the default.
     */
    private   int            shelfType = ShelfType.ITEM; //默认书籍类型

    /**
     * Android looks up this static field to rebuild instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<YdgBookBriefVo> CREATOR = new Creator<YdgBookBriefVo>() {
        @Override
        public YdgBookBriefVo createFromParcel(Parcel in) {
            return new YdgBookBriefVo(in);
        }

        @Override
        public YdgBookBriefVo[] newArray(int size) {
            return new YdgBookBriefVo[size];
        }
    };

    public YdgBookBriefVo() {
    }

    public String getBookName() {
        return bookName;
    }

    public int getBookType() {
        return bookType;
    }

    public int getBookshelfType() {
        return bookshelfType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public Status getDownloadStatus() {
        return downloadStatus;
    }

    public int getEnglishType() {
        return englishType;
    }

    public int getFormatType() {
        return formatType;
    }

    public boolean getHasUpdate() {
        return hasUpdate;
    }

    public String getHdVideoUrl() {
        return hdVideoUrl;
    }

    public int getId() {
        return id;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getPayTypeShow() {
        return payTypeShow;
    }

    public int getPinyinType() {
        return pinyinType;
    }

    public int getProgress() {
        return progress;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public int getRelationType() {
        return relationType;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public String getSdVideoUrl() {
        return sdVideoUrl;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public int getShelfType() {
        return shelfType;
    }

    public int getSortNumber() {
        return sortNumber;
    }

    /**
     * Null-safe counterpart of getDownloadStatus: a newly built instance, or one rebuilt from a
     * parcel, reports Status.NONE rather than null.
     */
    public Status getStatus() {
        return downloadStatus == null ? Status.NONE : downloadStatus;
    }

    public String getSuffix() {
        return suffix;
    }

    public List<ThemeTag> getThemeTagList() {
        return themeTagList;
    }

    public boolean getUnZip() {
        return unZip;
    }

    /**
     * 根据书籍类型获取地址，并设置对应的地址后缀
     * <p>
     * 如果是高清和标清都存在，那么取标清
     * @return 地址，为空时返回空字符串
     */
    public String getUrl() {
        // This local url shadows the field of the same name, so the value given to setUrl does not
        // affect the result.
        String url = "";
        // Example: bookType 1 with zipUrl "a.zip" returns "a.zip" and sets suffix to ""; bookType
        // 2 with sdVideoUrl "" and hdVideoUrl "b.mp4" returns "b.mp4" and sets suffix to "_hd".
        if (bookType == 1) {
            url = zipUrl;
            // 没有后缀
            suffix = "";
        } else {
            // 视频 分高清和标清
            if (sdVideoUrl.isEmpty()) {
                // An empty standard-definition link falls back to the high-definition one, and the
                // suffix still becomes "_hd" even when that link is null or empty.
                url = hdVideoUrl;
                // 高清
                suffix = "_hd";
            } else {
                url = sdVideoUrl;
                // 标清.
                suffix = "_sd";
            }
        }
        // A null or empty chosen link comes back as "", so callers never receive null; suffix has
        // already been set either way.
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    /**
     * Returns the same field as getHasUpdate.
     */
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public boolean isUnZip() {
        return unZip;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setBookshelfType(int bookshelfType) {
        this.bookshelfType = bookshelfType;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDownloadStatus(Status downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setEnglishType(int englishType) {
        this.englishType = englishType;
    }

    public void setFormatType(int formatType) {
        this.formatType = formatType;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setHdVideoUrl(String hdVideoUrl) {
        this.hdVideoUrl = hdVideoUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMemberType(String memberType) {
        this.memberType = memberType;
    }

    public void setPayTypeShow(String payTypeShow) {
        this.payTypeShow = payTypeShow;
    }

    public void setPinyinType(int pinyinType) {
        this.pinyinType = pinyinType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    public void setReleaseType(int releaseType) {
        this.releaseType = releaseType;
    }

    public void setSdVideoUrl(String sdVideoUrl) {
        this.sdVideoUrl = sdVideoUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public void setShelfType(int shelfType) {
        this.shelfType = shelfType;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    /**
     * Writes the same field as setDownloadStatus.
     */
    public void setStatus(Status downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setThemeTagList(List<ThemeTag> themeTagList) {
        this.themeTagList = themeTagList;
    }

    public void setUnZip(boolean unZip) {
        this.unZip = unZip;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    /**
     * Values are written by position, so the Parcel constructor must read them in exactly this
     * order with the same types, for example selectTime as a long between the isSelect and unZip
     * bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bookName);
        dest.writeInt(bookType);
        dest.writeInt(bookshelfType);
        dest.writeString(coverUrl);
        dest.writeInt(releaseType);
        dest.writeInt(englishType);
        dest.writeInt(formatType);
        dest.writeString(hdVideoUrl);
        dest.writeInt(id);
        dest.writeInt(pinyinType);
        dest.writeInt(readNumber);
        dest.writeInt(relationType);
        dest.writeString(sdVideoUrl);
        dest.writeInt(sortNumber);
        dest.writeString(zipUrl);
        // Booleans go out as a byte of 1 or 0; the constructor treats any non-zero byte as true.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeLong(selectTime);
        dest.writeByte((byte) (unZip ? 1 : 0));
        dest.writeByte((byte) (hasUpdate ? 1 : 0));
        dest.writeInt(progress);
        dest.writeString(suffix);
        // This is the field set by setUrl, not the link getUrl computes.
        dest.writeString(url);
        dest.writeString(payTypeShow);
        dest.writeString(memberType);
        dest.writeInt(shelfType);
    }

    /**
     * Reads the 25 values in writeToParcel's order; downloadStatus and themeTagList are not read
     * and stay null.
     */
    public YdgBookBriefVo(Parcel in) {
        bookName = in.readString();
        bookType = in.readInt();
        bookshelfType = in.readInt();
        coverUrl = in.readString();
        releaseType = in.readInt();
        englishType = in.readInt();
        formatType = in.readInt();
        hdVideoUrl = in.readString();
        id = in.readInt();
        pinyinType = in.readInt();
        readNumber = in.readInt();
        relationType = in.readInt();
        sdVideoUrl = in.readString();
        sortNumber = in.readInt();
        zipUrl = in.readString();
        isSelect = in.readByte() != 0;
        selectTime = in.readLong();
        unZip = in.readByte() != 0;
        hasUpdate = in.readByte() != 0;
        progress = in.readInt();
        suffix = in.readString();
        url = in.readString();
        payTypeShow = in.readString();
        memberType = in.readString();
        shelfType = in.readInt();
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
