/*
 * Base for the landscape home screen. onCreate binds the activity_home layout, wires a horizontal
 * RecyclerView to autoView and the left drawer, and builds the age adapter; only then does it call
 * the subclass hooks initViewModel, initView and initData. Horizontal scroll deltas are summed in
 * scrollNum, and imageMenu is shown once the list has moved a full screen width. Glide requests
 * are paused while the list moves. Picking a new age in the dialog from showAgePopDialog updates
 * the selection, calls submitAgeRefresh and sets isRefreshAdapter.
 */
package com.bramebex.readers.ui.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.bramebex.readers.R;
import com.bramebex.readers.adapter.HomeSelectAgeAdapter;
import com.bramebex.readers.base.BaseActivity;
import com.bramebex.readers.entity.AccountInfoBean;
import com.bramebex.readers.ui.launch.InterestActivity;
import com.bramebex.readers.widget.AutoView;
import com.bramebex.readers.widget.SelectAgeDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentViewBinder;
import unnamed.DailyTasksViewModel;
import unnamed.HomeFragmentBinding;

/**
 * 首页公共基类：横向滚动列表、年龄选择弹窗等通用逻辑
 */
public abstract class BaseHomeActivity extends BaseActivity {
    protected LinearSmoothScroller smoothScroller;
    protected HomeSelectAgeAdapter selectAgeAdapter;
    protected List<AccountInfoBean.GradeListDTO> selectAgeDataList = new ArrayList<>();
    protected LinearLayoutManager layoutManager;
    protected DailyTasksViewModel bookViewModel;
    protected HomeFragmentBinding binding;
    /**
     * Set by showAgePopDialog. The age-select callback dismisses it, so selections are expected
     * only from that dialog.
     */
    protected CustomDialog agePopupWindow;
    protected int page = 1;
    private int widthPixels;
    /**
     * True from the first drag or settle until the list goes idle; decides whether Glide needs
     * resuming.
     */
    private boolean sIsScrolling;
    /**
     * 模块数据是否正在加载
     */
    protected boolean isLoadModule = false;
    /**
     * 切换年龄后置为true
     */
    protected boolean isRefreshAdapter = false;

    private void getWindowWidth() {
        //获取当前屏幕的宽度
        DisplayMetrics metric = getResources().getDisplayMetrics();
        widthPixels = metric.widthPixels;
    }

