/*
 * Base screen for the college home: it builds a horizontal level list, a right-hand week drawer
 * and dialog handling, then leaves the view model, views, listeners and data loading to subclasses
 * through four abstract hooks. Week data is flattened by updateAllData into six-bean blocks (one
 * target bean plus five levels), and the sequence of each block is recorded in updateListSequence;
 * dataMerge relies on that same order to splice the blocks into the list already shown. The drawer
 * keeps all week groups in weekAllList and shows one group's themes in currentWeekList, with
 * updateSelectList mapping a week number to one of five range buttons. Drawer refreshes that
 * arrive while the drawer is sliding are held back until it settles open or closed.
 */
package com.bramebex.readers.college.home;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.google.gson.Gson;
import com.bramebex.readers.base.BaseActivity;
import com.bramebex.readers.college.adapter.WeekCurrentAdapter;
import com.bramebex.readers.college.bean.CollegeHomeLevelBean;
import com.bramebex.readers.college.bean.CollegeHomeTarget;
import com.bramebex.readers.college.bean.CollegeHomeWeekBean;
import com.bramebex.readers.college.bean.WeekDataEntity;
import com.bramebex.readers.college.bean.WeekSelectBean;
import com.bramebex.readers.college.widget.ContactTeacherDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import unnamed.CollegeViewModel;
import unnamed.DialogQueueItem;
import unnamed.DialogManager;
import unnamed.BindingBase;
import unnamed.ContentViewBinder;
import unnamed.WeekNumAdapter;
import unnamed.HomeScrollManager;

public abstract class BaseCollegeHomeActivity extends BaseActivity {

