/*
 * Draws a course map in a RecyclerView whose list is laid out in blocks of six: one week header
 * followed by five level cells. Each cell's connector lines depend only on its slot in the block.
 * Lists go through ListAdapter diffing, and the change listener is told each time a new list is
 * committed. Binding routes by view type. Headers show the week's targets, blurred when the week's
 * isWeekLock flag is false. Level cells show a cover, a lock, stars or a treasure box. Both click
 * handlers find the bean by layout position, read the member type from the week header via
 * findBeanBySequence, and require stars on the preceding level via hasPreviousStars before calling
 * the listener or showing a toast.
 */
package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.MaskFilterSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bramebex.readers.R;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.ixrevel.widget.TextWeightView;
import com.bramebex.readers.college.bean.CollegeHomeLevelBean;
import com.bramebex.readers.college.bean.CollegeHomeTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * Headers and levels share one list, so an adapter position indexes getCurrentList() directly.
 * findBeanBySequence and hasPreviousStars both rely on headers sitting at indexes 0, 6, 12 and so
 * on.
 */
public class CollegeHomeAdapter extends ListAdapter<CollegeHomeLevelBean, RecyclerView.ViewHolder> {
    /**
     * Log tag passed to the debug call in the level click handler.
     */
    public static final String TAG = "x10";
    /** 上下文 */
    public final Context context;

    /** 关卡点击事件监听器 */
    public CollegeHomeLevelListener listener;

    /** 关卡数据变化监听 */
    public LevelChangeListener changeListener;

    /** 差异比对回调 */
    public final LevelDiffCallback diffCallback;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param diff    差异比对回调
     */
    public CollegeHomeAdapter(Context context, LevelDiffCallback diff) {
        // ListAdapter uses this callback to diff each submitted list against the current one
        // before updating rows.
        super(diff);
        this.context = context;
        this.diffCallback = diff;
    }

    /**
     * 提交关卡数据，更新RecyclerView
     */
    public void submitLevels(List<CollegeHomeLevelBean> levels) {
        // A new list instance is submitted because ListAdapter ignores a submit of the list it
        // already holds. The copy also keeps later edits to the caller's list out of the displayed
        // one.
        List<CollegeHomeLevelBean> copyList = new ArrayList<>(levels);
        submitList(copyList);
    }

