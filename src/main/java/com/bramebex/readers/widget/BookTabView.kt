/*
 * Fills three TabFlowLayout containers with styled CheckBox tabs: grades from the QuerySearchVo's
 * gradeList, two fixed reading types, and theme tags from subjectCategoryTagList. setTabData
 * stores the data and the preselected grade id, then rebuilds the three rows in that order. Each
 * rebuild first clears its data list, its box list and its container, so repeated calls replace
 * the tabs rather than append to them. Grade tabs use click listeners, while type and theme tabs
 * use checked-change listeners plus an index field per row so that at most one tab stays checked.
 * Every choice goes to the CustomViewClickListener, which must be set before setTabData if it is
 * to receive initAgeId.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup

import com.ixrevel.widget.TextWeightView
import com.bramebex.readers.R
import com.bramebex.readers.ui.allbooks.bean.GradeContent
import com.bramebex.readers.ui.allbooks.bean.QuerySearchVo
import com.bramebex.readers.ui.allbooks.bean.ThemeContent
import com.bramebex.readers.ui.allbooks.bean.TypeContent

import unnamed.DeviceUtils
import unnamed.DrawableUtils

/**
 * Builds rows of check boxes for grades, types and themes from a QuerySearchVo and reports what
 * the user picks through CustomViewClickListener.
 */
class BookTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {


    /**
     * Receives selections; every call site checks it for null, so events are dropped silently
     * until setClickListener runs.
     */
    private var clickListener: CustomViewClickListener? = null
    /**
     * Context used to construct every CheckBox; it is set only in setTabData, so the row builders
     * must not run before it.
     */
    private var mContext: Context? = null

    /**
     * Grade id to preselect, parsed from lastGradeId; 0 when none was given.
     */
    private var childAgeId: Int = 0


    private var querySearchVo: QuerySearchVo? = null

    /**
     * Labels of the two fixed type tabs built in setTypeData, paired with ids "1" and "2" there.
     */
    private var typeTwoName: String = "动态阅读"
    private var typeThereName: String = "非虚构阅读"

    /**
     * Tab size in dp, converted by dpToPx; the two side paddings below are passed to setPadding as
     * raw pixels.
     */
    private var widthInItem: Int = 79
    private var heightInItem: Int = 32
    private var paddingLeft: Int = 5
    private var paddingRight: Int = 5

    /**
     * Each data list is paired with a box list in the same order, so index i in one matches index
     * i in the other; the listeners rely on that pairing.
     */
    private val ageList = mutableListOf<GradeContent>()
    private val ageBoxList = mutableListOf<CheckBox>()
    private val typeList = mutableListOf<TypeContent>()
    private val typeBoxList = mutableListOf<CheckBox>()
    private val themeList = mutableListOf<ThemeContent>()
    private val themeBoxList = mutableListOf<CheckBox>()

    /**
     * Bound in init from R.layout.book_tab_view, so they are usable as soon as the view is
     * constructed.
     */
    private lateinit var ageFlowLayout: TabFlowLayout
    private lateinit var typeFlowLayout: TabFlowLayout

    private lateinit var themeFlowLayout: TabFlowLayout

    private lateinit var subjectName: TextWeightView

    /**
     * Text size in sp for every tab, chosen once in init: 14 on tablets, 11.5 otherwise.
     */
    private var textSize: Float = 0f

    //年级的全状态： -1：为全选，其余为选中位子，为了只能选中一个状态
    private var isAgeStatus: Int = 0

    //类型的全状态： -1：为全选，其余为选中位子，为了只能选中一个状态
    private var isTypeStatus: Int = 0

    //主题的全状态： -1：为全选，其余为选中位子，为了只能选中一个状态
    private var isThemeStatus: Int = 0

