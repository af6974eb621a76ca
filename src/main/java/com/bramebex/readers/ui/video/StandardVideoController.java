/*
 * Builds and drives a gesture-enabled player controller for either a knowledge video
 * (setupKnowledge) or a general video (setupControls), with live or on-demand controls in each
 * case. Chosen components are stored in controlViews under integer keys 1 to 5, and the update
 * methods look them up by key and type. initView binds the lock button, loading bar and book
 * button. Play-state and player-state callbacks then drive the spinner, the lock button and its
 * cutout margins. A book-button click pauses playback and passes the entity's book to BookOpener,
 * which either opens it through startBook or resumes playback.
 */
package com.bramebex.readers.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bramebex.readers.R;
import com.bramebex.readers.entity.BookBriefVo;
import com.bramebex.readers.entity.KnowledgeTribeEntity;
import com.bramebex.readers.entity.YdgBookVo;
import com.bramebex.readers.ui.books.ReadActivity;

import java.util.LinkedHashMap;

import unnamed.BookCallback;
import unnamed.BookOpener;
import unnamed.ContextUtils;
import xyz.doikki.videoplayer.controller.IControlComponent;
import unnamed.DelayedTaskExecutor;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.LiveControlView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videoplayer.controller.GestureVideoController;

/**
 * 直播/点播控制器
 */
public class StandardVideoController extends GestureVideoController implements View.OnClickListener, CompleteView.CompleteListener {

    /**
     * Shown 3 seconds after setupKnowledge only when not in magic mode, a title is wanted and the
     * entity has a book; hidden in every other case. It stays null until initView() runs, and the delayed
     * task dereferences it.
     */
    public ImageView bookButton;

    /**
     * Clicking it toggles the wrapper's lock state; its selected state mirrors the lock and is
     * cleared by play states 0 and 5.
     */
    public ImageView lockButton;
    /**
     * Made visible by play states 1 and 6, and kept visible while isBuffering is true.
     */
    public ProgressBar loadingBar;
    /**
     * Assigned only by setupKnowledge; the delayed book-button task and the book-button click both
     * read this field at run time.
     */
    public KnowledgeTribeEntity knowledgeEntity;
    /**
     * Every constructor assigns this, so the chained calls store the same context up to three
     * times.
     */
    public Context context;
    /**
     * 是否处于缓冲中
     */
    public boolean isBuffering;
    /**
     * 各个组件的映射集合，方便调用各个组件的方法
     */
    public LinkedHashMap<Integer, IControlComponent> controlViews = new LinkedHashMap<>();


