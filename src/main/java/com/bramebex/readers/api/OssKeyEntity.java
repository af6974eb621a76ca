/*
 * Holds one set of storage-access values as plain strings: keys, token, expiry, region, bucket,
 * endpoint, custom domain and default path. Each field has a matching getter and setter with no
 * checks, so any field can be null or empty until something sets it. @Keep keeps the class and its
 * members from being removed or renamed by code shrinking, so tools that match field names by
 * reflection still see these names.
 */
package com.bramebex.readers.api;

import androidx.annotation.Keep;

@Keep
public class OssKeyEntity {

    String accessKey;
    String accessKeySecret;
    String securityToken;
    /**
     * Kept as raw text; nothing here parses it or compares it with the current time.
     */
    String expiration;
    String region;
    String bucketName;
    String endpoint;
    String customDomain;
    String defaultPath;

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getCustomDomain() {
        return customDomain;
    }

    public void setCustomDomain(String customDomain) {
        this.customDomain = customDomain;
    }

    public String getDefaultPath() {
        return defaultPath;
    }

    public void setDefaultPath(String defaultPath) {
        this.defaultPath = defaultPath;
    }
}