    /**
     * Inflates the layout into this view itself and sets the three status fields to -1, meaning no
     * tab of that row is held as selected yet.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.book_tab_view, this)
        setWillNotDraw(false)

        ageFlowLayout = findViewById(R.id.ageFlowLayout)
        typeFlowLayout = findViewById(R.id.typeFlowLayout)
        themeFlowLayout = findViewById(R.id.themeFlowLayout)
        subjectName = findViewById(R.id.subjectName)

        textSize = if (DeviceUtils.isTablet()) {
            14f
        } else {
            11.5f
        }

        isAgeStatus = -1
        isTypeStatus = -1
        isThemeStatus = -1


    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 79dp gives 79*2.75+0.5 = 217.75, truncated to
     * 217px.
     */
    private fun dpToPx(dp: Int): Int {
        val scale = resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }

    /**
     * Value sent to the listener: the box's view id, which is the item's id, as text when checked
     * (id 3 gives "3"), otherwise the literal string "null".
     */
    private fun getCheckedValue(cb: CheckBox, isChecked: Boolean): String {
        return if (isChecked) {
            cb.id.toString()
        } else {
            "null"
        }
    }

    /**
     * Rebuilds the grade tabs and checks the one whose id equals childAgeId; if none matches,
     * childAgeIndex stays 0 and the first grade is checked.
     */
    private fun setAgeData() {
        val itemWith = dpToPx(widthInItem)
        val itemHeight = dpToPx(heightInItem)
        // One LayoutParams object is shared by all boxes in the row; its margins are raw pixels,
        // not dp.
        val layoutParam = RadioGroup.LayoutParams(
            itemWith,
            itemHeight
        )
        layoutParam.setMargins(0, 20, 24, 0)

        var childAgeIndex = 0
        ageList.clear()
        ageBoxList.clear()
        ageFlowLayout.removeAllViews()

        // A null query or null gradeList leaves the row empty, and then nothing is checked or
        // reported.
        ageList.addAll(querySearchVo?.gradeList ?: mutableListOf())

        if (ageList.isNotEmpty()) {
            val ageCount = ageList.size
            for (i in 0 until ageCount) {
                val ages = ageList[i]
                if (childAgeId == ageList[i].id) {
                    childAgeIndex = i
                }
                val cb = CheckBox(mContext)
                cb.setBackgroundResource(R.drawable.tab_item_bg)
                cb.buttonDrawable = null
                cb.setPadding(paddingLeft, 0, paddingRight, 0)
                cb.gravity = Gravity.CENTER
                cb.ellipsize = TextUtils.TruncateAt.END
                cb.maxLines = 1
                // The grade id doubles as the view id, which getCheckedValue reads back.
                cb.id = ageList[i].id
                cb.text = ageList[i].name.trim()

                cb.textSize = textSize
                cb.setTextColor(DrawableUtils.getColor(context, R.color.tab_text_normal))
                ageBoxList.add(cb)
                cb.layoutParams = layoutParam
                ageFlowLayout.addView(cb)
                // A CheckBox toggles itself before this runs, so clearing every box and
                // re-checking the clicked one keeps a tapped tab checked even on a second tap; a
                // grade with id 0 is reported as "null".
                cb.setOnClickListener {
                    setUnSelect(ageBoxList, false)
                    setSelect(it as CheckBox, true)
                    if (clickListener != null && clickListener != null) {
                        clickListener!!.onAgeViewClick(if (ages.id == 0) "null" else ages.id.toString())
                    }
                }
            }
        }

        // initAgeId is reported before the box is marked, with the id of the preselected or first
        // grade.
        if (ageList.size > 0) {
            if (clickListener != null) {
                clickListener!!.initAgeId(ageList[childAgeIndex].id)
            }
            setCheckBoxState(ageBoxList, childAgeIndex)
        }
    }

    /**
     * Precondition: childAgeIndex must be a valid index into the list; setAgeData only calls this
     * when the list is non-empty.
     */
    private fun setCheckBoxState(ageBoxList: MutableList<CheckBox>, childAgeIndex: Int) {
        ageBoxList[childAgeIndex].isChecked = true
        ageBoxList[childAgeIndex].setTextColor(
            DrawableUtils.getColor(
                context,
                R.color.tab_text_selected
            )
        )
    }

