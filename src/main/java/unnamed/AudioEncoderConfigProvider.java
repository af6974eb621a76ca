/*
 * Builds audio encoder settings on demand from a mime type, profile, input timebase, source
 * settings and an encoder audio profile, all fixed at construction. Each get() resolves a bitrate
 * through AudioBitrateUtils and returns a new settings object. Channel count and sample rate in
 * the result come from the source settings, while the audio profile feeds only the bitrate.
 */
package unnamed;

import android.util.Range;

import androidx.annotation.RequiresApi;
import androidx.camera.core.impl.Timebase;

@RequiresApi(api = 21)
public final class AudioEncoderConfigProvider implements ValueProvider<AudioEncoderSettings> {
    public final String mimeType;
    public final int profile;
    public final Timebase inputTimebase;
    public final androidx.camera.video.a audioSpec;
    public final AudioSourceSettings audioSettings;
    public final EncoderProfileSet.AudioProfile audioProfile;

    public AudioEncoderConfigProvider(String mimeType, int profile, Timebase inputTimebase, androidx.camera.video.a audioSpec, AudioSourceSettings audioSettings, EncoderProfileSet.AudioProfile audioProfile) {
        this.mimeType = mimeType;
        this.profile = profile;
        this.inputTimebase = inputTimebase;
        this.audioSpec = audioSpec;
        this.audioSettings = audioSettings;
        this.audioProfile = audioProfile;
    }

    @Override
    public AudioEncoderSettings get() {
        DebugLog.log("AudioEncAdPrflRslvr", "Using resolved AUDIO bitrate from AudioProfile");
        // The range from audioSpec's b() is passed to resolveBitrate last, after the profile's
        // bitrate, the two channel counts and the two sample rates.
        Range<Integer> bitrateRange = this.audioSpec.b();
        int bitrate = AudioBitrateUtils.resolveBitrate(this.audioProfile.getBitrate(), this.audioSettings.getChannelCount(), this.audioProfile.getChannels(), this.audioSettings.getSampleRate(), this.audioProfile.getSampleRate(), bitrateRange);
        return AudioEncoderSettings.builder().setMimeType(this.mimeType).setProfile(this.profile).setInputTimebase(this.inputTimebase).setChannelCount(this.audioSettings.getChannelCount()).setSampleRate(this.audioSettings.getSampleRate()).setBitrate(bitrate).build();
    }
}