    /**
     * The type comes from the position alone, never from the bean, so the data must follow the
     * six-item layout. For example, position 7 gives 7 % 6 = 1, type 4; position 9 gives 3, type
     * 2; position 11 gives 5, type 5. The remainder of a non-negative position is always 0 to 5,
     * so the default branch is not reached in practice.
     */
    @Override
    public int getItemViewType(int position) {
        // 每 6 项为一组：首项为周标题，其余为关卡，关卡类型决定连接线的显示
        switch (position % 6) {
            case 0: return 1; // 周标题
            case 1: return 4;
            case 2:
            case 4: return 3;
            case 3: return 2;
            case 5: return 5;
            default: return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 2 to 5 share one level layout and differ only in the connector lines that
        // updateLevelVisibility sets on each bind.
        switch (viewType) {
            case 1: // 周标题
                return new WeekHolder(LayoutInflater.from(context).inflate(R.layout.item_home_week, parent, false));
            case 2: // 关卡
            case 3:
            case 4:
            case 5:
                return new LevelHolder(LayoutInflater.from(context).inflate(R.layout.item_home_level, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, so it always matches the holder created for
        // that position.
        int viewType = getItemViewType(position);

        // 绑定周标题（如果是周标题项）
        bindWeekHeader(viewType, holder, position);

        // 周标题项的空处理
        bindEmptyWeek(viewType, holder);

        // 关卡项的空处理
        bindEmptyLevel(viewType, holder);

        // Connector lines are set on every bind because a recycled holder keeps whatever
        // visibility it was last given.
        updateLevelVisibility(viewType, holder);
        if (viewType == 2 || viewType == 3 || viewType == 4 || viewType == 5) {
            // 类型安全检查
            if (!(holder instanceof LevelHolder)) return;
            LevelHolder levelHolder = (LevelHolder) holder;

            // 获取当前关卡数据
            CollegeHomeLevelBean bean = getCurrentList().get(position);
            int levelType = bean.getLevelType();      // 关卡类型
            int lockStatus = bean.getLockStatus();     // 锁定状态
            int starNumber = bean.getLevelStar();      // 通关星数
            int sortNumber = bean.getSortNumber();     // 关卡在周内的序号
            int weekNumber = bean.getSequence();       // 周序号
            CharSequence levelName = bean.getLevelName();  // 关卡名称
            int boxStatus = bean.getBoxStatus();    // 宝箱状态：1 可领、2 已领
            // 根据周序号，获取该周的 isWeekLock，取不到时为 false
            CollegeHomeLevelBean currentWeek = findBeanBySequence(weekNumber);
            // The lock flag comes from the header of the bean's week, not from the level bean. If
            // the week's header index falls outside the list, findBeanBySequence returns null and
            // the flag stays false.
            boolean weekLock = false;
            if (null != currentWeek) {
                weekLock = currentWeek.getIsWeekLock();
            }
            // 空数据时：类型 5 的位置按宝箱关显示，其余按普通关显示，且视为未解锁
            if (bean.getIsNullData()) {
                // Only the local copies change, not the bean. Slot 5 is drawn as a box level (type
                // 2) and every other slot as a normal level (type 0). lockStatus 0 is not 1, so an
                // empty normal cell always goes down the locked branch.
                levelType = viewType == 5 ? 2 : 0;
                lockStatus = 0;
            }
            //无宝箱状态显示
            if (levelType != 2) {
                // 普通关卡
                levelHolder.getBoxIcon().setVisibility(View.INVISIBLE);
                // Only lockStatus 1 shows the cover. Every other value, including 0 and 2, shows
                // the lock icon and lock layer.
                if (lockStatus == 1) {
                    // 展示封面图片，隐藏锁定状态图标
                    levelHolder.getLockIcon().setVisibility(View.INVISIBLE);
                    levelHolder.getCoverImage().setVisibility(View.VISIBLE);
                    levelHolder.getLockLayer().setVisibility(View.INVISIBLE);
                    // Sub-type 2 is the only value that shows the sub-type badge over the cover.
                    if (bean.getSubType() == 2) {
                        levelHolder.getSubTypeIcon().setVisibility(View.VISIBLE);
                    } else {
                        levelHolder.getSubTypeIcon().setVisibility(View.INVISIBLE);
                    }
                    // The 9dp top padding is applied only when the cover is visible. The other
                    // branches reset it to zero, so a recycled holder does not keep it.
                    setTopPadding(true, levelHolder.getNameText());
                    // Glide loads the cover asynchronously, tied to this context's lifecycle, into
                    // the cover view.
                    Glide.with(context).load(bean.getCoverImg()).into(levelHolder.getCoverImage());
                    levelHolder.getNameText().setText(TextUtils.isEmpty(levelName) ? "" : levelName);
                    // starNumber 0 or below hides the icon here because setStarImage returns early
                    // for such values without touching visibility.
                    if (starNumber <= 0) {
                        // 没有星星，隐藏星星图标
                        levelHolder.getStarIcon().setVisibility(View.INVISIBLE);
                    } else {
                        // 有星星得到设置星星图标
                        setStarImage(levelHolder.getStarIcon(), starNumber);
                    }
                } else {
                    //展示锁定图标，隐藏封面图片
                    levelHolder.getLockIcon().setVisibility(View.VISIBLE);
                    // A locked cell hides the star icon even when the bean carries stars.
                    levelHolder.getStarIcon().setVisibility(View.INVISIBLE);
                    levelHolder.getSubTypeIcon().setVisibility(View.INVISIBLE);
                    levelHolder.getCoverImage().setVisibility(View.INVISIBLE);
                    levelHolder.getLockLayer().setVisibility(View.VISIBLE);
                    setTopPadding(false, levelHolder.getNameText());
                    // 默认显示“周序号-关卡序号”
                    StringBuffer b = new StringBuffer();
                    // Builds the default label "week-sort". For example, sequence 3 and sort
                    // number 2 give "3-2".
                    b.append(weekNumber).append("-").append(sortNumber);
                    // When the week flag is true, the level name replaces the label, falling back
                    // to the label if the name is empty. When the flag is false, only the label is
                    // shown.
                    if (weekLock) {
                        // 展示关卡名称
                        levelHolder.getNameText().setText(TextUtils.isEmpty(levelName) ? b : levelName);
                    } else {
                        levelHolder.getNameText().setText(b);
                    }
                    // 按位置奇偶设置背景图
                    if (position % 2 == 1) {
                        // Odd positions such as 7 and 9 get the first background and even ones
                        // such as 8 and 10 the second, so neighbouring locked cells alternate.
                        levelHolder.getStatusIcon().setImageResource(R.mipmap.icon_bg_home_level_rang_selected);
                    } else {
                        levelHolder.getStatusIcon().setImageResource(R.mipmap.icon_bg_home_level_left_selected);
                    }
                }
            } else {
                //有宝箱状态显示
                levelHolder.getCoverImage().setVisibility(View.INVISIBLE);
                // A box level never shows a cover. The lock layer stays visible, and only the lock
                // icon follows lockStatus 1.
                levelHolder.getLockLayer().setVisibility(View.VISIBLE);
                levelHolder.getSubTypeIcon().setVisibility(View.INVISIBLE);
                setTopPadding(false, levelHolder.getNameText());
                if (lockStatus == 1) {
                    levelHolder.getLockIcon().setVisibility(View.INVISIBLE);
                } else {
                    levelHolder.getLockIcon().setVisibility(View.VISIBLE);
                }
                // The box icon hides only for boxStatus 2 and shows for any other value, including
                // 1 and 0.
                if (boxStatus == 2) {
                    levelHolder.getBoxIcon().setVisibility(View.INVISIBLE);
                } else {
                    levelHolder.getBoxIcon().setVisibility(View.VISIBLE);
                }
                levelHolder.getStatusIcon().setImageResource(R.mipmap.icon_bg_home_level_box);
                // Box levels always show this fixed title; the bean's level name is ignored.
                levelHolder.getNameText().setText("阅读大挑战");
                if (starNumber <= 0) {
                    // 没有星星，隐藏星星图标
                    levelHolder.getStarIcon().setVisibility(View.INVISIBLE);
                } else {
                    // 有星星得到设置星星图标
                    setStarImage(levelHolder.getStarIcon(), starNumber);
                }
            }
            // 绑定宝箱点击事件
            levelHolder.getBoxIcon().setOnClickListener(new View.OnClickListener() {
                // The listener is replaced on every bind. It resolves the bean at click time, not
                // at bind time, so it acts on whatever item the holder shows when tapped.
                @Override
                public void onClick(View view) {
                    // getLayoutPosition gives the position in the current layout, which is the
                    // index used into getCurrentList().
                    int actualLevelPosition = levelHolder.getLayoutPosition();
                    CollegeHomeLevelBean bean = getCurrentList().get(actualLevelPosition);
                    // 周序号下登录用户所属会员类型
                    int currentMemberType = 0;
                    // 会员身份校验：只有Vip会员，才能点击关卡，才能领取宝箱奖励
                    if (null != findBeanBySequence(bean.getSequence())) {
                        // The member type is read from the week's header bean. When no header is
                        // found it stays 0, which isVipType treats as non-VIP.
                        currentMemberType = findBeanBySequence(bean.getSequence()).getCurrentMemberType();
                    }
                    // Checks run in a fixed order: membership, then stars on the preceding level,
                    // then availability, then box state. A failure at any step stops the rest.
                    if (!isVipType(currentMemberType)) {
                        if (null != listener) {
                            listener.onNotVip(actualLevelPosition, bean);
                        }
                        return;
                    }
                    // 必须完成前一关才能解锁当前关
                    if (!hasPreviousStars(actualLevelPosition)) {
                        // hasPreviousStars is false at position 0 and when the preceding level has
                        // no stars.
                        ToastUtils.show("完成前面的关卡才能开启哦");
                        return;
                    }
                    // 空数据提示
                    if (bean.getIsNullData() || bean.getLockStatus() == 2) {
                        // Empty-data beans and lockStatus 2 are both treated as not yet released,
                        // whatever their box state.
                        ToastUtils.show("关卡暂未开放，敬请期待哦");
                    } else {
                        // An already-claimed box only shows a toast and rebinds this one row.
                        if (bean.getBoxStatus() == 2) {
                            ToastUtils.show("已领取");
                            // 刷新处理
                            notifyItemChanged(actualLevelPosition);
                        } else if (bean.getLevelStar() < 2) {
                            // The box opens at two or more stars. For example, 1 star gives this
                            // toast, while 2 or 3 stars with boxStatus 1 call onClickReceive. Any
                            // other boxStatus does nothing.
                            ToastUtils.show("挑战通关即可打开~");
                        } else {
                            // 已通关，未领取 → 执行领取逻辑
                            if (bean.getBoxStatus() == 1) {
                                if (null != listener) {
                                    listener.onClickReceive(actualLevelPosition, bean);
                                }
                            }
                        }
                    }
                }
            });
            // This handler covers the level cell itself. It uses the same gating as the box
            // handler, except for a path for one account type.
            levelHolder.getClickArea().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int actualLevelPosition = levelHolder.getLayoutPosition();
                    CollegeHomeLevelBean bean = getCurrentList().get(actualLevelPosition);
                    // When the configured test account type is "1" and the bean's releaseType is 0
                    // or 1, the VIP and previous-level checks are skipped. In that path only
                    // lockStatus 2 blocks the click, and the empty-data flag is not consulted.
                    // Other release types fall through to the normal checks.
                    if (!TextUtils.isEmpty(ConfigManager.getInstance().getTestAccountType()) && "1".equals(ConfigManager.getInstance().getTestAccountType())) {
                        // 该账号类型下，releaseType 为 0 或 1 的关卡跳过会员与前置关卡校验
                        if (bean.getReleaseType() == 0 || bean.getReleaseType() == 1) {
                            if (bean.getLockStatus() != 2) {
                                // 挑战关
                                // 普通关
                                if (bean.getLevelType() == 2) {
                                    if (null != listener) {
                                        listener.onClickLevelChallenge(actualLevelPosition, bean);
                                    }
                                } else {
                                    if (null != listener) {
                                        listener.onClickLevel(actualLevelPosition, bean);
                                    }
                                }
                            } else {
                                ToastUtils.show("更新中，敬请期待");
                            }
                            // Returns so the membership and predecessor checks below never run for
                            // these levels.
                            return;
                        }
                    }
                    // 周序号下登录用户所属会员类型
                    int currentMemberType = 0;
                    // 会员身份校验：只有Vip会员，才能点击关卡，才能领取宝箱奖励
                    if (null != findBeanBySequence(bean.getSequence())) {
                        currentMemberType = findBeanBySequence(bean.getSequence()).getCurrentMemberType();
                    }
                    // Non-VIP users go to onNotVip and never reach the predecessor or availability
                    // checks.
                    if (!isVipType(currentMemberType)) {
                        if (null != listener) {
                            listener.onNotVip(actualLevelPosition, bean);
                        }
                        return;
                    }
                    // 必须完成前一关才能解锁当前关
                    if (!hasPreviousStars(actualLevelPosition)) {
                        ToastUtils.show("完成前面的关卡才能开启哦");
                        return;
                    }
                    // 空数据提示
                    if (bean.getIsNullData() || bean.getLockStatus() == 2) {
                        // Empty or unreleased levels show an "updating" message here, which
                        // differs from the box handler's text.
                        ToastUtils.show("更新中，敬请期待");
                    } else {
                        LogUtils2.debug(TAG, "bean.getLockStatus():" + bean.getLockStatus());
                        // 挑战关
                        if (bean.getLevelType() == 2) {
                            if (null != listener) {
                                listener.onClickLevelChallenge(actualLevelPosition, bean);
                            }
                        } else {
                            // 普通关
                            if (null != listener) {
                                listener.onClickLevel(actualLevelPosition, bean);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The text is given a 9dp top padding, converted to pixels for the context's density, when a
     * cover sits above it. Otherwise all four paddings are zeroed, so any start, end or bottom
     * padding from the layout is also cleared.
     */
    public final void setTopPadding(boolean needHeight, TextView nameText) {
        if (needHeight) {
            nameText.setPadding(0, DensityUtils.dpToPx(context, 9.0F), 0, 0);
        } else {
            nameText.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Looks up the header layout's views once per holder so each bind only sets text and
     * visibility.
     */
    public class WeekHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rootLayout;
        public final TextWeightView weekText;
        public final TextWeightView themeText;
        public final LinearLayout readingLayout;
        public final TextWeightView readingText;
        public final LinearLayout wordLayout;
        public final TextView wordText;
        public final LinearLayout strategyLayout;
        public final TextWeightView strategyText;
        public final LinearLayout skillLayout;
        public final TextWeightView skillText;

        public WeekHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.home_week_layout);
            weekText = itemView.findViewById(R.id.home_week_text);
            themeText = itemView.findViewById(R.id.home_week_theme_text);
            readingLayout = itemView.findViewById(R.id.home_week_reading_layout);
            readingText = itemView.findViewById(R.id.home_week_reading_text);
            wordLayout = itemView.findViewById(R.id.home_week_word_layout);
            wordText = itemView.findViewById(R.id.home_week_word_text);
            strategyLayout = itemView.findViewById(R.id.home_week_strategy_layout);
            strategyText = itemView.findViewById(R.id.home_week_strategy_text);
            skillLayout = itemView.findViewById(R.id.home_week_skill_layout);
            skillText = itemView.findViewById(R.id.home_week_skill_text);
        }

        public LinearLayout getWordLayout() {
            return wordLayout;
        }

        public TextView getWordText() {
            return wordText;
        }

        public TextWeightView getReadingText() {
            return readingText;
        }

        public LinearLayout getSkillLayout() {
            return skillLayout;
        }

        public TextWeightView getSkillText() {
            return skillText;
        }

        public LinearLayout getStrategyLayout() {
            return strategyLayout;
        }

        public TextWeightView getStrategyText() {
            return strategyText;
        }

        public TextWeightView getWeekText() {
            return weekText;
        }

        public TextWeightView getThemeText() {
            return themeText;
        }
    }

    /**
     * Looks up the level layout's views once per holder. The four line views and two spaces are
     * toggled by updateLevelVisibility; the click area and box icon receive click listeners on
     * each bind.
     */
    public class LevelHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rootLayout;
        public final View clickArea;
        public final ImageView lineLeft;
        public final ImageView lineTop;
        public final ImageView lineRight;
        public final ImageView lineBottom;
        public final MaterialCardView cardView;
        public final ImageView coverImage;
        public final ImageView subTypeIcon;
        public final ImageView starIcon;
        public final FrameLayout lockLayer;
        public final ImageView lockIcon;
        public final ImageView statusIcon;
        public final ImageView boxIcon;
        public final TextWeightView nameText;
        public final Space spaceStart;
        public final Space spaceEnd;

        public LevelHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.home_level_content_layout);
            clickArea = itemView.findViewById(R.id.home_level_content_image_click_area);
            lineLeft = itemView.findViewById(R.id.home_level_line_left);
            lineRight = itemView.findViewById(R.id.home_level_line_right);
            lineTop = itemView.findViewById(R.id.home_level_line_top);
            lineBottom = itemView.findViewById(R.id.home_level_line_bottom);
            cardView = itemView.findViewById(R.id.home_level_content_image_frame);
            coverImage = itemView.findViewById(R.id.home_level_content_image);
            starIcon = itemView.findViewById(R.id.home_level_content_image_star_icon);
            lockLayer = itemView.findViewById(R.id.home_level_content_image_lock_layer);
            lockIcon = itemView.findViewById(R.id.home_level_content_image_icon);
            statusIcon = itemView.findViewById(R.id.home_level_content_bg);
            boxIcon = itemView.findViewById(R.id.home_level_content_box_icon);
            nameText = itemView.findViewById(R.id.home_level_content_text);
            subTypeIcon = itemView.findViewById(R.id.home_level_content_sub_type_icon);
            spaceStart = itemView.findViewById(R.id.home_level_space_start);
            spaceEnd = itemView.findViewById(R.id.home_level_space_end);
        }

        public View getClickArea() {
            return clickArea;
        }

        public ImageView getSubTypeIcon() {
            return subTypeIcon;
        }

        public ImageView getCoverImage() {
            return coverImage;
        }

        public FrameLayout getLockLayer() {
            return lockLayer;
        }

        public ImageView getBoxIcon() {
            return boxIcon;
        }

        public ImageView getStatusIcon() {
            return statusIcon;
        }

        public ImageView getLockIcon() {
            return lockIcon;
        }

        public ImageView getStarIcon() {
            return starIcon;
        }

        public TextWeightView getNameText() {
            return nameText;
        }

        public ImageView getLineLeft() {
            return lineLeft;
        }

        public ImageView getLineTop() {
            return lineTop;
        }

        public ImageView getLineRight() {
            return lineRight;
        }

        public ImageView getLineBottom() {
            return lineBottom;
        }

        public Space getSpaceEnd() {
            return spaceEnd;
        }

        public Space getSpaceStart() {
            return spaceStart;
        }
    }

    /**
     * 绑定周标题数据：周序号、主题及本周目标数据，isWeekLock 为 false 时目标数据以模糊文本显示
     *
     * @param viewType 视图类型
     * @param holder   视图持有者
     * @param position 位置
     */
    public final void bindWeekHeader(int viewType, RecyclerView.ViewHolder holder, int position) {
        if (viewType != 1) return;
        // 类型安全检查
        if (!(holder instanceof WeekHolder)) return;
        WeekHolder weekHolder = (WeekHolder) holder;

        // 获取当前关卡数据
        CollegeHomeLevelBean bean = getCurrentList().get(position);
        // 标题所属周级别是否锁定
        boolean weekLock = bean.getIsWeekLock();
        // The target is used without a null check, so every header bean must carry one.
        CollegeHomeTarget target = bean.getTarget();
        // The header shows weekNumber, while level cells and findBeanBySequence use the level
        // beans' sequence to name the same week.
        int weekNumber = bean.getWeekNumber();

        StringBuffer b = new StringBuffer();
        // For example, weekNumber 3 yields "第3周".
        b.append("第").append(weekNumber).append("周");
        // 第N周
        weekHolder.getWeekText().setText(b);
        // 周主题
        weekHolder.getThemeText().setText(TextUtils.isEmpty(target.getThemeName()) ? "" : target.getThemeName());
        // A fixed placeholder text is blurred over its full length with a radius-30 normal blur.
        // It is shown in place of the real counts when the week flag is false.
        SpannableStringBuilder builder = new SpannableStringBuilder("2000");
        builder.setSpan(new MaskFilterSpan(new BlurMaskFilter(30.0F, BlurMaskFilter.Blur.NORMAL)),
                0,
                builder.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The reading count is always shown. The word, strategy and skill rows appear only for
        // counts above 0 and are set to GONE otherwise.
        if (weekLock) {
            // 阅读量
            weekHolder.getReadingText().setText(String.valueOf(target.getReadingVolume()));
            if (target.getWordNumber() > 0) {
                weekHolder.getWordLayout().setVisibility(View.VISIBLE);
                weekHolder.getWordText().setText(String.valueOf(target.getWordNumber()));
            } else {
                weekHolder.getWordLayout().setVisibility(View.GONE);
            }
            if (target.getStrategyNumber() > 0) {
                weekHolder.getStrategyLayout().setVisibility(View.VISIBLE);
                // 策略
                weekHolder.getStrategyText().setText(String.valueOf(target.getStrategyNumber()));
            } else {
                weekHolder.getStrategyLayout().setVisibility(View.GONE);
            }
            if (target.getSkillNumber() > 0) {
                weekHolder.getSkillLayout().setVisibility(View.VISIBLE);
                // 技巧
                weekHolder.getSkillText().setText(String.valueOf(target.getSkillNumber()));
            } else {
                weekHolder.getSkillLayout().setVisibility(View.GONE);
            }
        } else {
            // All three rows are made visible again because a recycled holder may have had them
            // set to GONE by an earlier bind.
            weekHolder.getWordLayout().setVisibility(View.VISIBLE);
            weekHolder.getStrategyLayout().setVisibility(View.VISIBLE);
            weekHolder.getSkillLayout().setVisibility(View.VISIBLE);
            // One blurred placeholder instance is set on all four text views.
            weekHolder.getReadingText().setText(builder);
            weekHolder.getWordText().setText(builder);
            weekHolder.getStrategyText().setText(builder);
            weekHolder.getSkillText().setText(builder);
        }
    }

    public final void bindEmptyWeek(int viewType, RecyclerView.ViewHolder holder) {
        if (viewType != 1) return;
        // 类型安全检查
        if (!(holder instanceof WeekHolder)) return;
        WeekHolder weekHolder = (WeekHolder) holder;
    }

    public final void bindEmptyLevel(int viewType, RecyclerView.ViewHolder holder) {
        if (viewType == 1) return;
        // 类型安全检查
        if (!(holder instanceof LevelHolder)) return;
        LevelHolder levelHolder = (LevelHolder) holder;
    }

    /**
     * 设置关卡点击事件监听器
     */
    public void setListener(CollegeHomeLevelListener listener) {
        // Replaces any previous listener. With null, the click callbacks do nothing, since each
        // call site checks for null, but toasts still appear.
        this.listener = listener;
    }

    /**
     * 设置关卡数据变化监听器
     */
    public void setChangeListener(LevelChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void onCurrentListChanged(@NonNull List<CollegeHomeLevelBean> previousList,
                                     @NonNull List<CollegeHomeLevelBean> currentList) {
        // Runs after a submitted list has been committed, so the change listener sees the new
        // current list.
        super.onCurrentListChanged(previousList, currentList);
        if (null != changeListener) {
            changeListener.onLevelsChanged();
        }
    }

    /**
     * 设置星星图标
     *
     * @param starIcon    星星图标
     * @param starNumber  星级
     */
    public final void setStarImage(ImageView starIcon, int starNumber) {
        // Counts below 1 leave the icon untouched. Values 1, 2 and 3 each pick their own image.
        if (starNumber < 1) return;
        starIcon.setVisibility(View.VISIBLE);
        switch (starNumber) {
            case 1:
                starIcon.setImageResource(R.mipmap.icon_home_level_star_1);
                break;
            case 2:
                starIcon.setImageResource(R.mipmap.icon_home_level_star_2);
                break;
            case 3:
                starIcon.setImageResource(R.mipmap.icon_home_level_star_3);
                break;
        }
    }


    /**
     * Sets each cell's connector lines and spacers from its slot type. Lines that are not shown
     * use GONE for top and bottom and INVISIBLE for left and right. The visibility checks only
     * skip setting a value that is already in place.
     */
    public final void updateLevelVisibility(int viewType, RecyclerView.ViewHolder holder) {
        if (viewType == 1) return;
        // 类型安全检查
        if (!(holder instanceof LevelHolder)) return;
        LevelHolder levelHolder = (LevelHolder) holder;
        // Type 2 (slot 3): top and right lines shown, bottom gone, left invisible, and no spacers.
        if (viewType == 2) {
            if (levelHolder.getLineTop().getVisibility()!= View.VISIBLE) {
                levelHolder.getLineTop().setVisibility(View.VISIBLE);
            }
            if (levelHolder.getLineBottom().getVisibility()== View.VISIBLE) {
                levelHolder.getLineBottom().setVisibility(View.GONE);
            }
            if (levelHolder.getLineRight().getVisibility()!= View.VISIBLE) {
                levelHolder.getLineRight().setVisibility(View.VISIBLE);
            }
            if (levelHolder.getLineLeft().getVisibility()== View.VISIBLE) {
                levelHolder.getLineLeft().setVisibility(View.INVISIBLE);
            }
            levelHolder.getSpaceStart().setVisibility(View.GONE);
            levelHolder.getSpaceEnd().setVisibility(View.GONE);
        } else if (viewType == 3) {
            // Type 3 (slots 2 and 4): bottom and left lines shown, top gone, right invisible, and
            // the start spacer shown.
            if (levelHolder.getLineTop().getVisibility() == View.VISIBLE) {
                levelHolder.getLineTop().setVisibility(View.GONE);
            }
            if (levelHolder.getLineBottom().getVisibility()!= View.VISIBLE) {
                levelHolder.getLineBottom().setVisibility(View.VISIBLE);
            }
            if (levelHolder.getLineRight().getVisibility() == View.VISIBLE) {
                levelHolder.getLineRight().setVisibility(View.INVISIBLE);
            }
            if (levelHolder.getLineLeft().getVisibility()!= View.VISIBLE) {
                levelHolder.getLineLeft().setVisibility(View.VISIBLE);
            }
            levelHolder.getSpaceStart().setVisibility(View.VISIBLE);
            levelHolder.getSpaceEnd().setVisibility(View.GONE);
        } else if (viewType == 4) {
            // Type 4 (slot 1): only the top line is shown; both side lines are invisible and there
            // are no spacers.
            if (levelHolder.getLineTop().getVisibility()!= View.VISIBLE) {
                levelHolder.getLineTop().setVisibility(View.VISIBLE);
            }
            if (levelHolder.getLineBottom().getVisibility()== View.VISIBLE) {
                levelHolder.getLineBottom().setVisibility(View.GONE);
            }
            if (levelHolder.getLineRight().getVisibility()== View.VISIBLE) {
                levelHolder.getLineRight().setVisibility(View.INVISIBLE);
            }
            if (levelHolder.getLineLeft().getVisibility()== View.VISIBLE) {
                levelHolder.getLineLeft().setVisibility(View.INVISIBLE);
            }
            levelHolder.getSpaceStart().setVisibility(View.GONE);
            levelHolder.getSpaceEnd().setVisibility(View.GONE);
        } else if (viewType == 5) {
            // Type 5 (slot 5): only the right line is shown, and the end spacer is shown.
            if (levelHolder.getLineTop().getVisibility() == View.VISIBLE) {
                levelHolder.getLineTop().setVisibility(View.GONE);
            }
            if (levelHolder.getLineBottom().getVisibility()== View.VISIBLE) {
                levelHolder.getLineBottom().setVisibility(View.GONE);
            }
            if (levelHolder.getLineRight().getVisibility()!= View.VISIBLE) {
                levelHolder.getLineRight().setVisibility(View.VISIBLE);
            }
            if (levelHolder.getLineLeft().getVisibility()== View.VISIBLE) {
                levelHolder.getLineLeft().setVisibility(View.INVISIBLE);
            }
            levelHolder.getSpaceStart().setVisibility(View.GONE);
            levelHolder.getSpaceEnd().setVisibility(View.VISIBLE);
        }
    }

    // 根据周序号，获取该周的周标题项，越界时返回 null
    public final CollegeHomeLevelBean findBeanBySequence(int sequence) {
        CollegeHomeLevelBean levelBean = null;
        // The list must not be empty, and index 0 must be the first week's header. Each week takes
        // exactly six items, so the header index is (sequence − first week number) × 6. For
        // example, first week 3 and sequence 5 give index 12.
        int firstSequence = getCurrentList().get(0).getWeekNumber();
        int firstIndex = (sequence - firstSequence) * 6;
        // A negative index, or one at or past the end, gives null. For example, a 12-item list and
        // index 12 give null.
        boolean isOutIndex = (firstIndex < 0) || (firstIndex >= getCurrentList().size());
        if (!isOutIndex) {
            levelBean = getCurrentList().get(firstIndex);
        }
        return levelBean;
    }

    /**
     * 判断用户身份是VIP还是普通会员，VIP才能跳转关卡和领取宝箱
     *
     * @param currentMemberType 用户身份
     * @return 是否是VIP
     */
    public final boolean isVipType(int currentMemberType) {
        //身份类型：1：会员有效
        return currentMemberType == 1;
    }

    /**
     * 判断是否完成前置关卡
     *
     * @param currentPosition 当前关卡位置
     * @return 是否完成前置关卡
     */
    public final boolean hasPreviousStars(int currentPosition) {
        // A header bean is recognised by getTargetType. For position 7, item 6 is a header, so the
        // stars of item 5 decide. Position 1 looks past the header at 0 to index −1 and returns
        // true.
        int prevIndex = currentPosition - 1;
        if (prevIndex >= 0) {
            // 获取前一个item（可能是关卡或周标题）
            CollegeHomeLevelBean prevBean = getItem(prevIndex);

            // 若前一个是周标题，检查其前一个关卡
            if (prevBean.getTargetType()) {
                // Two steps back skips the header to reach the last level of the previous week.
                int prevPrevIndex = currentPosition - 2;
                if (prevPrevIndex >= 0) {
                    CollegeHomeLevelBean prevPrevBean = getItem(prevPrevIndex);
                    return prevPrevBean.getLevelStar() > 0;
                }
                return true;
            }
            // 若前一个是关卡，检查其星级
            else {
                return prevBean.getLevelStar() > 0;
            }
        }
        // Position 0, and any negative position, has no predecessor and counts as not completed.
        return false;
    }
}
