/*
 * Stand-in for io.legado.app.help.MediaHelp of the io.legado reader app (not a published library),
 * written from TTSService's calls: the audio focus request of read-aloud, through androidx.media.
 */
package io.legado.app.help;

import android.media.AudioManager;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

public final class MediaHelp {
    private MediaHelp() {
    }

    /**
     * A request for lasting focus to play speech, reporting focus changes to the listener.
     */
    public static AudioFocusRequestCompat getFocusRequest(AudioManager.OnAudioFocusChangeListener listener) {
        AudioAttributesCompat attributes = new AudioAttributesCompat.Builder()
                .setUsage(AudioAttributesCompat.USAGE_MEDIA)
                .setContentType(AudioAttributesCompat.CONTENT_TYPE_SPEECH)
                .build();
        return new AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setOnAudioFocusChangeListener(listener)
                .build();
    }

    /**
     * True when the focus was granted.
     */
    public static boolean requestFocus(AudioManager audioManager, AudioFocusRequestCompat request) {
        return AudioManagerCompat.requestAudioFocus(audioManager, request)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
