/*
 * Carries a custom domain and a key string, and can be passed through an Intent or Bundle as a
 * Parcelable. The constructor and readFromParcel must read the two strings in the same order
 * writeToParcel writes them: customDomain first, then cdnKey. Swapping either side would put each
 * value into the other field. @Keep keeps the names for reflection-based mapping.
 */
package com.bramebex.readers.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class CdnKey implements Parcelable {

    private String customDomain;
    private String cdnKey;

    public String getCustomDomain() {
        return customDomain;
    }

    public void setCustomDomain(String customDomain) {
        this.customDomain = customDomain;
    }

    public String getCdnKey() {
        return cdnKey;
    }

    public void setCdnKey(String cdnKey) {
        this.cdnKey = cdnKey;
    }

    @Override
    public String toString() {
        return "CdnKey{" +
                "customDomain='" + customDomain + '\'' +
                ", cdnKey='" + cdnKey + '\'' +
                '}';
    }

    /**
     * Empty constructor, so an instance can be created blank and filled through the setters.
     */
    public CdnKey() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Refills an existing instance in the same order the Parcel constructor uses.
     */
    public void readFromParcel(Parcel source) {
        customDomain = source.readString();
        cdnKey = source.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(customDomain);
        dest.writeString(cdnKey);
    }

    public CdnKey(Parcel in) {
        customDomain = in.readString();
        cdnKey = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls.
     */
    public static final Creator<CdnKey> CREATOR = new Creator<CdnKey>() {
        @Override
        public CdnKey createFromParcel(Parcel source) {
            return new CdnKey(source);
        }

        @Override
        public CdnKey[] newArray(int size) {
            return new CdnKey[size];
        }
    };
}