    /**
     * The one- and two-argument constructors delegate down to the three-argument one, which calls
     * super and then stores the context.
     */
    public StandardVideoController(Context context) {
        this(context, null);
        this.context = context;
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    /**
     * knowledgeTribeEntity must be non-null, since its book brief and name are read at once. Only
     * the CompleteView is stored (key 1), so updateTitle, updateYdgTitle and
     * setUpdateSettingSelect do nothing after this setup. Example: isMagic false, isNeedTitle true
     * and a book present leave the book button visible 3000 ms later.
     */
    public void setupKnowledge(final KnowledgeTribeEntity knowledgeTribeEntity, final boolean isNeedTitle, final boolean isMagic, boolean showLive) {
        this.knowledgeEntity = knowledgeTribeEntity;
        CompleteView completeView = new CompleteView(getContext());
        completeView.setBookData(knowledgeTribeEntity.getBookBriefVo(), isMagic);
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();

        TitleView titleView = new TitleView(getContext());
        // A true isMagic makes the title's back button pause and ask for confirmation before
        // finishing the activity.
        titleView.setKnowledgeStatus(isMagic);
        titleView.setTitle(knowledgeTribeEntity.getKnowledgeName());
        // TitleView.setVisibleTitle hides the title row when given true and shows it when given
        // false.
        titleView.setVisibleTitle(isNeedTitle);
        // The task reads the knowledgeEntity field rather than the parameter, so another
        // setupKnowledge call within the 3000 ms changes what it checks.
        DelayedTaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isMagic && isNeedTitle && knowledgeEntity.getBookBriefVo() != null) {
                    bookButton.setVisibility(VISIBLE);
                } else {
                    bookButton.setVisibility(GONE);
                }
            }
        }, 3000);


        // Clearing the map resets only the key lookup; it does not remove components added by an
        // earlier setup call.
        addControlComponent(completeView, errorView, prepareView, titleView);
        controlViews.clear();
        controlViews.put(1, completeView);
        // The live control view is added but never stored in the map.
        if (showLive) {
            LiveControlView controlView = new LiveControlView(getContext());
            addControlComponent(controlView);
        } else {
            addControlComponent(new VodControlView(getContext()));
        }
        GestureView gestureView = new GestureView(getContext());
        addControlComponent(gestureView);

        //设置是否可以滑动调整进度
        setCanChangePosition(!showLive);
        // Gestures are switched off in both modes, whatever setCanChangePosition allows.
        setGestureEnabled(false);
    }

    /**
     * The ErrorView is stored under key 2 even when hideErrorView keeps it out of the controller.
     * CompleteView's jump flag is the inverse of hideErrorView. Keys: 1 complete, 2 error, 3
     * prepare, 4 title, and 5 the on-demand controls when showLive is false.
     */
    public void setupControls(boolean hideErrorView, boolean showLive, final boolean lockOnStart) {
        CompleteView completeView = new CompleteView(getContext());
        completeView.setJumpAc(!hideErrorView);
        ErrorView errorView = new ErrorView(getContext());
        PrepareView prepareView = new PrepareView(getContext());
        TitleView titleView = new TitleView(getContext());
        titleView.setVisibleTitle(true);
        // This toggles rather than sets the lock, so if the player is already locked when it runs,
        // it unlocks it; mControlWrapper is read when the task fires.
        DelayedTaskExecutor.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (lockOnStart) {
                    mControlWrapper.toggleLockState();
                }
            }
        }, 2000);

        if (hideErrorView) {
            addControlComponent(completeView, prepareView, titleView);
        } else {
            addControlComponent(completeView, errorView, prepareView, titleView);
        }
        controlViews.clear();
        controlViews.put(1, completeView);
        controlViews.put(2, errorView);
        controlViews.put(3, prepareView);
        controlViews.put(4, titleView);
        if (showLive) {
            addControlComponent(new LiveControlView(getContext()));
        } else {
            VodControlView vodControlView = new VodControlView(getContext());
            addControlComponent(vodControlView);
            controlViews.put(5, vodControlView);
        }
        addControlComponent(new GestureView(getContext()));

        //设置是否可以滑动调整进度
        setCanChangePosition(!showLive);
        setGestureEnabled(false);
    }

    public void setTitleAddStatus(boolean status) {
        // shelfView is static and is assigned by every TitleView constructor, so this updates the
        // most recently constructed title view's shelf.
        TitleView.shelfView.setAddStatus(status);
    }

    /**
     * controller布局文件
     */
    @Override
    public int getLayoutId() {
        // The layout must provide the lock, loading and bookButton ids that initView looks up.
        return R.layout.layout_bili_standard_controller;
    }

    @Override
    public void initView() {
        // super.initView runs first so that the layout's views exist for the lookups below.
        super.initView();
        lockButton = findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        loadingBar = findViewById(R.id.loading);

        bookButton = findViewById(R.id.bookButton);
        bookButton.setOnClickListener(this);
    }

    public void setCompleteVideoBlack(CompleteView.CompleteListener completeVideoBlack) {
        // Works after either setup method, because both store the CompleteView under key 1.
        if (controlViews.get(1) instanceof CompleteView) {
            CompleteView completeView = (CompleteView) controlViews.get(1);
            if (completeView != null) {
                completeView.setCompleteVideoBlack(completeVideoBlack);
            }
        }

    }

    /**
     * The CompleteListener callbacks are implemented as no-ops here.
     */
    @Override
    public void completeVideo() {

    }

    @Override
    public void jumpMagic() {

    }

    @Override
    public void canToTime(final int totalTime) {

    }

    public void setUpdateSettingSelect(boolean isSelect) {
        // Key 5 exists only after setupControls with showLive false. In live or knowledge mode this
        // does nothing.
        if (controlViews.get(5) instanceof VodControlView) {
            VodControlView vodControlView = (VodControlView) controlViews.get(5);
            if (vodControlView != null) {
                vodControlView.setPopWindowSelect(isSelect);
            }
        }
    }

    /**
     * ydgBookVo must be non-null because its name is read. This only has an effect after
     * setupControls, since setupKnowledge never stores key 4.
     */
    public void updateYdgTitle(YdgBookVo ydgBookVo, boolean visibleTitle) {
        if (controlViews.get(4) instanceof TitleView) {
            TitleView titleView = (TitleView) controlViews.get(4);
            if (titleView != null) {
                titleView.setYdgBookVo(ydgBookVo);
                titleView.setTitle(ydgBookVo.getBookName());
                titleView.setVisibleTitle(visibleTitle);
            }

        }
    }

    public void updateTitle(String title, boolean visibleTitle) {
        // A null or empty title becomes "", so setTitle never gets null; like updateYdgTitle, it
        // acts only after setupControls.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (controlViews.get(4) instanceof TitleView) {
            TitleView titleView = (TitleView) controlViews.get(4);
            if (titleView != null) {
                titleView.setTitle(title);
                titleView.setVisibleTitle(visibleTitle);
            }

        }
    }

    /**
     * 播放状态改变
     *
     * @param playState 播放状态
     */
    @Override
    public void onPlayStateChanged(int playState) {
        // super runs first so the base class can forward the state before the local views change.
        // State 6 sets isBuffering and 7 clears it. While it is set, states -1, 2, 3 and 4 leave
        // the spinner showing. Example: 6 then 3 keeps the spinner; a later 7 hides it.
        super.onPlayStateChanged(playState);
        switch (playState) {
            // State 0 hides the spinner but leaves isBuffering as it was.
            case 0:
                lockButton.setSelected(false);
                loadingBar.setVisibility(View.GONE);
                break;
            case 1:
            case 6:
                loadingBar.setVisibility(View.VISIBLE);
                if (playState == 6) {
                    isBuffering = true;
                }
                break;
            case -1:
            case 2:
            case 3:
            case 4:
            case 7:

                if (playState == 7) {
                    isBuffering = false;
                }
                if (!isBuffering) {
                    loadingBar.setVisibility(View.GONE);
                }
                break;
            // State 5 hides both the spinner and the lock button and clears the lock's selection.
            case 5:
                loadingBar.setVisibility(View.GONE);
                lockButton.setVisibility(GONE);
                lockButton.setSelected(false);
                break;
        }
    }

    /**
     * 播放器状态发生变化
     *
     * @param playerState 播放器状态
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            // State 10 resets the controller to full size and hides the lock button. State 11
            // shows it only when isShowing() is true. Other values leave its visibility unchanged, but all
            // values still reach the margin step below.
            case 10:
                setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                lockButton.setVisibility(View.GONE);
                break;
            case 11:
                if (isShowing()) {
                    lockButton.setVisibility(VISIBLE);
                } else {
                    lockButton.setVisibility(GONE);
                }
                break;
        }
        //需要考虑刘海屏的宽、高
        if (mActivity != null && hasCutout()) {
            // Margins change only with a known activity and a cutout. Example: padding 72 px and
            // cutoutHeight 80 in landscape give left and right margins of 152. Portrait and
            // reverse landscape use the plain padding. Other orientations keep the current
            // margins.
            int requestedOrientation = mActivity.getRequestedOrientation();
            int cutoutHeight = getCutoutHeight();
            int padding = ContextUtils.dp2px(getContext(), 24);
            if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                //竖屏
                final FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
                lp1.setMargins(padding, 0, padding, 0);
            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                //横屏
                ((FrameLayout.LayoutParams) lockButton.getLayoutParams()).setMargins(padding + cutoutHeight, 0, padding + cutoutHeight, 0);

            } else if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                //反向横屏
                ((FrameLayout.LayoutParams) lockButton.getLayoutParams()).setMargins(padding, 0, padding, 0);
            }
        }
    }

    /**
     * 锁定状态改变回调
     *
     * @param isLocked 当前是否被锁定
     */
    @Override
    public void onLockStateChanged(boolean isLocked) {
        // The selected state is the lock button's only sign of the lock.
        lockButton.setSelected(isLocked);
    }

    /**
     * 显隐状态改变
     *
     * @param isVisible 当前是否可见
     * @param anim      显隐动画
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // The lock button follows panel visibility only when mControlWrapper.isFullScreen() is true. Showing
        // animates only when the button was gone; hiding animates every time.
        if (mControlWrapper.isFullScreen()) {
            if (isVisible) {
                if (lockButton.getVisibility() == GONE) {
                    lockButton.setVisibility(VISIBLE);
                    if (anim != null) {
                        lockButton.startAnimation(anim);
                    }
                }
            } else {
                lockButton.setVisibility(GONE);
                if (anim != null) {
                    lockButton.startAnimation(anim);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The two id checks are independent, and a view matches at most one of them.
        int id = v.getId();
        if (id == R.id.lock) {
            mControlWrapper.toggleLockState();
        }
        if (id == R.id.bookButton) {
            // The book is checked again at click time; without one the click does nothing.
            BookBriefVo bookBriefVo = knowledgeEntity.getBookBriefVo();
            if (bookBriefVo == null) {
                return;
            }
            // Playback is paused before BookOpener acts. onOpenBook pauses again before leaving,
            // and onContinue restarts playback.
            mControlWrapper.pause();
            BookOpener bookOpener = new BookOpener();

            bookOpener.open(getContext(), bookBriefVo, new BookCallback() {
                @Override
                public void onOpenBook() {
                    mControlWrapper.pause();
                    startBook(bookBriefVo);
                }

                @Override
                public void onContinue() {
                    mControlWrapper.start();
                }
            });
        }
    }

    /**
     * 打开书籍播放
     */
    public final void startBook(BookBriefVo bookBriefVo) {
        // The activity is looked up before launching so it can be finished afterwards. If it is
        // null, the new screen opens without closing this one. Example: bookType 1 opens
        // ReadActivity, with its last argument true only for relationType 2. Any other type opens
        // VideoActivity with the book id.
        Activity activity = ContextUtils.getActivity(getContext());
        if (bookBriefVo.getBookType() == 1) { //电子书
            ReadActivity.launch(
                    getContext(),
                    bookBriefVo.getFormatType(),
                    bookBriefVo.getId(),
                    bookBriefVo.getCoverUrl(),
                    "",
                    bookBriefVo.getRelationType() == 2);
        } else {

            VideoActivity.launch(getContext(), bookBriefVo.getId(), false);
        }
        if (activity != null) {
            activity.finish();

        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        // Both methods do nothing while mControlWrapper is null.
        if (mControlWrapper != null) {
            mControlWrapper.pause();
        }
    }

    /**
     * 恢复播放
     */
    public void resumePlayback() {
        if (mControlWrapper != null) {
            mControlWrapper.start();
        }
    }
}
