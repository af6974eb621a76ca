// Stand-in for iFlytek MSC's SynthesizerListener (com.iflytek.cloud): what a speaking session reports, on the
// main thread. The stand-in engine reports begin, progress, pause, resume and completion; it synthesizes
// no audio, so it sends no buffer progress and no events.
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    /**
     * @param percent  share of the text spoken so far
     * @param beginPos start of the sentence being spoken (index in the text)
     * @param endPos   end of that sentence (exclusive)
     */
    void onSpeakProgress(int percent, int beginPos, int endPos);

    /**
     * The whole text was spoken (error null).
     */
    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);

    void onBufferProgress(int percent, int beginPos, int endPos, String info);
}
