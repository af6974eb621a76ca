package xyz.doikki.videocontroller.def;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The plain player's end overlay: DKPlayer's CompleteView (replay button) that also tells its
 * listener {@link c} the seconds played on every progress tick and the end of playback. The
 * overlay can be turned off, then the end only reaches the listener.
 */
public class CompleteView extends xyz.doikki.videocontroller.component.CompleteView {

    private c listener;
    private boolean showView = true;

    public CompleteView(@NonNull Context context) {
        super(context);
    }

    public void setCompleteVideoBlack(c listener) {
        this.listener = listener;
    }

    public void setShowView(boolean show) {
        showView = show;
    }

    @Override
    public void setProgress(int duration, int position) {
        if (listener != null) {
            listener.canToTime(position / 1000);
        }
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            if (listener != null) {
                listener.completeVideo();
            }
            if (!showView) {
                setVisibility(GONE);
                return;
            }
        }
        super.onPlayStateChanged(playState);
    }

    public interface c {
        /**
         * @param seconds seconds played so far
         */
        void canToTime(int seconds);

        void completeVideo();
    }
}
