package com.bramebex.readers.entity;

import androidx.annotation.Keep;

/**
 * The WeChat order WXEntryActivity keeps a field of; nothing reads its contents.
 */
@Keep
public class WxOrderBean {
}
