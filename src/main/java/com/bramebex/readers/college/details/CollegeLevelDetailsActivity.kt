/*
 * Shows one level's detail screen: it reads the level id, and optionally a title and cover image,
 * from the launch intent, shows those at once, then asks CollegeLevelDetailsViewModel for update
 * info and level data through two LiveData observers. Level data fills the header, up to three
 * tags and a horizontal list of links, to which one extra web-link item is appended. onCreate must
 * read the intent before initView and initData, which use those values. After the activity comes
 * back from the background, onRestart sets levelOpenLoader so onResume reloads the data, and the
 * data observer clears the flag again.
 */
package com.bramebex.readers.college.details

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.college.bean.LevelDetailsEntity
import com.bramebex.readers.entity.UpdateBean
import com.bramebex.readers.ui.excessive.StartExcessiveActivity
import com.bramebex.readers.ui.web.WebActivity
import com.bramebex.readers.widget.TagView
import unnamed.ConfigManager
import unnamed.ActivityCollegeLevelDetailsBinding
import unnamed.ContentViewBinder
import unnamed.DeviceUtils
import unnamed.LevelDetailsDiffCallback
import unnamed.UpdateDialogHelper

/**
 * 详情界面
 */
class CollegeLevelDetailsActivity : BaseActivity() {

