/*
 * Parcelable holder for a token and a desktop type, so the pair can be passed between Android
 * components. @Keep stops shrinking from removing or renaming the class.
 */
package com.bramebex.readers.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class TokenInfo implements Parcelable {
    private String desktopType;
    private String token;

    public TokenInfo() {
    }

    public String getDesktopType() {
        return this.desktopType;
    }

    public String getToken() {
        return this.token;
    }

    public void setDesktopType(String desktopType) {
        this.desktopType = desktopType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Writes the token first and then the desktop type. readFromParcel and the Parcel
        // constructor must read them in this same order, or the two values swap.
        dest.writeString(this.token);
        dest.writeString(this.desktopType);
    }

    public void readFromParcel(Parcel src) {
        this.token = src.readString();
        this.desktopType = src.readString();
    }

    public TokenInfo(Parcel in) {
        this.token = in.readString();
        this.desktopType = in.readString();
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        public TokenInfo createFromParcel(Parcel source) {
            return new TokenInfo(source);
        }

        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };
}
