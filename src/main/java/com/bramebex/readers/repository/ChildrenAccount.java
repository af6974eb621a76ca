/*
 * Data holder for one child account: identity, birth details, location, reading and check-in
 * statistics, and a list of daily task entries, with a getter and setter per field and Android
 * Parcelable support so an instance can be passed through a Parcel. writeToParcel, the Parcel
 * constructor and readFromParcel all walk one fixed order of 27 values, so the three must change
 * together. The task list and the two magic-star fields are outside that order. @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.bramebex.readers.repository;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @Description 账号数据类
 */
@Keep
public class ChildrenAccount implements Parcelable {
    public static final int SETTING = 1;    //账号有设置
    public static final int NO_SETTING = 0; //账号没设置

    /**
     * childrenId and accountId are separate fields, each with its own getter, setter and parcel
     * slot; neither is derived from the other.
     */
    private   String      childrenId;   // 账号id
    private   String      childrenName; // 账号名
    private   String      childrenSex;  // 账号性别
    private   String      childrenBirth;  // 出生年份
    private   String      childrenMonth;  // 出生月份
    private   String      childrenDay;    // 出生几号
    private   String      birth;     //出生年份
    private   String      gender;    //性别
    private   String      grade;     //就读年级
    private   String      avatarUrl; //头像地址
    private   String      address;
    private   String      province;  //出生地省
    private   String      plCity;    //出生地市
    private   String      county;    //出生地区
    private   String      accountId; //账号id

    // 测试认证类型
    private   String testAccountType;
    /**
     * recentOpenDay, integralNum and recentClockDay are strings and are the last three strings
     * parcelled before the block of ints.
     */
    private            String                    recentOpenDay;                //最近打开
    private            String                    integralNum;                  //积分
    private            String                    recentClockDay;               //最近打卡
    private            int                       winDay;                       //大赢家天数
    private            int                       accountStatus;                //账号的状态 1：账号有设置  0：账号没设置
    /**
     * Parcelled as a single byte, 1 for true and 0 for false, as the last value in the parcel.
     */
    private            boolean                   selected;
    private            int                       age;                          // 孩子年龄
    private            int                       gradeType;                 // 年级类型
    /**
     * readTime, readDay and readNumber are parcelled as strings right after the int block, not
     * next to the other string fields.
     */
    private            String                    readTime;                // 阅读时长
    private            String                    readDay;                // 阅读天数
    private            String                    readNumber;                // 阅读本数
    /**
     * Not written by writeToParcel and not read back, so an instance built from a parcel has it
     * null; the setter stores the given list reference and the getter returns that same reference.
     */
    private            List<WinDayStatusVo>      winDayStatusVos;
    /**
     * magicalTitleName and magicalStar are also left out of the parcel, so they are null on an
     * instance created from one.
     */
    private            String                    magicalTitleName; //魔法星称号
    private            String                    magicalStar; //魔法星积分信息

