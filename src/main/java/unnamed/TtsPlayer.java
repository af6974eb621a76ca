/*
 * One shared player wraps a single synthesizer, built on the first speak and reused after that.
 * Each speak hands its text to the synthesizer with its own callback, so results go to the
 * listener of that call. speak and stop lock the same instance.
 */
package unnamed;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

/**
 * Reads a chat message aloud through the speech synthesizer, one message at a time: a new message
 * or stop() ends the one being read without reporting it.
 */
public class TtsPlayer {
    private static volatile TtsPlayer instance;
    private SpeechSynthesizer synthesizer;

    public interface SpeakListener {
        void onCompletion(Boolean isCompletion, String text);

        void onError(String msg);
    }

    public static TtsPlayer getInstance() {
        if (instance == null) {
            synchronized (TtsPlayer.class) {
                if (instance == null) {
                    instance = new TtsPlayer();
                }
            }
        }
        return instance;
    }

    public synchronized void speak(final String text, final SpeakListener listener) {
        // Created lazily with the application context held by AppContextHolder, with the cloud
        // engine chosen before any speaking.
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(AppContextHolder.getContext(), null);
            synthesizer.setParameter("engine_type", "cloud");
        }
        int code = synthesizer.startSpeaking(text, new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
            }

            @Override
            public void onSpeakPaused() {
            }

            @Override
            public void onSpeakResumed() {
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
            }

            @Override
            public void onCompleted(SpeechError error) {
                // A null listener ignores the outcome. A null error counts as finished and reports
                // the spoken text with true; any other error passes on its message.
                if (listener == null) {
                    return;
                }
                if (error == null) {
                    listener.onCompletion(true, text);
                } else {
                    listener.onError(error.getMessage());
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
            }
        });
        // A non-zero return code from startSpeaking reaches the listener as an error that names
        // the code.
        if (code != 0 && listener != null) {
            listener.onError("speech error " + code);
        }
    }

    /**
     * Does nothing before the first speak, as no synthesizer exists yet.
     */
    public synchronized void stop() {
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
    }
}