    /**
     * Only marks and colors this box; clearing the others is left to a setUnSelect call made
     * before it.
     */
    private fun setSelect(cb: CheckBox, isChecked: Boolean) {
        cb.isChecked = isChecked
        cb.setTextColor(DrawableUtils.getColor(context, R.color.tab_text_selected))
    }

    /**
     * Like setSelect, but colors by the given state and reports the box id or "null" to
     * onAgeViewClick.
     */
    private fun setSelectAge(cb: CheckBox, isChecked: Boolean) {
        cb.isChecked = isChecked
        setTextColorBasedOnCheckedState(cb, isChecked)
        if (clickListener != null) {
            clickListener!!.onAgeViewClick(getCheckedValue(cb, isChecked))
        }
    }

    private fun setSelectTheme(cb: CheckBox, isChecked: Boolean) {
        cb.isChecked = isChecked
        setTextColorBasedOnCheckedState(cb, isChecked)
    }

    /**
     * Same as setSelectAge for the type row, reporting through onTypeViewClick.
     */
    private fun setSelectType(cb: CheckBox, isChecked: Boolean) {
        cb.isChecked = isChecked
        setTextColorBasedOnCheckedState(cb, isChecked)
        if (clickListener != null) {
            clickListener!!.onTypeViewClick(getCheckedValue(cb, isChecked))
        }
    }

    private fun setTextColorBasedOnCheckedState(cb: CheckBox, isChecked: Boolean) {
        val colorId =
            if (isChecked) R.color.tab_text_selected else R.color.tab_text_normal
        cb.setTextColor(DrawableUtils.getColor(context, colorId))
    }

    /**
     * With no tags the subject title is hidden but keeps its space; with a single tag no tabs are
     * built and the title stays visible, because boxes are only created for two or more tags.
     */
    private fun setThemeData() {
        val itemWith = dpToPx(widthInItem)
        val itemHeight = dpToPx(heightInItem)
        val layoutParam = RadioGroup.LayoutParams(
            itemWith,
            itemHeight
        )
        layoutParam.setMargins(0, 20, 24, 0)

        themeList.clear()
        themeBoxList.clear()
        themeFlowLayout.removeAllViews()
        themeList.addAll(
            querySearchVo?.subjectCategoryTagList?.toMutableList() ?: mutableListOf()
        )

        if (themeList.size == 0) {
            subjectName.visibility = INVISIBLE
        }
        if (themeList.size > 1) {
            val subjectSize = themeList.size
            for (i in 0 until subjectSize) {
                val theme = themeList[i]
                val cb = CheckBox(mContext)
                cb.setBackgroundResource(R.drawable.tab_item_bg)
                cb.buttonDrawable = null
                cb.setPadding(paddingLeft, 0, paddingRight, 0)
                cb.gravity = Gravity.CENTER
                cb.maxLines = 1
                cb.id = themeList[i].id
                cb.text = themeList[i].tagName.trim()

                cb.textSize = textSize
                cb.setTextColor(DrawableUtils.getColor(context, R.color.tab_text_normal))

                themeBoxList.add(cb)
                cb.layoutParams = layoutParam
                themeFlowLayout.addView(cb)
                // Each change is also written to the tag's isThemeSelectStatus. Unchecking the box
                // at index isThemeStatus clears the row, resets the index to -1 and reports
                // "null". Checking box i stores i first, so when setUnSelect unchecks the other
                // boxes their listeners see a different index and do nothing; box i is then
                // re-checked and its id is reported.
                cb.setOnCheckedChangeListener { buttonView, isChecked ->
                    theme.isThemeSelectStatus = isChecked
                    if (isThemeStatus != -1 && i == isThemeStatus) {
                        setUnSelect(themeBoxList, false)
                        isThemeStatus = -1
                        if (clickListener != null) {
                            clickListener!!.onThemeViewClick(getCheckedValue(cb, false))
                        }
                    }
                    if (isChecked){
                        isThemeStatus = i
                        setUnSelect(themeBoxList, false)
                        setSelectTheme(cb, isChecked)
                        if (clickListener != null) {
                            clickListener!!.onThemeViewClick(getCheckedValue(cb, isChecked))
                        }
                    }
                }
            }
        }


    }

