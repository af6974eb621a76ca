// Stand-in for iFlytek MSC's SpeechSynthesizer (com.iflytek.cloud), written from this project's callers: a
// plain speech engine without audio. startSpeaking walks the text on the main thread's handler, one character
// per step (about 5 characters a second at the default "speed" 50; faster or slower with that parameter), and
// reports begin, progress (percent and the current sentence's bounds) and completion; pause, resume and stop
// act on the walk. It works once SpeechUtility.createUtility was called, like the vendor engine.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    /** Returned by startSpeaking and given to InitListener when SpeechUtility was not created. */
    private static final int ERROR_NOT_INIT = -1;
    private static final int SUCCESS = 0;
    private static final long STEP_MS_AT_SPEED_50 = 200;
    private static final String SENTENCE_ENDS = "。！？；，、.!?;,\n";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final Runnable step = this::step;

    private String text;
    private SynthesizerListener listener;
    private int position;
    private boolean speaking;
    private boolean paused;

    private SpeechSynthesizer() {
    }

    /**
     * A synthesizer; initListener hears 0 (on the main thread) when SpeechUtility was created, else an
     * error code.
     */
    public static SpeechSynthesizer createSynthesizer(Context context, InitListener initListener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (initListener != null) {
            int code = SpeechUtility.getUtility() != null ? SUCCESS : ERROR_NOT_INIT;
            synthesizer.handler.post(() -> initListener.onInit(code));
        }
        return synthesizer;
    }

    /**
     * Sets one parameter; "params" with a null value clears them all.
     */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /**
     * Stops any session and speaks this text; 0 when it started.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return ERROR_NOT_INIT;
        }
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        this.position = 0;
        this.speaking = true;
        this.paused = false;
        handler.post(() -> {
            if (speaking && this.listener == listener) {
                listener.onSpeakBegin();
                handler.postDelayed(step, stepMillis());
            }
        });
        return SUCCESS;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(step);
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.postDelayed(step, stepMillis());
        }
    }

    /**
     * Ends the session without reporting completion.
     */
    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacks(step);
    }

    /**
     * Whether a session is going on (also while it is paused).
     */
    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        listener = null;
        return true;
    }

    private long stepMillis() {
        int speed = 50;
        String value = parameters.get("speed");
        if (value != null) {
            try {
                speed = Integer.parseInt(value.trim());
            } catch (NumberFormatException ignored) {
                // keep the default speed
            }
        }
        return STEP_MS_AT_SPEED_50 * 50 / Math.max(1, Math.min(100, speed));
    }

    private void step() {
        if (!speaking || paused) {
            return;
        }
        if (position >= text.length()) {
            speaking = false;
            listener.onCompleted(null);
            return;
        }
        int begin = position;
        while (begin > 0 && SENTENCE_ENDS.indexOf(text.charAt(begin - 1)) < 0) {
            begin--;
        }
        int end = position;
        while (end < text.length() && SENTENCE_ENDS.indexOf(text.charAt(end)) < 0) {
            end++;
        }
        end = Math.min(text.length(), end + 1);
        position++;
        listener.onSpeakProgress(position * 100 / text.length(), begin, end);
        handler.postDelayed(step, stepMillis());
    }
}
