/*
 * Provides shared setup and scrolling behaviour for map screens. onCreate binds the layout, reads
 * the screen width, then calls the subclass hooks in a fixed order: view model, intent values,
 * view, scroll setup, listeners, data. A scroll listener adds up horizontal movement in scrollNum
 * and shows the top image, with a direction flag, once the total passes one screen width either
 * way. bindScrollTitle keeps a title in step with the grade of the first visible entry,
 * moveCurrentPos smooth-scrolls to a computed position, and openOneHundred pads lists.
 */
package com.bramebex.readers.pilot.map;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.google.gson.Gson;
import com.bramebex.readers.adapter.MapAdapter2;
import com.bramebex.readers.base.BaseActivity;
import com.bramebex.readers.pilot.entity.MapEntity;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.AppLogger;
import unnamed.ContentViewBinder;
import unnamed.GradeNameUtil;
import unnamed.PilotMapBinding;
import unnamed.ScrollHelper;

public abstract class BaseMapActivity extends BaseActivity {
    protected PilotMapBinding binding;
    protected MapViewModel mapViewModel;
    /**
     * When true, bindScrollTitle logs each grade it reads. It stays false because no code here
     * changes it.
     */
    private boolean openLog = false;
    /**
     * Both start at -1 and change only through updateRefreshClickPos; subclasses read them through
     * the two getters.
     */
    private int refreshClickPos = -1;
    private int refreshItemSort = -1;
    private LinearSmoothScroller smoothScroller;
    /**
     * Running sum of horizontal dx since the listener was added. Scrolling right adds, scrolling
     * left subtracts, so it holds the net offset.
     */
    int scrollNum = 0;
    /**
     * Read once in onCreate, before initTopCurrentScroll, so the threshold is fixed at the width
     * seen at creation.
     */
    private int widthPixels;