    protected CollegeViewModel collegeHomeViewModel;
    protected BindingBase binding;
    protected HomeScrollManager homeScrollManage;
    protected LinearSmoothScroller smoothScroller;
    protected LinearLayoutManager layoutManager;
    private LinearLayoutManager weekManager;
    protected DialogManager dialogManage;
    //屏幕宽度
    private int widthPixels;
    //所有周的数据
    private final List<WeekDataEntity.WeekDataList> weekAllList = new ArrayList<>();
    /**
     * Shared by reference with weekCurrentAdapter, so it is always cleared and refilled in place;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<WeekDataEntity.WeekThemeBean> currentWeekList = new ArrayList<>();
    private WeekCurrentAdapter weekCurrentAdapter;
    private WeekNumAdapter weekNumAdapter;
    private final List<WeekSelectBean> weekSelectNumList = new ArrayList<>();
    /**
     * Read by the drawer listener when a held-back refresh runs, so subclasses must keep it set to
     * the latest week data; while it is null the refresh stays pending until a later open or close
     * finds it set.
     */
    protected WeekDataEntity weekData = null;
    /**
     * Sequence of the last week flagged as the current page in updateAllData, or -1 when no week
     * was flagged.
     */
    protected int currentSequence = -1;
    private boolean isRefreshWeekDrawer = false;
    private boolean isScrollDrawer = false;
    /**
     * Week sequences in the same order as the blocks returned by updateAllData. dataMerge pairs
     * entry i with updateData beans i*6 to i*6+5, so both must come from the same updateAllData
     * call.
     */
    private final List<Integer> updateListSequence = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLandscape();
        // The order of these steps matters: the binding must exist before any step that touches
        // views, the drawer adapters are built before initData so drawer updates from loaded data
        // find them, and initData runs last.
        binding = ContentViewBinder.setContentView(this, R.layout.activity_college_home);
        initViewModel();
        getWindowWidth();
        initDialogManager();
        initAnim();
        initAuto();
        initScrollManager();
        initDrawer();
        initView();
        initListener();
        initData(savedInstanceState);
    }

    private void getWindowWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
    }

    private void initDialogManager() {
        dialogManage = DialogManager.getInstance();
    }


    private void initAnim() {
        // Snaps the start of the target item to the start of the list on both axes, rather than
        // stopping once the item is merely visible.
        smoothScroller = new LinearSmoothScroller(this) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    private void initAuto() {
        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.homeRecyclerView.setLayoutManager(layoutManager);
        binding.refreshLayout.bindRecyclerView(binding.homeRecyclerView, layoutManager);
    }

    private void initScrollManager() {
        homeScrollManage = new HomeScrollManager();
        homeScrollManage.attachRecyclerView(binding.homeRecyclerView);
        homeScrollManage.init();
    }

    private void initDrawer() {
        //锁定右侧抽屉,禁止手势滑出
        binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        // Setting a click listener makes drawerContent clickable, so taps on it are consumed
        // there.
        binding.drawerContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //复写防止穿透
            }
        });

        binding.drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Slide events set isScrollDrawer and only settling open or closed clears it. Any
                // refresh held back by updateDrawerData then runs with weekData, not with the list
                // that was passed at the time.
                isScrollDrawer = false;
                //抽屉滑动时延迟的数据在此刷新
                if (isRefreshWeekDrawer && weekData != null) {
                    isRefreshWeekDrawer = false;
                    updateListDrawer(weekData.getContentList(), weekData.getSortNumber());
                }
                //隐藏系统UI
                getWindow().getDecorView().setSystemUiVisibility(5894);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                isScrollDrawer = false;
                //抽屉滑动时延迟的数据在此刷新
                if (isRefreshWeekDrawer && weekData != null) {
                    isRefreshWeekDrawer = false;
                    updateListDrawer(weekData.getContentList(), weekData.getSortNumber());
                }
                setBottomNavigation();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // This fires on each slide step and marks the drawer busy until the opened or
                // closed callback clears the flag.
                isScrollDrawer = true;
            }
        });

        //初始化抽屉内的数据
        initDataWeek();
    }

    /**
     * Builds the five range buttons and both drawer lists. The adapters keep the field lists by
     * reference, which is why later updates clear and refill those lists.
     */
    private void initDataWeek() {
        initWeekNumList();
        weekManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.weekCurrentRecyclerView.setLayoutManager(weekManager);
        weekCurrentAdapter = new WeekCurrentAdapter(this, currentWeekList);
        binding.weekCurrentRecyclerView.setAdapter(weekCurrentAdapter);

        LinearLayoutManager numManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.weekNumRecyclerView.setLayoutManager(numManager);
        weekNumAdapter = new WeekNumAdapter(this, weekSelectNumList);
        weekNumAdapter.setOnWeekSelectListener(new WeekNumAdapter.OnWeekSelectListener() {
            @Override
            public void onWeekSelect(int position, boolean isSelect) {
                weekCurrentAdapter.setCurrent(isSelect);
                currentWeekList.clear();
                if (position >= weekAllList.size()) {
                    weekCurrentAdapter.notifyDataSetChanged();
                    return;
                }
                WeekDataEntity.WeekDataList dataList = weekAllList.get(position);
                currentWeekList.addAll(dataList.getContentList());
                weekCurrentAdapter.notifyDataSetChanged();
                weekManager.scrollToPositionWithOffset(0, 0);
            }
        });
        binding.weekNumRecyclerView.setAdapter(weekNumAdapter);
    }

    /**
     * Creates five fixed range buttons in week order. Their indexes match the values returned by
     * updateSelectList and the positions in weekAllList, and the last range spans twelve weeks, 41
     * to 52.
     */
    private void initWeekNumList() {
        weekSelectNumList.clear();
        for (int i = 0; i < 5; i++) {
            WeekSelectBean selectBean = new WeekSelectBean();
            switch (i) {
                case 0:
                    selectBean.setTitle("1-10");
                    break;
                case 1:
                    selectBean.setTitle("11-20");
                    break;
                case 2:
                    selectBean.setTitle("21-30");
                    break;
                case 3:
                    selectBean.setTitle("31-40");
                    break;
                case 4:
                    selectBean.setTitle("41-52");
                    break;
            }
            weekSelectNumList.add(selectBean);
        }
    }

    public void openRightDrawer() {
        binding.drawerLayout.openDrawer(Gravity.END);
    }

    public void closeRightDrawer() {
        binding.drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Splices the six-bean week blocks from updateAllData into the list on screen, changing
     * allListDatas in place and returning a copy; an empty current list returns updateData itself.
     * allListDatas must hold at least one whole block, because the last block's week is read six
     * beans from the end. A week inside the shown range overwrites its own block, an earlier week
     * is inserted at the front in ascending order, and a later week is appended in the order
     * given.
     */
    public List<CollegeHomeLevelBean> dataMerge(List<CollegeHomeLevelBean> updateData, List<CollegeHomeLevelBean> allListDatas) {
        if (allListDatas.size() == 0) return updateData;
        int startWeek = allListDatas.get(0).getWeekNumber();
        // Week of the last block. startWeek and greatSequence are read once, before any block is
        // prepended or appended, so they describe the original consecutive range.
        int greatSequence = allListDatas.get(allListDatas.size() - 6).getWeekNumber();
        int prependCount = 0;//已在前面加上的块数
        for (int i = 0; i < updateListSequence.size(); i++) {
            int sequence = updateListSequence.get(i);
            int site = i * 6;//添加的位置

            // Example: shown weeks are 3 and 4 and the sequences are [2, 4, 5]. Week 2 is inserted
            // at the front and prependCount becomes 1. Week 4 then maps to (4-3)*6 + 6 = 12 and
            // overwrites beans 12 to 17 with updateData beans 6 to 11. Week 5 is past 4, so
            // updateData beans 12 to 17 are appended.
            int targetPosition = (sequence - startWeek) * 6 + prependCount * 6;
            // A skipped week still uses up its slot i, so its six beans in updateData are passed
            // over and not shifted onto the next week.
            if (sequence < 1) continue;//错误周
            if (sequence >= startWeek && sequence <= greatSequence) {//在范围之内,直接替换
                int position = 0;
                for (int j = targetPosition; j < targetPosition + 6; j++) {
                    allListDatas.set(j, updateData.get(position + site));
                    position++;
                }
            } else if (sequence < startWeek) {//小于范围,加上
                List<CollegeHomeLevelBean> sourceData = new ArrayList<>();//数据来源
                List<CollegeHomeLevelBean> sourceOldData = new ArrayList<>(allListDatas);//原数据来源
                for (int j = 0; j < 6; j++) {
                    sourceData.add(updateData.get(j + site));
                }
                int insertAt = 0;
                while (insertAt < prependCount * 6 && sourceOldData.get(insertAt).getWeekNumber() < sequence) insertAt += 6;
                // The list is refilled from the snapshot because clearing it removes the old beans
                // that still need to be placed.
                allListDatas.clear();
                allListDatas.addAll(sourceOldData.subList(0, insertAt));
                allListDatas.addAll(sourceData);
                allListDatas.addAll(sourceOldData.subList(insertAt, sourceOldData.size()));
                prependCount++;
            } else {//大于范围,直接追加
                for (int j = 0; j < 6; j++) {
                    allListDatas.add(updateData.get(j + site));
                }
            }
        }
        return new ArrayList<>(allListDatas);
    }

    /**
     * Copies the first five levels into a new list. It is only called when the week has more than
     * five.
     */
    private ArrayList<CollegeHomeLevelBean> removeLevelInfo(ArrayList<CollegeHomeLevelBean> levelInfoList) {
        ArrayList<CollegeHomeLevelBean> beanArrayList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            beanArrayList.add(levelInfoList.get(i));
        }
        return beanArrayList;
    }

    /**
     * Turns each usable week into one target bean followed by exactly five level beans, so every
     * block is six beans long, which dataMerge counts on. Weeks that are null, have no goal or
     * have no levels are skipped and add no sequence. updateListSequence and currentSequence are
     * reset first, so only the latest call decides what they hold.
     */
    public ArrayList<CollegeHomeLevelBean> updateAllData(@NotNull ArrayList<CollegeHomeWeekBean> collegeHomeWeekBeans) {
        ArrayList<CollegeHomeLevelBean> collegeHomeLevelBeans = new ArrayList<>();
        currentSequence = -1;
        updateListSequence.clear();
        for (int j = 0; j < collegeHomeWeekBeans.size(); j++) {
            if (collegeHomeWeekBeans.get(j) == null) continue;
            CollegeHomeWeekBean item = collegeHomeWeekBeans.get(j);
            CollegeHomeTarget tempTaskBean = item.getGoal();
            if (tempTaskBean == null || item.getLevelInfoList().size() == 0) continue;
            // 关卡布局
            CollegeHomeLevelBean bean = new CollegeHomeLevelBean();
            bean.setTarget(tempTaskBean);
            bean.setTargetType(true);
            bean.setWeekNumber(item.getSequence());
            bean.setIsWeekLock(item.getLevelLockStatus());
            bean.setCurrentMemberType(item.getCurrentMemberType());

            // If several weeks are flagged as the current page, the last one wins.
            if (item.getCurrentPage()) currentSequence = item.getSequence();
            updateListSequence.add(item.getSequence());
            collegeHomeLevelBeans.add(bean);

            //删除多余的关卡,以及添加不存在的关卡
            ArrayList<CollegeHomeLevelBean> homeLevelBeans;
            // Example: a week with three levels gets two placeholder beans, and a week with seven
            // keeps its first five; either way the block is 1 + 5 = 6 beans.
            if (item.getLevelInfoList().size() < 5) {//添加关卡数据
                homeLevelBeans = addLevelInfo(item.getLevelInfoList());
            } else if (item.getLevelInfoList().size() > 5) {//删除关卡数据
                homeLevelBeans = removeLevelInfo(item.getLevelInfoList());
            } else {
                homeLevelBeans = item.getLevelInfoList();
            }
            collegeHomeLevelBeans.addAll(homeLevelBeans);
        }
        return collegeHomeLevelBeans;
    }

    /**
     * Pads the given list in place with beans flagged as null data until it holds five, then
     * returns that same list, so the week bean's own level list grows as well.
     */
    private ArrayList<CollegeHomeLevelBean> addLevelInfo(ArrayList<CollegeHomeLevelBean> levelInfoList) {
        while (true) {
            if (levelInfoList.size() >= 5) break;
            CollegeHomeLevelBean bean = new CollegeHomeLevelBean();
            bean.setIsNullData(true);
            levelInfoList.add(bean);
        }
        return levelInfoList;
    }

    public boolean isDrawerScroll() {
        return isScrollDrawer;
    }

    /**
     * Shows the group that holds the given week and marks that week as current. If the week is
     * outside 1 to 52, or its group is not yet in weekAllList, the theme list is left as it was,
     * though a matching range button may already have been marked selected.
     */
    public void defaultDrawerData(WeekDataEntity weekData) {
        int sortNumber = updateSelectList(weekData.getSortNumber());
        if (sortNumber < 0 || sortNumber >= weekAllList.size()) return;
        List<WeekDataEntity.WeekThemeBean> data = weekAllList.get(sortNumber).getContentList();
        currentWeekList.clear();
        currentWeekList.addAll(data);
        weekCurrentAdapter.setCurrent(true);
        weekCurrentAdapter.setCurrentNum(weekData.getSortNumber());
        weekCurrentAdapter.notifyDataSetChanged();
        weekManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * The QR value is set on every call, but the dialog is queued only when it is not already
     * showing. Repeat calls while it is open therefore pass the new value and queue nothing.
     */
    public void showContactTeacherDialog(ContactTeacherDialog dialog, String loadQR) {
        dialog.setLoadQR(loadQR);
        if (!dialog.isShowing()) {
            dialogManage.show(new DialogQueueItem(2, dialog));
        }
    }

    /**
     * While the drawer is sliding, the arguments are not kept and only a flag is set; the later
     * refresh reads weekData instead. Callers should store the same data in weekData before
     * calling.
     */
    public void updateDrawerData(List<WeekDataEntity.WeekDataList> collegeHomeWeekBeans, int sortNumber) {
        if (isDrawerScroll()) {
            isRefreshWeekDrawer = true;
        } else {
            updateListDrawer(collegeHomeWeekBeans, sortNumber);
        }
    }

    private void updateListDrawer(List<WeekDataEntity.WeekDataList> listData, int sortNumber) {
        boolean noPlay = false;

        // A sortNumber of 0 is treated as week 1, so the first range button is highlighted, but
        // the check below then leaves the current week unmarked.
        int sortNum = updateSelectList(sortNumber == 0 ? 1 : sortNumber);//默认
        if (listData == null) return;

        weekAllList.clear();
        weekAllList.addAll(listData);
        //检查是否超出集合范围
        if (sortNum >= weekAllList.size()) {
            // Example: sortNumber 23 picks group 2; if only two groups were loaded, group 0 is
            // shown and nothing is marked current.
            sortNum = 0;
            noPlay = true;
        }
        //sortNumber 为 0 或不在任何分组内时,不标记当前周
        if (sortNumber == 0 || sortNum == -1) {
            sortNum = 0;
            noPlay = true;
        }
        // With no groups loaded, the theme list is emptied instead of failing on an index.
        List<WeekDataEntity.WeekThemeBean> data = weekAllList.isEmpty() ? new ArrayList<WeekDataEntity.WeekThemeBean>() : weekAllList.get(sortNum).getContentList();
        currentWeekList.clear();
        currentWeekList.addAll(data);

        if (!noPlay) {
            weekCurrentAdapter.setCurrent(true);
            weekCurrentAdapter.setCurrentNum(sortNumber);
        }
        weekCurrentAdapter.notifyDataSetChanged();
    }

    /**
     * Maps a week number to its range button index using the same ranges as the button titles. It
     * marks that button selected and current, tells the adapter, and returns the index. Numbers
     * below 1 or above 52 change nothing and return -1. Example: week 23 falls in 21 to 30, so the
     * result is 2.
     */
    private int updateSelectList(int sortNumber) {
        if (sortNumber >= 1 && sortNumber <= 10) {
            WeekSelectBean selectBean = weekSelectNumList.get(0);
            selectBean.setSelected(true);
            selectBean.setIsCurrent(true);
            weekSelectNumList.set(0, selectBean);
            weekNumAdapter.setSelectedPosition(0);
            return 0;
        }
        if (sortNumber >= 11 && sortNumber <= 20) {
            WeekSelectBean selectBean = weekSelectNumList.get(1);
            selectBean.setSelected(true);
            selectBean.setIsCurrent(true);
            weekSelectNumList.set(1, selectBean);
            weekNumAdapter.setSelectedPosition(1);
            return 1;
        }
        if (sortNumber >= 21 && sortNumber <= 30) {
            WeekSelectBean selectBean = weekSelectNumList.get(2);
            selectBean.setSelected(true);
            selectBean.setIsCurrent(true);
            weekSelectNumList.set(2, selectBean);
            weekNumAdapter.setSelectedPosition(2);
            return 2;
        }
        if (sortNumber >= 31 && sortNumber <= 40) {
            WeekSelectBean selectBean = weekSelectNumList.get(3);
            selectBean.setSelected(true);
            selectBean.setIsCurrent(true);
            weekSelectNumList.set(3, selectBean);
            weekNumAdapter.setSelectedPosition(3);
            return 3;
        }
        if (sortNumber >= 41 && sortNumber <= 52) {
            WeekSelectBean selectBean = weekSelectNumList.get(4);
            selectBean.setSelected(true);
            selectBean.setIsCurrent(true);
            weekSelectNumList.set(4, selectBean);
            weekNumAdapter.setSelectedPosition(4);
            return 4;
        }
        return -1;
    }

    /**
     * Makes a separate deep copy by writing the bean to JSON and reading it back. Only fields that
     * Gson serializes carry over, and edits to the copy do not reach the original.
     */
    public CollegeHomeLevelBean setCopyData(CollegeHomeLevelBean collegeHomeLevelBean) {
        Gson gson = new Gson();
        String json = gson.toJson(collegeHomeLevelBean);
        return gson.fromJson(json, CollegeHomeLevelBean.class);
    }

    /**
     * 1 and 2 finish the refresh with false and true respectively; any other number does nothing.
     */
    public void finishScrollRefresh(int number) {
        if (number == 1) homeScrollManage.finishRefresh(false);
        if (number == 2) homeScrollManage.finishRefresh(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dialogManage.release();
    }

    /**
     * Called last in onCreate, after the binding, drawer, adapters and scroll manager exist, so
     * implementations can use all of them.
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Called right after the binding is set and before the list, drawer and scroll setup, so
     * implementations should touch only the binding here.
     */
    public abstract void initViewModel();

    public abstract void initView();

    public abstract void initListener();

}
