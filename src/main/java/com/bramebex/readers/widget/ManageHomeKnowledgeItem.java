/*
 * Shows up to four knowledge cards, each with a cover image and a title, and reports card taps to
 * an OnManageClickListener. setData hides every card and copies the list into entities.
 * bindEntities then makes visible and fills only the cards whose index has an entry, loading
 * covers with Glide. Click handlers are bound once at inflation and look up the tapped entry in
 * entities by the card's fixed position, 0 to 3.
 */
package com.bramebex.readers.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bramebex.readers.R;
import com.bumptech.glide.Glide;
import com.bramebex.readers.entity.HomeItemKnowledgeEntity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.RequestBuilder;
import unnamed.OnManageClickListener;

/**
 * 首页组件
 */
public class ManageHomeKnowledgeItem
  extends LinearLayout
{
  /**
   * Holds its own copy of the last list given to setData; card taps index into it.
   */
  public final List<HomeItemKnowledgeEntity> entities = new ArrayList();
  /**
   * Null until setManageOnClickListener is called; each card handler checks it before reporting.
   */
  public OnManageClickListener manageListener;
  public RelativeLayout firstItemLayout;
  public RelativeLayout secondItemLayout;
  public RelativeLayout thirdItemLayout;
  public RelativeLayout fourthItemLayout;
  public ImageView firstCover;
  public TextView firstTitle;
  public ImageView secondCover;
  public TextView secondTitle;
  public ImageView thirdCover;
  public TextView thirdTitle;
  public ImageView fourthCover;
  public TextView fourthTitle;

  public ManageHomeKnowledgeItem(Context context) {
    super(context);
    init();
  }

  public ManageHomeKnowledgeItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ManageHomeKnowledgeItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }


  /**
   * INVISIBLE rather than GONE, so the hidden cards keep their layout space.
   */
  public final void hideItemLayouts() {
    if (firstItemLayout != null) firstItemLayout.setVisibility(INVISIBLE);
    if (secondItemLayout != null) secondItemLayout.setVisibility(INVISIBLE);
    if (thirdItemLayout != null) thirdItemLayout.setVisibility(INVISIBLE);
    if (fourthItemLayout != null) fourthItemLayout.setVisibility(INVISIBLE);
  }

  public final void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.manage_home_knowledge_item, this);
    findViews();
  }

  /**
   * Cards are hidden right after lookup, so nothing shows before the first setData.
   */
  public final void findViews() {
    firstItemLayout = findViewById(R.id.knowledge_first_layout);
    secondItemLayout = findViewById(R.id.knowledge_second_layout);
    thirdItemLayout = findViewById(R.id.knowledge_third_layout);
    fourthItemLayout = findViewById(R.id.knowledge_fourth_layout);
    hideItemLayouts();
    firstCover = findViewById(R.id.knowledge_first_cover);
    firstTitle = findViewById(R.id.knowledge_first_title);
    secondCover = findViewById(R.id.knowledge_second_cover);
    secondTitle = findViewById(R.id.knowledge_second_title);
    thirdCover = findViewById(R.id.knowledge_third_cover);
    thirdTitle = findViewById(R.id.knowledge_third_title);
    fourthCover = findViewById(R.id.knowledge_fourth_cover);
    fourthTitle = findViewById(R.id.knowledge_fourth_title);
    bindClicks();
  }

  /**
   * Each card reports a fixed index. A card is made visible only when entities had an entry at
   * that index during the last setData.
   */
  public final void bindClicks() {
    firstItemLayout.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v) {
        if (manageListener != null) {
          manageListener.onClickItem(entities.get(0), 0);
        }
      }
    });
    secondItemLayout.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v) {
        if (manageListener != null) {
          manageListener.onClickItem(entities.get(1), 1);
        }
      }
    });
    thirdItemLayout.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v) {
        if (manageListener != null) {
          manageListener.onClickItem(entities.get(2), 2);
        }
      }
    });
    fourthItemLayout.setOnClickListener(new OnClickListener()
    {
      public void onClick(View v) {
        if (manageListener != null) {
          manageListener.onClickItem(entities.get(3), 3);
        }
      }
    });
  }

  /**
   * A bundled drawable serves as the thumbnail while the cover loads, and the cover URL gets a
   * resize query appended. Either view may be null, and a null view is skipped.
   */
  public final void bindCoverAndTitle(ImageView coverView, TextView titleView, String cover, String title) {
    if (coverView != null) {
      RequestBuilder glideRequest = Glide.with(getContext()).load(R.drawable.loaditems);
      Glide.with(getContext()).load(cover+"?x-oss-process=image/resize,l_320,m_mfit").thumbnail(glideRequest).into(coverView);
    }
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  /**
   * Entries past the fourth match no case and are not shown, though they stay in entities. A null
   * entry binds as an empty entity, and a missing cover or name becomes an empty string.
   */
  public final void bindEntities() {
    for (int i = 0; i < entities.size(); ++i) {
      HomeItemKnowledgeEntity entity = entities.get(i);
      if (null == entity) {
        entity = new HomeItemKnowledgeEntity();
      }
      String cover = entity.getCoverUrl();
      cover = TextUtils.isEmpty(cover) ? "" : cover;
      String title = entity.getKnowledgeName();
      title = TextUtils.isEmpty(title) ? "" : title;
      switch (i) {
        case 3:
          if (fourthItemLayout != null) fourthItemLayout.setVisibility(VISIBLE);
          bindCoverAndTitle(fourthCover, fourthTitle, cover, title);
          break;
        case 2:
          if (thirdItemLayout != null) thirdItemLayout.setVisibility(VISIBLE);
          bindCoverAndTitle(thirdCover, thirdTitle, cover, title);
          break;
        case 1:
          if (secondItemLayout != null) secondItemLayout.setVisibility(VISIBLE);
          bindCoverAndTitle(secondCover, secondTitle, cover, title);
          break;
        case 0:
          if (firstItemLayout != null) firstItemLayout.setVisibility(VISIBLE);
          bindCoverAndTitle(firstCover, firstTitle, cover, title);
          break;
      }
    }
  }

  /**
   * Hiding every card first means a list shorter than the last one leaves no stale card showing.
   * Null or empty input clears entities and shows nothing.
   */
  public void setData(List<HomeItemKnowledgeEntity> knowledgeEntities) {
    hideItemLayouts();
    if (knowledgeEntities == null || knowledgeEntities.size() == 0) {
      entities.clear();
      return;
    }
    entities.clear();
    entities.addAll(knowledgeEntities);
    bindEntities();
  }

  /**
   * Only stores the listener; taps made before it is set report nothing.
   */
  public void setManageOnClickListener(OnManageClickListener manageListener) {
    this.manageListener = manageListener;
  }
}
