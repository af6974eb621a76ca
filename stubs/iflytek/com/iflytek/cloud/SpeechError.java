// Stand-in for iFlytek MSC's SpeechError (com.iflytek.cloud): why a speaking session failed. The stand-in
// engine walks any text, so no session of it fails; the type is here for SynthesizerListener.onCompleted.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
