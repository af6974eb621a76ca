/*
 * Week data may arrive before or after the layout exists: setWeekData stores it and showWeek draws
 * it only once onCreate has found the views, and onCreate then draws whatever was stored. The
 * intro video is loaded and started only when the play button is tapped, and playback is stopped
 * both when the start button is pressed and on every dismiss.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.bramebex.readers.R;

/**
 * The "new week" dialog of the college home: the week's name and introduction, its intro video
 * (played when tapped) and a start button that hands the week's number to the start listener.
 */
public class OpenWeekDialog extends BaseDialog {

    public interface StartListener {
        void onStart(int week);
    }

    private int week;
    /**
     * Empty defaults keep the texts blank and the play button hidden until setWeekData is called.
     */
    private String weekName = "";
    private String intro = "";
    private String videoUrl = "";
    private StartListener startListener;
    private TextView nameView;
    private TextView introView;
    private VideoView videoView;

    public OpenWeekDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.college_dialog_open_week);
        nameView = findViewById(R.id.college_open_week_name);
        introView = findViewById(R.id.college_open_week_intro);
        videoView = findViewById(R.id.college_open_week_video);
        findViewById(R.id.college_open_week_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playIntro();
            }
        });
        findViewById(R.id.college_open_week_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before the listener runs; the dialog itself stays open unless the
                // listener dismisses it.
                releasePlayer();
                if (startListener != null) {
                    startListener.onStart(week);
                }
            }
        });
        // Draws values that setWeekData stored before the dialog was created.
        showWeek();
    }

    public void setWeekData(int week, String weekName, String intro, String videoUrl) {
        this.week = week;
        this.weekName = weekName;
        this.intro = intro;
        this.videoUrl = videoUrl;
        // Before onCreate this only stores the values; showWeek returns early.
        showWeek();
    }

    public void setStartListener(StartListener listener) {
        this.startListener = listener;
    }

    /** Stops the intro video, if one is playing, and frees its player. */
    public void releasePlayer() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void dismiss() {
        // releasePlayer runs before the window closes, so every dismiss path stops the video.
        releasePlayer();
        super.dismiss();
    }

    private void showWeek() {
        // nameView stays null until onCreate, which is how a call made before the layout exists is
        // told apart.
        if (nameView == null) {
            return;
        }
        nameView.setText(weekName);
        introView.setText(intro);
        // The play button shows only when there is a video URL; an empty or null one makes it
        // GONE.
        findViewById(R.id.college_open_week_play).setVisibility(TextUtils.isEmpty(videoUrl) ? View.GONE : View.VISIBLE);
    }

    private void playIntro() {
        // Without a URL there is nothing to play, and the button is hidden in that case anyway.
        if (videoView == null || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // Each tap sets the URI again, so playback restarts from the beginning.
        videoView.setVideoURI(Uri.parse(videoUrl));
        videoView.start();
    }
}