    private void initAuto() {
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            public int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }
        };
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
                // Lays out 500 extra pixels before and after the visible area, so items just off
                // screen are ready before they scroll in.
                extraLayoutSpace[0] = 500;
                extraLayoutSpace[1] = 500;
            }
        };
        layoutManager.setInitialPrefetchItemCount(4);
        binding.recyclerTouch.setLayoutManager(layoutManager);
        // autoView reports this list's scrolling back through the listener that initScrollListener
        // registers next.
        binding.autoView.bindRecyclerView(binding.recyclerTouch, layoutManager);
        binding.drawerLeft.bind(binding.recyclerTouch);
        initScrollListener();
    }

    private void initPop() {
        selectAgeAdapter = new HomeSelectAgeAdapter(this, selectAgeDataList);
        selectAgeAdapter.setHomeAgeSelectOnClick(new HomeSelectAgeAdapter.HomeAgeSelectOnClick() {
            @Override
            public void select(int before, int selected) {
                // Tapping the age already selected just closes the dialog without refreshing.
                if (before == selected) {
                    agePopupWindow.dismiss();
                    return;
                }
                // While module data is loading, the dialog stays open and the tip asks the user to
                // retry.
                if (isLoadModule) {
                    PopTip.show("页面加载数据中，等待后重试");
                    return;
                }
                UpdateAgeDialogUtil.setSelectedAge(selectAgeDataList, selectAgeAdapter, false, binding.weightView, before, selected);
                // Receives the previously selected position before; isRefreshAdapter is raised
                // only after this call returns.
                submitAgeRefresh(before);
                isRefreshAdapter = true;
                agePopupWindow.dismiss();
            }
        });
    }

    /**
     * 根据滑动距离设置按钮显示隐藏
     */
    private void scrollTopVisibility() {
        // With widthPixels 1920, dx values summing to 1920 show the button, and scrolling back
        // below 1920 hides it again. Visibility is set only when it would change.
        if (scrollNum >= widthPixels) {
            if (binding.imageMenu.getVisibility() != View.VISIBLE) {
                binding.imageMenu.setVisibility(View.VISIBLE);
            }
        } else {
            if (binding.imageMenu.getVisibility() == View.VISIBLE) {
                binding.imageMenu.setVisibility(View.GONE);
            }
        }
    }

    private void initRecyclerOnTouch() {
        binding.recyclerTouch.registerTouchListener();
    }

    int scrollNum = 0;

    private void initScrollListener() {
        binding.autoView.setAutoScrollListener(new AutoView.AutoScrollListener() {
            @Override
            public void onScrolled2(RecyclerView recyclerView, int dx, int dy) {
                // Running total of horizontal movement: positive dx raises it and negative dx
                // lowers it, so it follows the offset since the last reset.
                scrollNum = scrollNum + dx;
                scrollTopVisibility();
            }

            @Override
            public void onScrollStateChanged2(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    sIsScrolling = true;
                    Glide.with(BaseHomeActivity.this).pauseRequests();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Resume only if a pause happened, so an idle event with no prior scroll does
                    // not call resumeRequests.
                    if (sIsScrolling) {
                        Glide.with(BaseHomeActivity.this).resumeRequests();
                    }
                    sIsScrolling = false;
                }
            }

        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters. binding exists before any step touches views, and the width is read
        // before scroll callbacks use it. layoutManager and selectAgeAdapter are built before the
        // subclass initView and initData run.
        super.onCreate(savedInstanceState);
        /*禁止竖屏*/
        initLandscape();
        binding = ContentViewBinder.bind(this, R.layout.activity_home);

        initViewModel();
        setLoadSir(binding.refreshLayout);
        getWindowWidth();

        initAuto();
        initPop();

        initView(savedInstanceState);
        initData(savedInstanceState);
        initRecyclerOnTouch();
    }

    public abstract void initViewModel();

    @Override
    public boolean initRegisterOpen() {
        return true;
    }

    public abstract void initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);

    @Override
    public void onRestart() {
        super.onRestart();
        binding.loginView.bindActivityOnRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.loginView.bindActivityOnStop();
    }

    public abstract void submitAgeRefresh(int pos);

    /**
     * Resets autoView, zeroes the scroll total and re-runs the visibility check, which hides
     * imageMenu because 0 is below any positive width.
     */
    public void setScrollDefault() {
        binding.autoView.reset();
        scrollNum = 0;
        scrollTopVisibility();
    }

    public void showAgePopDialog(boolean welcome, boolean isSkip) {
        agePopupWindow = SelectAgeDialog.showAgeDialog(this, selectAgeAdapter, welcome, isSkip, new SelectAgeDialog.CallBack() {
            @Override
            public void interest() {
                // When BaseActivity.detectLogin returns true, the interest screen is not opened.
                if (BaseActivity.detectLogin(BaseHomeActivity.this)) return;
                InterestActivity.launch(BaseHomeActivity.this, true);
            }
        });
    }

    /**
     * These static accessors let other code read or set one instance's scrolling flag and refresh
     * its menu button. Setting the flag to false skips the Glide resume on the next idle event.
     */
    public static boolean isScrolling(BaseHomeActivity b) {
        return b.sIsScrolling;
    }


    public static void setScrolling(BaseHomeActivity b, boolean flag) {
        b.sIsScrolling = flag;
    }

    public static void updateScrollTop(BaseHomeActivity b) {
        b.scrollTopVisibility();
    }
}
