/*
 * Shows a player's top bar with back, message, question, volume and shelf controls plus the title,
 * and works as a control component whose player is set by attach. voiceView and shelfView are
 * static and reassigned by each constructor, so the static VolumeReceiver and
 * StandardVideoController reach the most recent instance. Volume is read and written on
 * STREAM_MUSIC, and the last non-zero level is kept in DataManager for unmuting. The receiver is
 * registered while the view is attached to a window. Visibility follows play, player, lock and
 * panel callbacks. With a cutout, the top row is padded by the cutout height.
 */
package com.bramebex.readers.ui.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramebex.readers.R;
import com.bramebex.readers.base.DataManager;
import com.bramebex.readers.entity.YdgBookVo;
import com.bramebex.readers.widget.ParentDialog;

import java.util.ArrayList;

import unnamed.ContextUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ExitConfirmDialog;
import unnamed.ListUtils;
import unnamed.ShelfEvent;
import unnamed.TitleViewEvent;

import xyz.doikki.videocontroller.widget.VideoShelfView;
import xyz.doikki.videocontroller.widget.VideoVoiceView;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

public class TitleView extends FrameLayout implements IControlComponent {

    /**
     * Null until attach; the question dialog, the knowledge back flow and the state callbacks
     * dereference it.
     */
    public ControlWrapper player;

    public final ImageView backButton;

    public final LinearLayout topLayout;
    public final LinearLayout titleLayout;
    public final ImageView messageButton;
    public final ImageView questionButton;
    public static VideoVoiceView voiceView;
    public static VideoShelfView shelfView;
    public final ImageView extraButton;

    public final TextView titleText;

    /**
     * Set by setYdgBookVo; the message button reads its id, so it must be set before that click.
     */
    public YdgBookVo bookVo;
    public final TextView subtitleText;

    //系统音量变化的广播
    public final VolumeReceiver volumeReceiver;
    public AudioManager audioManager;

    /**
     * When true, the back button pauses and asks for confirmation instead of finishing at once.
     */
    public Boolean knowledgeStatus = false;
    /**
     * setYdgBookVo appends with addAll, so repeated calls accumulate questions.
     */
    public ArrayList<String> questions = new ArrayList<>();

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view with attach true makes the findViewById calls below resolve
        // against the layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_title, this, true);

        backButton = findViewById(R.id.back);

        topLayout = findViewById(R.id.top);
        titleLayout = findViewById(R.id.titleLayout);
        messageButton = findViewById(R.id.message);
        questionButton = findViewById(R.id.question);
        voiceView = findViewById(R.id.voiceView);
        shelfView = findViewById(R.id.shelfView);
        extraButton = findViewById(R.id.extra);
        titleText = findViewById(R.id.title);
        subtitleText = findViewById(R.id.subtitle);
        // This icon is held only by the receiver, whose onReceive updates the static voiceView
        // instead.
        ImageView ivVolumeOpen = findViewById(R.id.iv_volume_open);
        volumeReceiver = new VolumeReceiver(ivVolumeOpen);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Syncs the icon with the current level: zero gives the off state, anything else the on
        // state. setVolume then writes the same level back and saves it when non-zero. Example:
        // volume 7 is saved and shows as on.
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (currVolume == 0) {
            setVolume(currVolume, false);
        } else {
            setVolume(currVolume, true);
        }

