/*
 * A rounded-corner image whose corners all use the dimension resource yuanjiao3, which
 * getCornerRadius reads during construction.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.bramebex.readers.R;

public class YuanJiao8Img extends YuanJiaoImg {
    public YuanJiao8Img(Context context) {
        super(context);
    }

    public YuanJiao8Img(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YuanJiao8Img(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public float getCornerRadius() {
        return getResources().getDimension(R.dimen.yuanjiao3);
    }



}