    /**
     * Intent extra keys: both launch methods write under them and getIntentValue reads them back.
     */
    companion object {

        @JvmStatic
        val IntentLevelIdString = "levelId"

        @JvmStatic
        val IntentLevelTitleString = "title"
        @JvmStatic
        val IntentLevelImageString = "image"

        /**
         * Sends only the id, so the title and image extras are absent: the title view starts empty
         * and no cover is loaded until the level data arrives.
         */
        @JvmStatic
        fun launch(context: Context, levelId: String, clearTask: Boolean = false) {
            val intent = Intent(context, CollegeLevelDetailsActivity::class.java)
            intent.putExtra(IntentLevelIdString, levelId)
            if (clearTask) {
                // The activity becomes the root of a new task, and any activities already in that
                // task are finished.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun launch(context: Context, levelId: String, title: String, imageUrl: String) {
            val intent = Intent(context, CollegeLevelDetailsActivity::class.java)
            intent.putExtra(IntentLevelIdString, levelId)
            intent.putExtra(IntentLevelTitleString, title)
            intent.putExtra(IntentLevelImageString, imageUrl)
            context.startActivity(intent)
        }

    }

    /**
     * ViewBinding
     */
    lateinit var binding: ActivityCollegeLevelDetailsBinding

    /**
     * levelId
     */
    private var levelId : String? = null

    /**
     * Set only by the four-argument launch, and used only for the header shown before updateUi
     * replaces it.
     */
    private var levelTitle : String? = null
    private var levelImage : String? = null

    private lateinit var levelViewModel: CollegeLevelDetailsViewModel

    /**
     * RecyclerView 数据源
     */
    private val levelLinkList: MutableList<LevelDetailsEntity.LevelLinkBean> = ArrayList()

    /**
     * 适配器
     */
    private var levelLinkAdapter: LevelDetailsAdapter? = null

    /**
     * 是否开启加载
     */
    private var levelOpenLoader : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_college_level_details)
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        levelViewModel = ViewModelProvider(this, factory).get(CollegeLevelDetailsViewModel::class.java)
        // Must run before initView, which reads levelTitle and levelImage, and before initData,
        // which reads levelId.
        getIntentValue()
        initAutoScreen()
        initView()
        initListener()
        initData()
    }

    /**
     * onRestart runs only when returning from the stopped state, not on first start, so the first
     * onResume does not repeat the request initData already made.
     */
    override fun onRestart() {
        super.onRestart()
        levelOpenLoader = true
    }

    override fun onResume() {
        super.onResume()
        if (levelOpenLoader) {
            // Here a null levelId is passed as is, while initData passes an empty string instead.
            levelViewModel.collegeLevelDetailsData(levelId)
        }
    }

    private fun getIntentValue() {
        levelId = intent.getStringExtra(IntentLevelIdString)
        levelTitle = intent.getStringExtra(IntentLevelTitleString)
        levelImage = intent.getStringExtra(IntentLevelImageString)
    }

    /**
     * 数据变更观察者
     */
    private fun initData() {
        // The dialog needs issueStatus 1. updateStatus 1 always shows it, while updateStatus 2
        // shows it unless DataManager's versionHide equals appVersion: with versionHide "3.1" and
        // appVersion "3.1" nothing shows, but appVersion "3.2" does.
        levelViewModel.updateLiveData.observe(this, {
            if (it == null) {
                return@observe
            }
            if (it.issueStatus == 1) {
                if (it.updateStatus == 1) {
                    showUpdateDialog(it)
                }
                if (it.updateStatus == 2 && !DataManager.getInstance().versionHide.equals(it.appVersion)) {
                    showUpdateDialog(it)
                }
            }
        })
        // Requested only after the observer is registered.
        levelViewModel.updateInfo()
        levelViewModel.levelDataLiveData.observe(this, {
            if (it != null) {
                updateUi(it)
                // The list is rebuilt from scratch on each emission.
                levelLinkList.clear()
                if (it.magicLinkVos != null && it.magicLinkVos.isNotEmpty()) {
                    levelLinkList.addAll(it.magicLinkVos)

                    // The appended item has starRating -1 and isLastGoWeb set. It copies the lock
                    // of the last real link, or is locked when that link has no stars: last link
                    // locked gives locked, unlocked with starRating 0 gives locked, and unlocked
                    // with starRating 2 gives unlocked.
                    val lastBean = levelLinkList[levelLinkList.size-1]
                    val lastItemEntity : LevelDetailsEntity.LevelLinkBean = LevelDetailsEntity.LevelLinkBean()
                    lastItemEntity.isLastGoWeb = true
                    lastItemEntity.starRating = -1
                    if (lastBean.lockFlag) {
                        lastItemEntity.lockFlag = true
                    } else {
                        lastItemEntity.lockFlag = lastBean.starRating <= 0
                    }
                    levelLinkList.add(lastItemEntity)
                }
                // Submitted even when there are no links, so the list on screen is cleared.
                levelLinkAdapter?.submitLevelList(levelLinkList)
            }
            // Cleared even for a null emission, so onResume will not reload again until the next
            // onRestart.
            levelOpenLoader = false
        })
        // A missing id is sent as an empty string.
        levelViewModel.collegeLevelDetailsData(levelId ?: "")
    }

    /**
     * tag 标签数据源
     */
    private val tagList : MutableList<String> = ArrayList()

    /**
     * tag 布局适配器
     */
    private val tagFlowAdapter = object : TagView.TagViewAdapter() {
        override fun getCount(): Int {
            // Shows at most three tags however many the data holds.
            return if (tagList.size <= 3) tagList.size else 3
        }

        override fun getView(position: Int): View {
            val tv = TextView(this@CollegeLevelDetailsActivity)
            val isPad: Boolean = DeviceUtils.isTablet()
            val layoutParams: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.topMargin = dp2px(2)
            layoutParams.bottomMargin = dp2px(2)
            if (isPad) {
                tv.setPadding(dp2px(10), dp2px(5), dp2px(10), dp2px(7))
                tv.textSize = 11F
            } else {
                tv.setPadding(dp2px(4), dp2px(2), dp2px(4), dp2px(2))
                tv.textSize = 10F
            }
            tv.setTextColor(Color.WHITE)
            tv.layoutParams = layoutParams
            tv.maxLines = 1
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.text = if (TextUtils.isEmpty(tagList[position])) "" else tagList[position]
            // Because && binds tighter than ||, the highlighted background goes to the third tag
            // when there are more than three, otherwise to the last: with 5 tags position 2, with
            // 2 tags position 1.
            if (tagList.size > 0 && (tagList.size > 3 && position == 2 || position == tagList.size - 1)) {
                tv.setBackgroundResource(R.drawable.tag_radius_end_view_light_orange_2_select)
            } else {
                tv.setBackgroundResource(R.drawable.tag_radius_end_view_light_orange_2)
            }
            return tv
        }

        override fun getItem(position: Int): Any {
            return 0
        }

        override fun getItemId(position: Int): Long {
            return 0
        }
    }

    /**
     * 初始化View
     */
    private fun initView() {
        // Links scroll sideways.
        binding.levelRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        levelLinkAdapter = LevelDetailsAdapter(this, LevelDetailsDiffCallback())
        levelLinkAdapter?.levelItemClick = (object : LevelDetailsAdapter.LevelItemClick {

            override fun onClickLevel(position: Int, bean: LevelDetailsEntity.LevelLinkBean) {
                // A normal link opens StartExcessiveActivity with that item's id and levelId.
                StartExcessiveActivity.launch(this@CollegeLevelDetailsActivity, bean.id, bean.levelId)
            }

            // The appended item opens a web page whose query carries levelId and ConfigManager's
            // childrenId, accountId and token; nothing happens when levelId is null.
            override fun onClickLastWebLevel(position: Int) {
                levelId?.let {
                    val stringBuffer: StringBuffer = StringBuffer()
                    stringBuffer.append("https://levels.example/").append("?")
                        .append("levelId=" + it).append("&")
                        .append("childrenId=" + ConfigManager.getInstance().childrenId).append("&")
                        .append("accountId=" + ConfigManager.getInstance().accountId).append("&")
                        .append("token=" + ConfigManager.getInstance().token)
                    val url = stringBuffer.toString()
                    WebActivity.launch(this@CollegeLevelDetailsActivity, url, true, true)
                }
            }

        })
        binding.levelRecyclerView.adapter = levelLinkAdapter
        binding.titleView.setText(levelTitle ?: "")
        // The intent image is shown first; updateUi later replaces it with bookCoverUrl.
        Glide.with(this).load(levelImage ?: "").into(binding.coverImage)
        initTag()
    }

    /**
     * 初始化 tag
     */
    private fun initTag() {
        // Tablets get a taller tag row and wider gaps than phones.
        val isPad: Boolean = DeviceUtils.isTablet()
        binding.tagView.setMaxLines(1)
        if (isPad) {
            binding.tagView.setMinHeight(dp2px(30))
            binding.tagView.setLeftMargin(dp2px(5))
            binding.tagView.setRightMargin(dp2px(5))
        } else {
            binding.tagView.setMinHeight(dp2px(18))
            binding.tagView.setLeftMargin(dp2px(2))
            binding.tagView.setRightMargin(dp2px(2))
        }
        // The adapter shows nothing until updateUi fills tagList and calls notifyDataSetChanged.
        binding.tagView.setAdapter(tagFlowAdapter)
    }

    /**
     * 点击事件监听
     */
    private fun initListener() {
        binding.backButton.setOnClickListener {
            finish()
        }
        // Tapping the cover opens the first link, unless no data has loaded or that link is
        // locked.
        binding.coverImage.setOnClickListener {
            if (levelLinkList.size < 1) { return@setOnClickListener }
            val bean = levelLinkList[0]
            if (bean.lockFlag) { return@setOnClickListener }
            StartExcessiveActivity.launch(this@CollegeLevelDetailsActivity, bean.id, bean.levelId)
        }
    }

    /**
     * 显示更新弹窗
     */
    private fun showUpdateDialog(updateBean: UpdateBean) {
        UpdateDialogHelper.show(this, updateBean)
    }

    /**
     * 更新数据
     */
    private fun updateUi(bean : LevelDetailsEntity) {
        binding.readingVolumeView.setText("" + bean.readingVolume)
        binding.expectedTimeView.setText("" + bean.expectedTime)
        Glide.with(this).load(bean.bookCoverUrl ?: "").into(binding.coverImage)
        // Tags are replaced on each update; a null tag list leaves it empty.
        tagList.clear()
        if (bean.tags != null) {
            tagList.addAll(bean.tags)
        }
        tagFlowAdapter.notifyDataSetChanged()
        // Falls back to a placeholder title when levelName is null.
        binding.titleView.setText(bean.levelName ?: "暂无标题")
        // Only type 2 shows the expand view; other types hide it with INVISIBLE, which keeps its
        // space in the layout, and the checks skip setting a visibility it already has.
        if (bean.type == 2) {
            if (binding.collegeLevelDataExpand.visibility != View.VISIBLE) {
                binding.collegeLevelDataExpand.visibility = View.VISIBLE
            }
        } else {
            if (binding.collegeLevelDataExpand.visibility == View.VISIBLE) {
                binding.collegeLevelDataExpand.visibility = View.INVISIBLE
            }
        }
    }

}