        setupClickListeners();
    }

    /**
     * 设置点击监听
     */
    public final void setupClickListeners() {
        // 返回按钮
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        // 消息按钮
        messageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // bookVo is dereferenced here, so setYdgBookVo must have run.
                VideoMessageActivity.launch(getContext(), bookVo.getId());
            }
        });

        // 问题按钮
        questionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestionDialog();
            }
        });

        // 音量按钮
        voiceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An on state mutes. Otherwise the current level is restored, or the saved
                // loudness if the level is 0. Example: level 0 with 9 saved sets the volume to 9
                // and shows on.
                if (voiceView.getAddStatus()) {

                    setVolume(0, false);
                } else {
                    int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (volume == 0) {
                        int videoLoudness = DataManager.getInstance().getVideoLoudness();

                        setVolume(videoLoudness, true);
                    } else {
                        setVolume(volume, true);
                    }
                }
            }
        });

        // 书架按钮
        shelfView.setBookShelfListener(new VideoShelfView.ShelfListener() {
            // Only posts TitleViewEvents tagged "TitleView", which VideoActivity answers. The shelf
            // icon changes only through setAddStatus.
            @Override
            public void requestAdd() {
                EventBus.getDefault().post(new TitleViewEvent("TitleView", true));
            }

            @Override
            public void requestRemove() {
                EventBus.getDefault().post(new TitleViewEvent("TitleView", false));
            }
        });

        // 额外按钮
        extraButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The dialog is shown and then the player paused; only the dialog's ok path restarts playback
     * here.
     */
    public final void showQuestionDialog() {
        ParentDialog.show(getContext(), questions, new ParentDialog.CallBack() {
            @Override
            public void ok() {
                super.ok();
                player.start();
            }
        });
        player.pause();
    }

    /**
     * ydgBookVo must be non-null. bookshelfType 1 shows the added shelf state and any other value
     * the not-added state. An empty question list hides the question button, and nothing here
     * shows it again.
     */
    public void setYdgBookVo(YdgBookVo ydgBookVo) {
        this.bookVo = ydgBookVo;
        questions.addAll(ydgBookVo.getQuertionList());

        if (bookVo.getBookshelfType() == 1) {
            shelfView.setAddStatus(true);
        } else {
            shelfView.setAddStatus(false);
        }


        if (ListUtils.isEmpty(questions)) {
            questionButton.setVisibility(GONE);
        }

    }

    public void setKnowledgeStatus(Boolean status) {
        knowledgeStatus = status;
    }

    /**
     * 返回按钮被点击
     */
    public void handleBack() {
        // The activity is resolved up front so the dialog callback can finish it; when it is null,
        // neither path finishes anything.
        Activity activity = ContextUtils.getActivity(getContext());
        if (knowledgeStatus) {
            player.pause();
            ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(getContext());
            exitConfirmDialog.setCallback(new ExitConfirmDialog.ExitConfirmCallback() {
                @Override
                public void close() {
                    if (activity != null) {
                        activity.finish();
                    }
                }

                @Override
                public void continuePlay() {
                    player.start();
                }
            });
            exitConfirmDialog.show();
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }


    @Subscribe
    public void onCustomEventReceived(ShelfEvent event) {

    }

    /**
     * 视频标题
     */
    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * true hides the title row and false shows it.
     */
    public void setVisibleTitle(boolean visibleTitle) {
        if (visibleTitle) {
            titleLayout.setVisibility(GONE);
        } else {
            titleLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Static, so it holds no reference to the TitleView; it writes to the shared static voiceView.
     */
    public static class VolumeReceiver extends BroadcastReceiver {
        public final ImageView icon;

        public VolumeReceiver(ImageView ivVolumeOpen) {
            icon = ivVolumeOpen;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Extracting the parameters from intent.
            Bundle bundle = intent.getExtras();
            // Broadcasts without extras are ignored before the action is checked.
            if (bundle == null) return;
            String action = intent.getAction();
            // Only the volume-change action is handled; a resulting level of 0 shows off and
            // anything higher shows on.
            if (action.equals(volumeChangedAction)) {
                AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (currVolume == 0) {
                    voiceView.setAddStatus(false);
                } else {
                    voiceView.setAddStatus(true);
                }
            }
        }

    }

    public static String volumeChangedAction = "android.media.VOLUME_CHANGED_ACTION";

    /**
     * These static accessors expose instance fields and methods, and the static action string, to
     * outside callers.
     */
    public static YdgBookVo getBookVo(TitleView titleView) {
        return titleView.bookVo;
    }


    public static AudioManager getAudioManager(TitleView titleView) {
        return titleView.audioManager;
    }

    public static ControlWrapper getPlayer(TitleView titleView) {
        return titleView.player;
    }

    public static void openQuestionDialog(TitleView titleView) {
        titleView.showQuestionDialog();
    }


    public static VideoVoiceView getVoiceView() {
        return voiceView;
    }


    public static String getVolumeChangedAction() {
        return volumeChangedAction;
    }

    /**
     * Only positive levels are saved, so muting keeps the last audible level for unmuting.
     * Negative input is clamped to 0. Flag 0 sets the volume without the system volume panel.
     * Example: setVolume(-3, false) saves nothing, shows off and sets the stream to 0.
     */
    public void setVolume(int progress, boolean status) {
        if (progress > 0) {
            DataManager.getInstance().setVideoLoudness(progress);
        }

        String volumeText = progress + "";
        voiceView.setAddStatus(status);
        float v = progress;
        if (v < 0) {
            v = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) v, 0);
    }


    /**
     * Guards against registering twice and against unregistering a receiver that is not
     * registered, which Context rejects with an exception.
     */
    public boolean isRegister;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isRegister) {
            IntentFilter filter = new IntentFilter(volumeChangedAction);
            getContext().registerReceiver(volumeReceiver, filter);
            isRegister = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isRegister) {
            getContext().unregisterReceiver(volumeReceiver);
            isRegister = false;
        }
    }

    @Override
    public void attach(ControlWrapper player) {
        // Every player-dependent method relies on this call having happened first.
        this.player = player;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 锁定状态改变
     *
     * @param isLocked 是否被锁定
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // A lock hides the whole bar; unlocking shows it again.
        if (isLocked) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
        }
    }

    /**
     * 显隐控制面板回调
     *
     * @param isVisible 显隐
     * @param anim      动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // Outside full screen this callback leaves visibility alone. Unlike the controller's lock
        // button, hiding animates only when the bar is currently visible.
        if (!player.isFullScreen()) {
            return;
        }
        if (isVisible) {
            if (this.getVisibility() == GONE) {
                this.setVisibility(VISIBLE);
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
        } else {
            if (this.getVisibility() == VISIBLE) {
                this.setVisibility(GONE);
                if (anim != null) {
                    this.startAnimation(anim);
                }
            }
        }
    }

    /**
     * 更新播放进度
     *
     * @param duration 视频总长度
     * @param position 视频当前播放位置
     */
    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // The listed states hide the bar; other states leave its visibility unchanged.
        switch (playState) {
            case -1:
            case 0:
            case 1:
            case 2:
            case 5:
            case 8:
                this.setVisibility(GONE);
                break;
        }
    }

    /**
     * 播放器状态改变时更新显隐，并按刘海屏调整边距
     *
     * @param playerState 播放器状态
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        // State 11 shows the bar only while the panel is showing and unlocked, and selects the
        // title text. Every other state hides the bar and deselects the text.
        switch (playerState) {
            case 11:
                if (player.isShowing() && !player.isLocked()) {
                    this.setVisibility(VISIBLE);
                }
                titleText.setSelected(true);
                break;
            default:
                this.setVisibility(GONE);
                titleText.setSelected(false);

                break;
        }
        Activity activity = ContextUtils.getActivity(getContext());
        // Padding changes only with an activity and a cutout. Example: cutoutHeight 80 pads the
        // top row 80 on the left in landscape and 80 on the right in reverse landscape, with none
        // in portrait. Other orientations keep the current padding.
        if (activity == null || !player.hasCutout()) {
            return;
        }
        int orientation = activity.getRequestedOrientation();
        int cutoutHeight = player.getCutoutHeight();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //竖屏
            topLayout.setPadding(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //横屏
            //左边开槽屏和中间开槽屏
            topLayout.setPadding(cutoutHeight, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            //反向横屏
            //右边开槽屏
            topLayout.setPadding(0, 0, cutoutHeight, 0);
        }
    }

}
