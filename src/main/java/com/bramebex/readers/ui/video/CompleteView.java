/*
 * Player control component that appears over the video when the player reports play state 5,
 * offering replay, a close button and a card for the book in bookBrief. DKPlayer's ControlWrapper
 * is handed in through attach, and the replay, close and state handlers all need it. A
 * CompleteListener, set through setCompleteVideoBlack, gets the played position in seconds on each
 * progress update. It is told of completion instead of the overlay showing when jumpAc is true,
 * and it handles the book action when isMagicStatus is set. setBookData fills the card; in magic
 * status, closing first pauses and asks for confirmation.
 */
package com.bramebex.readers.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bramebex.readers.R;
import com.bramebex.readers.entity.BookBriefVo;
import com.bramebex.readers.ui.books.ReadActivity;

import unnamed.ExitConfirmDialog;
import unnamed.LogUtils2;
import unnamed.UrlSigner;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;

public class CompleteView extends FrameLayout implements IControlComponent {
    public ControlWrapper videoController;

    public BookBriefVo bookBrief;
    public final ImageView placeholderView;
    public final ImageView backButton;
    public ConstraintLayout completeLayout;
    public final ImageView coverView;
    public final ImageView englishBadge;
    public final TextView bookNameView;
    public final TextView readButton;
    public final ImageView controlButton;
    /**
     * Changes the read button's label, the close action and the book action; set by setBookData.
     */
    public Boolean isMagicStatus = false;
    /**
     * When true and a listener is set, reaching play state 5 calls completeVideo instead of
     * showing this view.
     */
    public boolean jumpAc = false;

