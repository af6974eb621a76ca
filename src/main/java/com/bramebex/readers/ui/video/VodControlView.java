package com.bramebex.readers.ui.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bramebex.readers.R;

import org.greenrobot.eventbus.EventBus;

import unnamed.VodControlEvent;

/**
 * DKPlayer's bottom control bar (play, time, seek bar, full screen) with the app's quality
 * choice: its button opens a pop-up window with SD and HD; choosing the other one posts
 * VodControlEvent("VodControlView", hd), on which VideoActivity switches the source.
 */
public class VodControlView extends xyz.doikki.videocontroller.component.VodControlView {

    public final TextView qualityButton;
    public boolean hdSelected;

    public VodControlView(@NonNull Context context) {
        super(context);
        LinearLayout bar = findViewById(R.id.bottom_container);
        qualityButton = (TextView) LayoutInflater.from(context).inflate(R.layout.video_vod_quality, bar, false);
        // before the full-screen button, the bar's last view
        bar.addView(qualityButton, bar.getChildCount() - 1);
        qualityButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showQualityWindow();
            }
        });
        setPopWindowSelect(false);
    }

    /**
     * Marks HD (true) or SD (false) as the current choice without posting anything.
     */
    public void setPopWindowSelect(boolean hd) {
        hdSelected = hd;
        qualityButton.setText(hd ? R.string.video_quality_hd : R.string.video_quality_sd);
    }

    public void showQualityWindow() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.video_quality_window, null);
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView sd = content.findViewById(R.id.video_quality_sd);
        TextView hd = content.findViewById(R.id.video_quality_hd);
        sd.setSelected(!hdSelected);
        hd.setSelected(hdSelected);
        sd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                choose(false);
            }
        });
        hd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                choose(true);
            }
        });
        window.showAsDropDown(qualityButton);
    }

    private void choose(boolean hd) {
        if (hd == hdSelected) {
            return;
        }
        setPopWindowSelect(hd);
        EventBus.getDefault().post(new VodControlEvent("VodControlView", hd));
    }
}