    /**
     * Android looks up this static field to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, so reading follows writeToParcel's order.
     */
    public static final Creator<ChildrenAccount> CREATOR = new Creator<ChildrenAccount>() {
        @Override
        public ChildrenAccount createFromParcel(Parcel in) {
            return new ChildrenAccount(in);
        }

        @Override
        public ChildrenAccount[] newArray(int size) {
            // Allocates an array of the requested size with every slot null.
            return new ChildrenAccount[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public String getAddress() {
        return address;
    }

    public int getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirth() {
        return birth;
    }

    public String getChildrenBirth() {
        return childrenBirth;
    }

    public String getChildrenDay() {
        return childrenDay;
    }

    public String getChildrenId() {
        return childrenId;
    }

    public String getChildrenMonth() {
        return childrenMonth;
    }

    public String getChildrenName() {
        return childrenName;
    }

    public String getChildrenSex() {
        return childrenSex;
    }

    public String getCounty() {
        return county;
    }

    public String getGender() {
        return gender;
    }

    public String getGrade() {
        return grade;
    }

    public int getGradeType() {
        return gradeType;
    }

    public String getIntegralNum() {
        return integralNum;
    }

    public String getMagicalStar() {
        return magicalStar;
    }

    public String getMagicalTitleName() {
        return magicalTitleName;
    }

    public String getPlCity() {
        return plCity;
    }

    public String getProvince() {
        return province;
    }

    public String getReadDay() {
        return readDay;
    }

    public String getReadNumber() {
        return readNumber;
    }

    public String getReadTime() {
        return readTime;
    }

    public String getRecentClockDay() {
        return recentClockDay;
    }

    public String getRecentOpenDay() {
        return recentOpenDay;
    }

    public String getTestAccountType() {
        return testAccountType;
    }

    public int getWinDay() {
        return winDay;
    }

    public List<WinDayStatusVo> getWinDayStatusVos() {
        return winDayStatusVos;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Refills an existing instance from a parcel in the same order as the Parcel constructor, so
     * both must stay in step with writeToParcel; the task list and magic-star fields are not
     * touched and keep whatever values the instance already had.
     */
    public void readFromParcel(Parcel in) {
        childrenId = in.readString();
        childrenName = in.readString();
        childrenSex = in.readString();
        childrenBirth = in.readString();
        childrenMonth = in.readString();
        childrenDay = in.readString();
        birth = in.readString();
        gender = in.readString();
        grade = in.readString();
        avatarUrl = in.readString();
        address = in.readString();
        province = in.readString();
        plCity = in.readString();
        county = in.readString();
        accountId = in.readString();
        testAccountType = in.readString();
        recentOpenDay = in.readString();
        integralNum = in.readString();
        recentClockDay = in.readString();
        // The int block is read in writeToParcel's order, winDay, accountStatus, gradeType, age,
        // which is not the declaration order; swapping two reads would silently put one number
        // into another field.
        winDay = in.readInt();
        accountStatus = in.readInt();
        gradeType = in.readInt();
        age = in.readInt();
        readTime = in.readString();
        readDay = in.readString();
        readNumber = in.readString();
        // Any non-zero byte reads as true; writeToParcel only writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    public void setChildrenBirth(String childrenBirth) {
        this.childrenBirth = childrenBirth;
    }

    public void setChildrenDay(String childrenDay) {
        this.childrenDay = childrenDay;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public void setChildrenMonth(String childrenMonth) {
        this.childrenMonth = childrenMonth;
    }

    public void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }

    public void setChildrenSex(String childrenSex) {
        this.childrenSex = childrenSex;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setGradeType(int gradeType) {
        this.gradeType = gradeType;
    }

    public void setIntegralNum(String integralNum) {
        this.integralNum = integralNum;
    }

    public void setMagicalStar(String magicalStar) {
        this.magicalStar = magicalStar;
    }

    public void setMagicalTitleName(String magicalTitleName) {
        this.magicalTitleName = magicalTitleName;
    }

    public void setPlCity(String plCity) {
        this.plCity = plCity;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setReadDay(String readDay) {
        this.readDay = readDay;
    }

    public void setReadNumber(String readNumber) {
        this.readNumber = readNumber;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public void setRecentClockDay(String recentClockDay) {
        this.recentClockDay = recentClockDay;
    }

    public void setRecentOpenDay(String recentOpenDay) {
        this.recentOpenDay = recentOpenDay;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTestAccountType(String testAccountType) {
        this.testAccountType = testAccountType;
    }

    public void setWinDay(int winDay) {
        this.winDay = winDay;
    }

    public void setWinDayStatusVos(List<WinDayStatusVo> winDayStatusVos) {
        this.winDayStatusVos = winDayStatusVos;
    }

    /**
     * Prints only a subset: ids, name, sex, birth parts, gender, grade, avatar, address, test
     * type, status and selection; province, city, county, the statistics and the task list are
     * left out, and testAccountType is printed without quotes.
     */
    @Override
    public String toString() {
        return "ChildrenAccount{" + "childrenId='" + childrenId + '\'' + ", childrenName='" + childrenName + '\'' +
                ", childrenSex='" + childrenSex + '\'' + ", childrenBirth='" + childrenBirth + '\'' + ", " +
                "childrenMonth='" + childrenMonth + '\'' + ", childrenDay='" + childrenDay + '\'' + ", birth='" +
                birth + '\'' + ", gender='" + gender + '\'' + ", grade='" + grade + '\'' + ", avatarUrl='" +
                avatarUrl + '\'' + ", address='" + address + '\'' + ", accountId='" + accountId + '\'' + ", " +
                "testAccountType=" + testAccountType + ", accountStatus=" + accountStatus + ", selected=" +
                selected + '}';
    }

    /**
     * Writes 19 strings, then four ints, then three strings, then one byte; Parcel stores values
     * by position, not by name, so both readers must consume them in exactly this sequence and
     * with the same types.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(childrenId);
        parcel.writeString(childrenName);
        parcel.writeString(childrenSex);
        parcel.writeString(childrenBirth);
        parcel.writeString(childrenMonth);
        parcel.writeString(childrenDay);
        parcel.writeString(birth);
        parcel.writeString(gender);
        parcel.writeString(grade);
        parcel.writeString(avatarUrl);
        parcel.writeString(address);
        parcel.writeString(province);
        parcel.writeString(plCity);
        parcel.writeString(county);
        parcel.writeString(accountId);
        parcel.writeString(testAccountType);
        parcel.writeString(recentOpenDay);
        parcel.writeString(integralNum);
        parcel.writeString(recentClockDay);
        parcel.writeInt(winDay);
        parcel.writeInt(accountStatus);
        parcel.writeInt(gradeType);
        parcel.writeInt(age);
        parcel.writeString(readTime);
        parcel.writeString(readDay);
        parcel.writeString(readNumber);
        parcel.writeByte((byte) (selected ? 1 : 0));
    }

    /**
     * Leaves every field at its Java default (null, 0 or false) so an instance can be filled
     * through the setters.
     */
    public ChildrenAccount() {
    }

    /**
     * Used by CREATOR; reads the 27 values in writeToParcel's order onto a fresh object, so the
     * unparcelled task list and magic-star fields start null.
     */
    public ChildrenAccount(Parcel in) {
        childrenId = in.readString();
        childrenName = in.readString();
        childrenSex = in.readString();
        childrenBirth = in.readString();
        childrenMonth = in.readString();
        childrenDay = in.readString();
        birth = in.readString();
        gender = in.readString();
        grade = in.readString();
        avatarUrl = in.readString();
        address = in.readString();
        province = in.readString();
        plCity = in.readString();
        county = in.readString();
        accountId = in.readString();
        testAccountType = in.readString();
        recentOpenDay = in.readString();
        integralNum = in.readString();
        recentClockDay = in.readString();
        winDay = in.readInt();
        accountStatus = in.readInt();
        gradeType = in.readInt();
        age = in.readInt();
        readTime = in.readString();
        readDay = in.readString();
        readNumber = in.readString();
        selected = in.readByte() != 0;
    }
}