    public void setCompleteVideoBlack(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setJumpAc(boolean bool) {
        jumpAc = bool;
    }

    public CompleteListener completeListener;

    public CompleteView(@NonNull Context context) {
        super(context);
        // Starts hidden, and onPlayStateChanged decides when it appears. All three constructors
        // repeat the same setup.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_complete, this, true);
        completeLayout = findViewById(R.id.lay_book);
        bookNameView = findViewById(R.id.tv_book_name);
        readButton = findViewById(R.id.tv_read_immediately);
        placeholderView = findViewById(R.id.img_place);
        placeholderView.setVisibility(View.INVISIBLE);

        backButton = findViewById(R.id.img_back);
        coverView = findViewById(R.id.img_book_bg);
        englishBadge = findViewById(R.id.img_english);
        findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on attach having supplied videoController before the replay button is
                // tapped.
                videoController.replay(true);
            }
        });
        controlButton = findViewById(R.id.download_ctl);
        controlButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        // Being clickable makes this view consume touches, so taps do not reach player views
        // underneath while it is shown.
        setClickable(true);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_complete, this, true);
        completeLayout = findViewById(R.id.lay_book);
        bookNameView = findViewById(R.id.tv_book_name);
        readButton = findViewById(R.id.tv_read_immediately);
        placeholderView = findViewById(R.id.img_place);
        placeholderView.setVisibility(View.INVISIBLE);

        backButton = findViewById(R.id.img_back);
        coverView = findViewById(R.id.img_book_bg);
        englishBadge = findViewById(R.id.img_english);
        findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoController.replay(true);
            }
        });
        controlButton = findViewById(R.id.download_ctl);
        controlButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        setClickable(true);
    }

    public CompleteView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_complete, this, true);
        completeLayout = findViewById(R.id.lay_book);
        bookNameView = findViewById(R.id.tv_book_name);
        readButton = findViewById(R.id.tv_read_immediately);
        placeholderView = findViewById(R.id.img_place);
        placeholderView.setVisibility(View.INVISIBLE);

        backButton = findViewById(R.id.img_back);
        coverView = findViewById(R.id.img_book_bg);
        englishBadge = findViewById(R.id.img_english);
        findViewById(R.id.button).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoController.replay(true);
            }
        });
        controlButton = findViewById(R.id.download_ctl);
        controlButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCloseDialog();
            }
        });
        setClickable(true);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void attach(ControlWrapper videoController) {
        // Must run before any click or state callback here, because all of them dereference
        // videoController.
        this.videoController = videoController;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    @Override
    public void setProgress(int duration, int position) {
        if (null != completeListener) {
            // Reports the position played so far in whole seconds (DKPlayer passes the duration
            // first), on every progress update.
            completeListener.canToTime(toSeconds(PlayerUtils.stringForTime(position)));
        }
    }

    /**
     * Reads "mm:ss" or "h:mm:ss", e.g. "12:05" gives 725 and "1:00:05" gives 3605. Non-digit parts
     * throw NumberFormatException.
     */
    public int toSeconds(String timeString) {
        int seconds = 0;
        for (String part : timeString.split(":")) {
            seconds = seconds * 60 + Integer.parseInt(part);
        }
        return seconds;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Any other play state hides this view again.
        if (playState == 5) {
            if (jumpAc) {
                // Without a listener, the jumpAc path falls through and the overlay is shown as
                // usual.
                if (null != completeListener) {
                    completeListener.completeVideo();
                    return;
                }
            }
            setVisibility(View.VISIBLE);
            // On completion the close button shows only in full screen.
            controlButton.setVisibility(this.videoController.isFullScreen() ? View.VISIBLE : View.GONE);
            // Moves the view to the top of its parent's drawing order so it covers sibling player
            // components.
            bringToFront();
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Player state 11 shows the close button and 10 hides it; other states leave it as it is.
        if (playerState == 11) {
            controlButton.setVisibility(View.VISIBLE);
        } else if (playerState == 10) {
            controlButton.setVisibility(View.GONE);
        }

        /*为悬浮按钮添加偏移量*/
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity == null) return;
        // Margins are adjusted only on screens with a display cutout.
        if (!videoController.hasCutout()) {
            return;
        }
        int orientation = activity.getRequestedOrientation();
        int cutoutHeight = videoController.getCutoutHeight();
        LayoutParams lp = (LayoutParams) controlButton.getLayoutParams();
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            lp.setMargins(0, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape the button's left margin equals the cutout height, so a cutout height
            // of 80 gives a left margin of 80. Portrait and reverse landscape reset it to 0, and
            // other orientations leave it unchanged.
            lp.setMargins(cutoutHeight, 0, 0, 0);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            lp.setMargins(0, 0, 0, 0);
        }
    }


    public void showCloseDialog() {
        // The activity is looked up once and captured by the dialog callback; finishing is skipped
        // when no activity is found.
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (isMagicStatus) {
            // In magic status, playback pauses while the confirm dialog asks. Continuing restarts
            // it, and closing finishes the activity.
            videoController.pause();
            ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(getContext());
            exitConfirmDialog.setCallback(new ExitConfirmDialog.ExitConfirmCallback() {
                @Override
                public void continuePlay() {
                    videoController.start();
                }

                @Override
                public void close() {
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            exitConfirmDialog.show();
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void setBookData(BookBriefVo bookBrief, Boolean isMagicStatus) {
        // A null bookBrief is stored but leaves the card untouched, since refreshContent would
        // dereference it.
        this.bookBrief = bookBrief;
        this.isMagicStatus = isMagicStatus;
        // 如果书籍简要信息非空，则显示返回按钮并刷新内容
        if (bookBrief != null) {
            backButton.setVisibility(View.VISIBLE);
            completeLayout.setVisibility(View.VISIBLE);
            refreshContent();
        }
    }

    /**
     * Requires a non-null bookBrief. Listeners are set again on every call, replacing earlier
     * ones, and outside magic status the read button keeps the text from the layout.
     */
    public final void refreshContent() {
        if (isMagicStatus) readButton.setText("去阅读");
        // 显示书籍名称
        bookNameView.setText(bookBrief.getBookName());

        // 处理封面图片地址
        String url = UrlSigner.sign(bookBrief.getCoverUrl());

        // 使用 Glide 加载图片
        Glide.with(getContext())
                .load(url)
                .into(coverView);

        // 设置英语徽章的可见性
        englishBadge.setVisibility(bookBrief.getEnglishType() == 1 ? View.VISIBLE : View.GONE);

        // 设置返回按钮点击事件
        backButton.setOnClickListener(this::finishActivity);

        // 设置封面图片点击事件
        coverView.setOnClickListener(this::onCoverClick);

        // 设置阅读按钮点击事件
        readButton.setOnClickListener(this::onReadClick);
    }

    private void finishActivity(View v) {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }

    private void onCoverClick(View v) {
        launchBook();
    }

    private void onReadClick(View v) {
        launchBook();
    }

    public final void launchBook() {
        Activity activity = PlayerUtils.scanForActivity(getContext());
        // In magic status the book is not launched here: the listener's jumpMagic handles it, and
        // without a listener nothing opens.
        if (isMagicStatus) {
            if (null != completeListener) {
                LogUtils2.log("BookManager", "isMagicStatus:!=null");
                completeListener.jumpMagic();
            }
        } else {
            // Book type 1 opens the reader with the format type, id, cover URL, an empty string
            // and whether the relation type is 2. Any other type opens VideoActivity with the id
            // and false. This branch needs bookBrief to be set.
            if (this.bookBrief.getBookType() == 1) {
                //启动阅读器
                ReadActivity.launch(
                        getContext(),
                        bookBrief.getFormatType(),
                        bookBrief.getId(),
                        bookBrief.getCoverUrl(),
                        "",
                        bookBrief.getRelationType() == 2
                );
            } else {
                VideoActivity.launch(
                        getContext(),
                        bookBrief.getId(),
                        false
                );
            }
        }
        // Both branches end by finishing the hosting activity, so this screen closes even when
        // nothing was launched.
        if (activity != null) {
            activity.finish();
        }
    }


    /**
     * canToTime is fed from setProgress, completeVideo from play state 5 when jumpAc is set, and
     * jumpMagic from launchBook in magic status.
     */
    public interface CompleteListener {
        /**
         * @param videoTime 单位是秒
         */
        void canToTime(int videoTime);

        void completeVideo();

        void jumpMagic();
    }
}
