package com.bramebex.readers.ui.video.def;

import android.content.Context;

import androidx.annotation.NonNull;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videocontroller.component.GestureView;
import xyz.doikki.videocontroller.component.PrepareView;
import xyz.doikki.videocontroller.component.TitleView;
import xyz.doikki.videocontroller.component.VodControlView;
import xyz.doikki.videocontroller.def.CompleteView;

/**
 * The plain URL player's controller: DKPlayer's standard controller with its prepare, error,
 * bottom control and gesture views, the app's end overlay in place of DKPlayer's, and a title bar
 * shown only when asked for.
 */
public class DefaultVideoController extends StandardVideoController {

    private final CompleteView completeView;
    private final TitleView titleView;

    public DefaultVideoController(@NonNull Context context) {
        super(context);
        completeView = new CompleteView(context);
        titleView = new TitleView(context);
        PrepareView prepareView = new PrepareView(context);
        prepareView.setClickStart();
        addControlComponent(completeView, new ErrorView(context), prepareView,
                new VodControlView(context), new GestureView(context));
        setCanChangePosition(true);
    }

    public void setTitle(String title, boolean visible) {
        titleView.setTitle(title);
        removeControlComponent(titleView);
        if (visible) {
            addControlComponent(titleView);
        }
    }

    /**
     * false: the end of playback shows no replay overlay (the listener still hears of it).
     */
    public void setCompleteAllViewShow(boolean show) {
        completeView.setShowView(show);
    }

    public void setCompleteVideoBlack(CompleteView.c listener) {
        completeView.setCompleteVideoBlack(listener);
    }
}