    /**
     * Builds exactly two type tabs from typeTwoName and typeThereName, whose ids "1" and "2"
     * become view ids 1 and 2 through toInt.
     */
    private fun setTypeData() {
        val itemWith = dpToPx(widthInItem)
        val itemHeight = dpToPx(heightInItem)
        val layoutParam = RadioGroup.LayoutParams(
            itemWith,
            itemHeight
        )
        layoutParam.setMargins(0, 20, 24, 0)

        // The boxes and typeList are cleared here; the two fixed entries below are added again on
        // every call.
        typeBoxList.clear()
        typeList.clear()
        typeFlowLayout.removeAllViews()
        typeList.add(TypeContent("1", typeTwoName, false))
        typeList.add(TypeContent("2", typeThereName, false))

        val gradeCount = typeList.size
        for (i in 0 until gradeCount) {
            val cb = CheckBox(mContext)
            cb.setBackgroundResource(R.drawable.tab_item_bg)
            cb.buttonDrawable = null
            cb.setPadding(paddingLeft, 0, paddingRight, 0)
            cb.gravity = Gravity.CENTER
            cb.ellipsize = TextUtils.TruncateAt.END
            cb.maxLines = 1
            cb.id = typeList[i].id!!.toInt()
            cb.text = typeList[i].name.trim()

            cb.textSize = textSize
            cb.setTextColor(DrawableUtils.getColor(context, R.color.tab_text_normal))


            typeBoxList.add(cb)
            cb.layoutParams = layoutParam
            typeFlowLayout.addView(cb)
            // Same single-selection scheme as the theme row, tracked in isTypeStatus;
            // setSelectTheme here only checks and colors the box, and onTypeViewClick receives the
            // id or "null".
            cb.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isTypeStatus != -1 && i == isTypeStatus) {
                    setUnSelect(typeBoxList, false)
                    isTypeStatus = -1
                    if (clickListener != null) {
                        clickListener!!.onTypeViewClick(getCheckedValue(cb, false))
                    }
                }
                if (isChecked) {
                    isTypeStatus = i
                    setUnSelect(typeBoxList, false)
                    setSelectTheme(cb, isChecked)
                    if (clickListener != null) {
                        clickListener!!.onTypeViewClick(getCheckedValue(cb, isChecked))
                    }
                }
            }

        }


    }


    /**
     * Sets every box to the given state but always applies the unselected color; callers re-select
     * one box afterwards. Unchecking a box that was checked fires its checked-change listener.
     */
    private fun setUnSelect(lists: MutableList<CheckBox>, isChecked: Boolean) {
        for (cb in lists) {
            cb.isChecked = isChecked
            cb.setTextColor(DrawableUtils.getColor(context, R.color.tab_text_normal))
        }
    }

    fun setClickListener(clickListener: CustomViewClickListener) {
        this.clickListener = clickListener
    }

    /**
     * A non-numeric lastGradeId makes toInt throw NumberFormatException before any row is built.
     */
    fun setTabData(context: Context, querySearchVo: QuerySearchVo) {
        mContext = context
        this.querySearchVo = querySearchVo
        childAgeId = if (querySearchVo.lastGradeId.isNullOrEmpty()) {
            0
        } else {
            querySearchVo.lastGradeId!!.toInt()
        }
        // Each row is rebuilt independently, and only the grade row reports an initial value.
        setAgeData()
        setTypeData()
        setThemeData()
    }

    /**
     * Ids arrive as strings, with "null" meaning nothing is chosen; initAgeId receives the
     * preselected grade id as an Int.
     */
    interface CustomViewClickListener {
        fun onAgeViewClick(gradeId: String)
        fun onTypeViewClick(id: String)
        fun onThemeViewClick(id: String)
        fun initAgeId(id: Int)
    }
}
