// Stand-in for iFlytek MSC's InitListener (com.iflytek.cloud): told once a synthesizer is ready (code 0) or
// could not start.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
