package com.bramebex.readers.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bramebex.readers.R;
import com.bramebex.readers.entity.HomeItemCollectionEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnManageClickListener;

/**
 * Home module of up to three collections: three large covers in a row.
 */
public class HomeItemCollectionThree extends LinearLayout {
  public static final int SLOTS = 3;
  public final List<HomeItemCollectionEntity> entities = new ArrayList<>();
  public final List<View> slots = new ArrayList<>();
  public OnManageClickListener manageListener;
  private final int slotCount;
  private final int slotLayout;

  public HomeItemCollectionThree(Context context) {
    this(context, null);
  }

  public HomeItemCollectionThree(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeItemCollectionThree(Context context, AttributeSet attrs, int defStyleAttr) {
    this(context, attrs, defStyleAttr, SLOTS, R.layout.widget_home_collection_slot_big);
  }

  /** For the modules that show another number of collections, each slot from the given layout. */
  protected HomeItemCollectionThree(Context context, AttributeSet attrs, int defStyleAttr, int slotCount, int slotLayout) {
    super(context, attrs, defStyleAttr);
    this.slotCount = slotCount;
    this.slotLayout = slotLayout;
    init();
  }

  /**
   * Builds the slots in rows of three; each slot reports its own position when tapped.
   */
  public final void init() {
    setOrientation(VERTICAL);
    LinearLayout row = null;
    for (int i = 0; i < slotCount; i++) {
      if (i % 3 == 0) {
        row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row);
      }
      View slot = LayoutInflater.from(getContext()).inflate(slotLayout, row, false);
      final int position = i;
      slot.setOnClickListener(v -> {
        if (manageListener != null && position < entities.size()) {
          manageListener.onClickItem(entities.get(position), position);
        }
      });
      row.addView(slot);
      slots.add(slot);
    }
  }

  /**
   * Shows the first collections (as many as there are slots), each with its cover and name; slots past the
   * list are hidden. Null or an empty list hides them all.
   */
  public void setData(List<HomeItemCollectionEntity> collections) {
    entities.clear();
    if (collections != null) {
      entities.addAll(collections.subList(0, Math.min(slotCount, collections.size())));
    }
    for (int i = 0; i < slotCount; i++) {
      View slot = slots.get(i);
      HomeItemCollectionEntity entity = i < entities.size() ? entities.get(i) : null;
      if (entity == null) {
        slot.setVisibility(INVISIBLE);
        continue;
      }
      slot.setVisibility(VISIBLE);
      String cover = TextUtils.isEmpty(entity.getCompilationUrl()) ? "" : entity.getCompilationUrl();
      Glide.with(getContext()).load(cover).placeholder(R.drawable.loaditems).into((ImageView) slot.findViewById(R.id.collection_cover));
      ((TextView) slot.findViewById(R.id.collection_name)).setText(entity.getCompilationName());
    }
  }

  public void setManageOnClickListener(OnManageClickListener manageListener) {
    this.manageListener = manageListener;
  }
}
