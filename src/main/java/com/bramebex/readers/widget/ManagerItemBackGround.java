/*
 * Draws one of two background drawables, or none, chosen by a type number that comes from an XML
 * attribute or from setManagerBackground. resolveBackground maps 1 to the recommend drawable and 2
 * to the default drawable, loads each once and caches it, and records the matching backgroundType.
 * Any other number records noneBg.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.bramebex.readers.R;

import unnamed.DeviceUtils;
import unnamed.DrawableUtils;

public class ManagerItemBackGround extends View {


  /**
   * Holds the last type recorded by resolveBackground; setManagerBackground returns at once when
   * asked for this same type.
   */
  public ManagerEnum backgroundType = ManagerEnum.noneBg;
  /**
   * Loaded on first use by resolveBackground and reused after that.
   */
  public Drawable defaultBackground;
  public Drawable recommendBackground;


  public enum ManagerEnum {
    recommendBg, defaultBg, noneBg
  }

  public ManagerItemBackGround(Context context) {
    super(context);
    applyAttributes(null);
  }

  /**
   * The XML constructors take the background type from the managerBgType attribute.
   */
  public ManagerItemBackGround(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    applyAttributes(attributeSet);
  }

  public ManagerItemBackGround(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    applyAttributes(attributeSet);
  }

  /**
   * Tablets use a different recommend drawable from other devices; whichever is loaded first stays
   * cached for this view.
   */
  public final Drawable resolveBackground(int type) {
    switch (type) {
      case 1:
        backgroundType = ManagerEnum.recommendBg;
        if (recommendBackground == null) {
          if (DeviceUtils.isTablet()) {
            recommendBackground = DrawableUtils.getDrawable(getContext(), R.drawable.ic_home_item_recommend_bg);
          } else {
            recommendBackground = DrawableUtils.getDrawable(getContext(), R.drawable.ic_home_item_recommend_bg_sw);
          }
        }
        return recommendBackground;

      case 2:
        backgroundType = ManagerEnum.defaultBg;
        if (defaultBackground == null) {
          defaultBackground = DrawableUtils.getDrawable(getContext(), R.drawable.ic_home_item_bg);
        }
        return defaultBackground;

    }
    backgroundType = ManagerEnum.noneBg;
    return null;
  }

  /**
   * Reads the first attribute of the styleable and defaults to 0. A value of 0 leaves the
   * background untouched and backgroundType at noneBg.
   */
  public final void applyAttributes(AttributeSet attributeSet) {
    int type = 0;
    if (attributeSet != null) {
      TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ManagerItemBackGround);
      type = typedArray.getInt(0, 0);
      typedArray.recycle();
    }

    if (type != 0) {
      setBackground(resolveBackground(type));
    }
  }

  /**
   * Because backgroundType starts as noneBg, a first call with noneBg returns without clearing
   * anything. noneBg goes through resolveBackground(0) so that backgroundType is updated before
   * the background is cleared.
   */
  public void setManagerBackground(ManagerEnum background) {
    if (backgroundType != null && backgroundType == background) return;
    switch (background) {
      case recommendBg:
        setBackground(resolveBackground(1));
        break;

      case defaultBg:
        setBackground(resolveBackground(2));
        break;
      case noneBg:
        resolveBackground(0);
        setBackground(null);
        break;
    }
  }
}
