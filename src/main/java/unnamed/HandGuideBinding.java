/*
 * Holds the typed view references of a data-binding layout: two constraint layouts, an image, a
 * frame, a custom left tab view, a custom recycler view and a text view. The constructor hands the
 * binding component, root view and local field count to ViewDataBinding, then stores each view in
 * a final field.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.bramebex.readers.widget.HandGuideLeftTabView;
import com.bramebex.readers.widget.HandGuideRecyclerView;

import xyz.doikki.videocontroller.widget.TextWeightView;

/**
 * Abstract, so an instance comes from a subclass that implements ViewDataBinding's abstract
 * binding methods.
 */
public abstract class HandGuideBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView guideImage;

  @NonNull
  public final FrameLayout guideFrame;

  @NonNull
  public final HandGuideLeftTabView leftTabView;

  @NonNull
  public final HandGuideRecyclerView guideRecyclerView;

  @NonNull
  public final TextWeightView guideTextView;

  @NonNull
  public final ConstraintLayout contentLayout;

  public HandGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView guideImage, FrameLayout guideFrame,
      HandGuideLeftTabView leftTabView, HandGuideRecyclerView guideRecyclerView,
      TextWeightView guideTextView, ConstraintLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.guideImage = guideImage;
    this.guideFrame = guideFrame;
    this.leftTabView = leftTabView;
    this.guideRecyclerView = guideRecyclerView;
    this.guideTextView = guideTextView;
    this.contentLayout = contentLayout;
  }
}
