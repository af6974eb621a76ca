package com.bramebex.readers.ui.login.location.entity;

import androidx.annotation.Keep;

/**
 * 提供拼音的接口，用于手机号归属地
 */
@Keep
public interface PyEntity {
    /**
     * 获取拼音字段
     *
     * @return 拼音
     */
    String getPinyin();
}
