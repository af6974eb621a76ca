/*
 * Holds the details of an available app release: version, download URL, package name, update text
 * and two int status fields. Every field except name has only a getter, so those values must be
 * filled by something other than a setter, such as reflection-based deserialization.
 */
package com.bramebex.readers.entity;

import androidx.annotation.Keep;

@Keep
public class UpdateBean {
    private String appVersion;
    private String applicationUrl;
    private int issueStatus;
    private String name;
    private String packageName;
    private String updateContent;
    private int updateStatus;

    public String getAppVersion() {
        return this.appVersion;
    }

    public String getApplicationUrl() {
        return this.applicationUrl;
    }

    public int getIssueStatus() {
        return this.issueStatus;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Trims surrounding whitespace on each call, so a null packageName throws NullPointerException
     * here.
     */
    public String getPackageName() {
        return this.packageName.trim();
    }

    public String getUpdateContent() {
        return this.updateContent;
    }

    public int getUpdateStatus() {
        return this.updateStatus;
    }

    /**
     * The only setter in the class.
     */
    public void setName(String name) {
        this.name = name;
    }
}
