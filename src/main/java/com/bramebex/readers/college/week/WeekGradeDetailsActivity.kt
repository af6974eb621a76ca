/*
 * Shows a fixed, ordered list of nine grade-stage reading goals in a vertical list, then marks and
 * scrolls to the goal that matches a grade string passed in when the screen is opened. launch
 * stores that string under the WeekGradeIntent extra. onCreate binds the layout and calls
 * initView, which reads the extra back. initGradeString turns the string into an index,
 * gradePosition. initGradeList then builds the entries and flags the one at that index. Last, the
 * list is handed to WeekGradeAdapter, and the view scrolls to the flagged row.
 */
package com.bramebex.readers.college.week

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.college.adapter.WeekGradeAdapter
import com.bramebex.readers.college.bean.WeekGradeEntity
import unnamed.ContentViewBinder
import unnamed.WeekGradeDetailsBinding

/**
 * <p>
 * 描述：显示学生的年级规划目标页面
 */
class WeekGradeDetailsActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context, grade: String) {
            val intent = Intent(context, WeekGradeDetailsActivity::class.java)
            // The grade is stored under the same key that initView reads, so the sender and the
            // reader stay in step through this one constant.
            intent.putExtra(WeekGradeIntent, grade)
            context.startActivity(intent)
        }
        @JvmStatic
        val WeekGradeIntent = "Grade"
    }

    /**
     * A value of -1 means no grade matched. Any other value is an index from 0 to 8 into
     * gradeList, so the order of the when branches must match the order in which the entries are
     * added.
     */
    private var gradePosition = -1

    private var gradeAdapter: WeekGradeAdapter? = null

    private var gradeList = mutableListOf<WeekGradeEntity>()

    lateinit var binding: WeekGradeDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView<WeekGradeDetailsBinding>(this, R.layout.activity_week_grade_details)
        initView()
    }

    private fun initView() {
        // This must run before initGradeList, because the list uses gradePosition to decide which
        // entry to flag.
        initGradeString(intent.getStringExtra(WeekGradeIntent))
        initGradeList()
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.gradeRecyclerView.layoutManager = layoutManager
        gradeAdapter = WeekGradeAdapter(this, gradeList)
        binding.gradeRecyclerView.adapter = gradeAdapter
        // A zero offset puts the matched entry at the top of the list. For example, "二年级" gives
        // position 4, which is the fifth entry.
        if (gradePosition != -1) {
            layoutManager.scrollToPositionWithOffset(gradePosition, 0)
        }
        binding.backView.setOnClickListener {
            finish()
        }
    }

    // 根据传入的年级确定当前年级在列表中的位置
    private fun initGradeString(gradeString: String?) {
        // A null or empty extra leaves gradePosition at -1, so no entry is flagged and the list
        // does not scroll.
        if (TextUtils.isEmpty(gradeString)) {
            return
        }
        when {
            // Matching is by prefix, and the first branch that fits wins. So "一年级上" still maps to
            // 3, while a string with any other prefix leaves the value at -1.
            gradeString!!.startsWith("小班") -> {
                gradePosition = 0
            }
            gradeString.startsWith("中班") -> {
                gradePosition = 1
            }
            gradeString.startsWith("大班") -> {
                gradePosition = 2
            }
            gradeString.startsWith("一年级") -> {
                gradePosition = 3
            }
            gradeString.startsWith("二年级") -> {
                gradePosition = 4
            }
            gradeString.startsWith("三年级") -> {
                gradePosition = 5
            }
            gradeString.startsWith("四年级") -> {
                gradePosition = 6
            }
            gradeString.startsWith("五年级") -> {
                gradePosition = 7
            }
            gradeString.startsWith("六年级") -> {
                gradePosition = 8
            }
        }
    }

    private fun initGradeList() {
        // Clearing first means that a repeat call rebuilds the nine entries instead of adding
        // duplicates.
        gradeList.clear()
        gradeList.add(WeekGradeEntity("激发兴趣", "听懂绘本内容，对内容感兴趣", false, "小班"))
        gradeList.add(WeekGradeEntity("习惯养成", "养成阅读习惯，认读重点字词", false, "中班"))
        gradeList.add(WeekGradeEntity("自主阅读", "具备基础阅读能力，自发主动完成阅读", false, "大班"))
        gradeList.add(WeekGradeEntity("准确表达", "积累不同词句类型，并能够准备表达想法", false, "一年级"))
        gradeList.add(WeekGradeEntity("阅读迁移", "通过字、词、段、篇的阅读，辅助学科学习", false, "二年级"))
        gradeList.add(WeekGradeEntity("阅读方法", "学习运用阅读方法辅助阅读，提升阅读效率", false, "三年级"))
        gradeList.add(WeekGradeEntity("写作技巧", "阅读不同文本，学习不同文体的写作方法", false, "四年级"))
        gradeList.add(WeekGradeEntity("逻辑思维", "整体感知文章，并探究与阅读主题相关的内容", false, "五年级"))
        gradeList.add(WeekGradeEntity("多体裁阅读", "阅读多种体裁文章，能进行篇幅较长阅读及部分文言文阅读", false, "六年级"))
        // Any value other than -1 comes from initGradeString and lies between 0 and 8, so it
        // always indexes one of the nine entries added above.
        if (gradePosition != -1) {
            val weekGradeEntity = gradeList[gradePosition]
            weekGradeEntity.setCurrent(true)
            gradeList[gradePosition] = weekGradeEntity
        }
    }

}
