/*
 * Serializable bean for the logged-in user and the selected child: account and user ids, token,
 * child details, grade and test-account marker. It holds plain getters and setters with no checks,
 * and @Keep stops shrinking from renaming it.
 */
package com.bramebex.readers.base;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserInfo implements Serializable {
    private String accountId;
    private String childrenBirth;
    private String childrenId;
    /**
     * The int sex field defaults to 0 when never set, and childrenSexStr is kept separately as a
     * string with no link to it. The other fields stay null until set.
     */
    private int childrenSex;
    private String childrenSexStr;
    private String gradeId;
    private String name;
    private String testAccount;
    private String token;
    private String userId;

    public String getAccountId() {
        return this.accountId;
    }

    public String getChildrenBirth() {
        return this.childrenBirth;
    }

    public String getChildrenId() {
        return this.childrenId;
    }

    public int getChildrenSex() {
        return this.childrenSex;
    }

    public String getChildrenSexStr() {
        return this.childrenSexStr;
    }

    public String getGradeId() {
        return this.gradeId;
    }

    public String getName() {
        return this.name;
    }

    public String getTestAccount() {
        return this.testAccount;
    }

    public String getToken() {
        return this.token;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setChildrenBirth(String childrenBirth) {
        this.childrenBirth = childrenBirth;
    }

    public void setChildrenId(String childrenId) {
        this.childrenId = childrenId;
    }

    public void setChildrenSex(int childrenSex) {
        this.childrenSex = childrenSex;
    }

    public void setChildrenSexStr(String childrenSexStr) {
        this.childrenSexStr = childrenSexStr;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTestAccount(String testAccount) {
        this.testAccount = testAccount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
