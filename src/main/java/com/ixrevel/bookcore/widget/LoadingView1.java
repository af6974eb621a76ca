/*
 * A LinearLayout that inflates a layout holding an SVGA image view and plays an SVGA animation
 * from the app's assets as a loading indicator. Every constructor runs initView, so svgaImageView
 * is set before startLoading can use it. startLoading decodes the asset only while the view has no
 * drawable. The parse callback then sets the drawable and starts it, and later calls replay the
 * drawable already loaded.
 */
package com.ixrevel.bookcore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ixrevel.bookcore.R;

import java.io.File;
import java.util.List;

public class LoadingView1 extends LinearLayout {
    public SVGAImageView svgaImageView;
    public SVGAParser svgaParser;
    public LoadingView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public LoadingView1(Context context) {
        super(context);
        initView();
    }

    public LoadingView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout's views directly to this LinearLayout,
     * so findViewById on the result finds the svga view.
     */
    public void initView(){
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.loading_view, this);
        svgaImageView = inflate.findViewById(R.id.svga);
    }

    public void startLoading(){
        // The drawable is set only in onComplete, so a second call made before a decode finishes
        // starts another decode.
        if(svgaImageView.getDrawable() == null){
            SVGAParser parser = new SVGAParser(getContext());
            // Holding the parser in a field keeps it reachable after this method returns while
            // decoding runs.
            svgaParser = parser;
            // load the animation once, then play it as soon as it is decoded
            parser.decodeFromAssets("svga/dragon.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(svgaDrawable) ;
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, new SVGAParser.PlayCallback() {
                @Override
                public void onPlay(List<? extends File> file) {

                }
            });
        } else {
            svgaImageView.startAnimation();
        }
        svgaImageView.startAnimation();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
