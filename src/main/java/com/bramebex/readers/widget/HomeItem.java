/*
 * Book tile for the home screen: it inflates a layout, reads a compact flag and sizes its texts by
 * mode and screen class. bindData fills in cover, badge, title, subtitle and selection. Taps on
 * the tile reach onItemClick with the tile itself, and taps on the more-button area reach
 * onMoreClick. showMaskLayer swaps the card for the mask and any setVisibility call swaps them
 * back, while onMeasure derives width from height.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bramebex.readers.R;
import com.bramebex.readers.entity.HomeItemBookEntity;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import unnamed.DeviceUtils;
import com.bumptech.glide.RequestBuilder;

public class HomeItem extends FrameLayout {
    public ImageView coverImage;
    public ImageView selectedIcon;
    public TextView titleView;
    public ImageView badgeIcon;
    public ConstraintLayout rootLayout;
    public ImageView checkIcon;

    public final List<HomeItemBookEntity> entities = new ArrayList<>();
    public ImageView tagIcon;
    public TextView subtitleView;
    public OnHomeItemListener itemListener;
    public FrameLayout maskLayout;
    public CardView cardView;
    public boolean compact = false;

    public HomeItem(Context context) {
        super(context);
        initAttrs(null);
    }

    public HomeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public HomeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    public int dpToPx(int dp) {
        // Converts with the display density, truncating: 14 dp at density 2.0 gives 28 px.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics()
        );
    }

    public void initAttrs(AttributeSet attrs) {
        // Passing this as root attaches the children; the compact flag (index 0, default false) is
        // read before updateTextSizes uses it.
        LayoutInflater.from(getContext()).inflate(R.layout.view_home_item, this);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.HomeItem);
            compact = ta.getBoolean(0, false);
            ta.recycle();
        }
        initViews();
        updateTextSizes();

    }

    public void initViews() {
        rootLayout = findViewById(R.id.root_layout);

        checkIcon = findViewById(R.id.check_icon);
        coverImage = findViewById(R.id.cover_image);
        selectedIcon = findViewById(R.id.selected_icon);
        selectedIcon.setVisibility(INVISIBLE);
        titleView = findViewById(R.id.title_text);
        badgeIcon = findViewById(R.id.badge_icon);
        tagIcon = findViewById(R.id.mTag);
        subtitleView = findViewById(R.id.description_text);
        maskLayout = findViewById(R.id.more_btn_layout);
        cardView = findViewById(R.id.cardView);
        // itemListener is read at tap time, so setOnItemClick may come later; a later
        // setOnClickListener replaces this handler on rootLayout, and root taps then no longer
        // reach onItemClick.
        rootLayout.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemClick(this);
            }
        });

        maskLayout.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onMoreClick();
            }
        });
    }


    public void updateTextSizes() {
        // In the layout editor preview the XML text sizes are kept and no screen check is made.
        if (isInEditMode()) {
            return;
        }
        float titleSize;
        float subtitleSize;
        int textpadding=compact? dpToPx(14) : dpToPx(8);
        if (DeviceUtils.isLargeScreen()){
            titleSize = compact 
                ? 17 
                : 14;
            subtitleSize = compact 
                ? 12 
                : 8;
        }else{
            titleSize = compact 
                ? 13 
                : 12;
            subtitleSize = compact 
                ? 10 
                : 7;
        }
        // Sizes are in sp: large screens use 17/12 compact or 14/8 normal for title/subtitle,
        // others 13/10 or 12/7; subtitle right padding is 14 dp compact, 8 dp normal.
        titleView.setTextSize(titleSize);
        subtitleView.setTextSize(subtitleSize);
        subtitleView.setPadding(0,0,textpadding,0);
    }

    public void bindData(String url, int type, int dura, String bookName, String desc,boolean isSelect) {
        if (checkIcon != null) {
            checkIcon.setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        }
        // 绑定封面图片
        if (coverImage != null) {

            // 使用Glide加载网络图片
            RequestBuilder<Drawable> placeholderRequest = Glide.with(getContext()).load(R.drawable.icon_placeholder);

            int picW = (int) AutoSizeUtils.dp2px(getContext(), 100);
            int picH = (int) AutoSizeUtils.dp2px(getContext(), 132);
            // Requests the image resized to the tile's pixel size, fill mode, quality 90; sizes of
            // 300 and 396 px give h_396,w_300.
            String path = url+"?x-oss-process=image/resize,h_"+picH+",w_"+picW+",m_fill/quality,q_90";

            // The placeholder, passed as thumbnail, shows until the resized cover loads.
            Glide.with(getContext())
                    .load(path)
                    .thumbnail(placeholderRequest)
                    .into(coverImage);
        }

        // 绑定角标
        if (badgeIcon != null) {
            // 根据type设置角标是否可见
            if (type == 1) {
                // Only type 1 shows the badge; INVISIBLE keeps its space.
                badgeIcon.setVisibility(VISIBLE);
            }else{
                badgeIcon.setVisibility(INVISIBLE);
            }
        }

        // 绑定标题
        if (titleView != null) {
            titleView.setText(bookName);
        }

        // 绑定副标题
        if (subtitleView != null) {
            subtitleView.setText(desc);
        }
    }
    
    public void showMaskLayer() {
        cardView.setVisibility(INVISIBLE);
        // Call after any setVisibility, since that override restores the card and hides the mask.
        maskLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change, even to GONE, resets to card shown and mask GONE.
        cardView.setVisibility(VISIBLE);
        maskLayout.setVisibility(GONE);
    }
    
    // 设置标签类型
    public void updateTag(int tagType) {
        if (tagIcon != null) {
            // 根据type设置不同的图标
            switch (tagType) {
                case 1:
                    tagIcon.setVisibility(VISIBLE);
                    tagIcon.setImageResource(R.drawable.icon_home_tag1);
                    break;
                case 2:
                    tagIcon.setVisibility(VISIBLE);
                    tagIcon.setImageResource(R.drawable.icon_home_tag2);
                    break;
                case 3:
                    tagIcon.setVisibility(VISIBLE);
                    tagIcon.setImageResource(R.drawable.icon_home_tag3);
                    break;
                default:
                    // Types 1 to 3 pick an icon; other values remove the tag with GONE, unlike the
                    // badge.
                    tagIcon.setVisibility(GONE);
                    break;
            }
        }
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(heightMeasureSpec);
        // Width comes from the height spec's size, made EXACTLY: 480 px high gives int(480 ×
        // 0.85416) = 409 px wide.
        int targetWidth = (int) (width * 0.85416);
        int adjustedWidthSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
        super.onMeasure(adjustedWidthSpec, heightMeasureSpec);
    }
    
    // 设置点击事件监听器
    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Also installed on rootLayout, replacing the itemListener dispatch from initViews.
        rootLayout.setOnClickListener(l);
    }

    public void setOnItemClick(OnHomeItemListener itemListener) {
            this.itemListener = itemListener;
    }

    public interface OnHomeItemListener {
        void onItemClick(View v);
        void onMoreClick();
    }
}