    private void initTopCurrentScroll() {
        this.smoothScroller = new LinearSmoothScroller(this) {

            @Override
            public int getHorizontalSnapPreference() {
                // -1 is LinearSmoothScroller.SNAP_TO_START, so the target item lines up with the
                // start edge of the list.
                return -1;
            }

            @Override
            public int getVerticalSnapPreference() {
                return -1;
            }
        };
        this.binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Must run before scrollTopVisibility, which compares the updated total with
                // widthPixels.
                BaseMapActivity.this.scrollNum += dx;
                BaseMapActivity.this.scrollTopVisibility();
            }
        });
    }

    /**
     * Static accessors that let code outside the class read the log flag and rerun the visibility
     * check.
     */
    public static boolean isOpenLog(BaseMapActivity baseMapActivity) {
        return baseMapActivity.openLog;
    }

    public static void refreshTopVisibility(BaseMapActivity baseMapActivity) {
        baseMapActivity.scrollTopVisibility();
    }

    // Shows the top indicator once the list has scrolled a full screen width in either direction.
    private void scrollTopVisibility() {
        // 0 is View.VISIBLE and 8 is View.GONE. For example, with a width of 1080, scrollNum 1200
        // shows the image with setMoveImage(true), -1200 shows it with false, and 500 hides it.
        if (this.scrollNum >= this.widthPixels) {
            // Changes visibility only when it differs, but still sets the direction flag each
            // time.
            if (this.binding.topImage.getVisibility() != 0) {
                this.binding.topImage.setVisibility(0);
            }
            this.binding.topImage.setMoveImage(true);
        } else if (this.scrollNum <= (-this.widthPixels)) {
            if (this.binding.topImage.getVisibility() != 0) {
                this.binding.topImage.setVisibility(0);
            }
            this.binding.topImage.setMoveImage(false);
        } else if (this.binding.topImage.getVisibility() == 0) {
            this.binding.topImage.setVisibility(8);
        }
    }

    public void bindScrollTitle(@NotNull RecyclerView recyclerView, @NotNull final List<MapEntity> list, final TextView textView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skips empty lists, so get(position) is never called on an empty list.
                if (!list.isEmpty()) {
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    MapEntity mapEntity = (MapEntity) list.get(position);
                    // When the first visible entry is the header, its grade is taken from the
                    // entry after it. This needs at least one entry after the header.
                    if (mapEntity.getSortNumber() == MapAdapter2.getMapAdapterHeader()) {
                        MapEntity mapEntity2 = (MapEntity) list.get(position + 1);
                        if (!TextUtils.isEmpty(mapEntity2.getGrade())) {
                            String format = GradeNameUtil.format(mapEntity2.getGrade());
                            // Sets the text only when the formatted grade differs, so repeated
                            // scroll events within one grade leave the view alone.
                            if (!textView.getText().toString().equals(format)) {
                                textView.setText(format);
                            }
                        }
                    } else if (!TextUtils.isEmpty(mapEntity.getGrade())) {
                        if (BaseMapActivity.this.openLog) {
                            AppLogger.debug("1111111", "onScrolled: " + mapEntity.getGrade());
                        }
                        String format2 = GradeNameUtil.format(mapEntity.getGrade());
                        if (!textView.getText().toString().equals(format2)) {
                            textView.setText(format2);
                        }
                    }
                }
            }
        });
    }

    /**
     * Makes a deep copy by writing the entity to JSON and reading it back, so the copy shares no
     * nested objects with the source. Fields Gson skips are not copied.
     */
    public MapEntity copyMapEntity(@NotNull MapEntity mapEntity) {
        Gson gson = new Gson();
        return (MapEntity) gson.fromJson(gson.toJson(mapEntity), MapEntity.class);
    }

    public abstract void getIntentValue();

    public int getRefreshItemSort() {
        return this.refreshItemSort;
    }

    public int getRefreshPos() {
        return this.refreshClickPos;
    }

    public abstract void initData();

    public abstract void initListener();

    public abstract void initView();

    public abstract void initViewModel();

    /**
     * ScrollHelper picks the target from the offset, list size and header count. It relies on
     * smoothScroller, which exists only after initTopCurrentScroll has run in onCreate.
     */
    public void moveCurrentPos(LinearLayoutManager linearLayoutManager, int offset, int listSize, int headCount) {
        this.smoothScroller.setTargetPosition(ScrollHelper.computeTargetPosition(offset, listSize, headCount));
        linearLayoutManager.startSmoothScroll(this.smoothScroller);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The binding must be set before the hooks below, since initTopCurrentScroll and subclass
        // code use binding.recyclerView.
        this.binding = (PilotMapBinding) ContentViewBinder.bind(this, R.layout.activity_pilot_map);
        this.widthPixels = getResources().getDisplayMetrics().widthPixels;
        // The view model comes first so that later hooks can use it.
        initViewModel();
        getIntentValue();
        initView();
        initTopCurrentScroll();
        initListener();
        initData();
    }

    // Pads the list with empty entries up to sort number 100.
    public void openOneHundred(List<MapEntity> list) {
        // Lists over 100 entries are left as they are.
        if (list.size() > 100) {
            return;
        }
        // Needs a non-empty list, since get(size - 1) throws on an empty one.
        MapEntity mapEntity = list.get(list.size() - 1);
        int sortNumber = mapEntity.getSortNumber();
        if (sortNumber > 100) {
            return;
        }
        // For example, if the last sort number is 97, missing is 3 and entries 98, 99 and 100 are
        // added, each with the last entry's grade. At exactly 100 nothing is added.
        int missing = 100 - sortNumber;
        for (int number = sortNumber + 1; number <= sortNumber + missing; number++) {
            list.add(new MapEntity("", "", "", "", 0, number, mapEntity.getGrade()));
        }
    }

    /**
     * Stores both values together so getRefreshPos and getRefreshItemSort always describe the same
     * click.
     */
    public void updateRefreshClickPos(int refreshClickPos, int refreshItemSort) {
        this.refreshClickPos = refreshClickPos;
        this.refreshItemSort = refreshItemSort;
    }
}
