/*
 * Shows a completed level's works video entry and reward card, with detail loaded through
 * ExtractViewModel.levelDetailData on every onResume. The single LiveData observer stores the
 * detail and fills the views. On the first load opened with openCardDialog=true, the observer also
 * launches GuideDialogActivity through mapCompleteLauncher. When that activity returns,
 * ReadOverDialog is shown if a nonzero experienceNum came in the intent. The launcher is
 * registered in onCreate, before the guide dialog can be opened.
 */
package com.bramebex.readers.pilot.select

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.pilot.entity.ExtractDetailEntity
import com.bramebex.readers.pilot.extract.ExtractViewModel
import com.bramebex.readers.pilot.guide.GuideDialogActivity
import com.bramebex.readers.pilot.guide.PilotGuideDialogEntity
import com.bramebex.readers.ui.books.ReadActivity
import com.bramebex.readers.ui.finish.widget.ReadOverDialog
import com.bramebex.readers.ui.video.def.PlayVideoActivity

import androidx.activity.result.ActivityResultLauncher
import unnamed.ActivityMapCompleteDetailBinding
import unnamed.ContentViewBinder
import unnamed.ToastUtil

class MapCompleteDetailActivity : BaseActivity() {

    lateinit var binding: ActivityMapCompleteDetailBinding

    private lateinit var completeViewModel: ExtractViewModel

    private var allId: String? = ""
    
    /**
     * One-shot flag. It is cleared once the dialog is launched, so the reload on each later
     * onResume does not reopen it.
     */
    private var openFirstDialog : Boolean = false

    private var data: ExtractDetailEntity? = null

    /**
     * The value 0 means no ReadOverDialog is shown after the guide dialog returns.
     */
    private var experienceNum = 0

    private var mapCompleteLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_map_complete_detail) as ActivityMapCompleteDetailBinding
        // The ViewModel is scoped to this activity, so its LiveData outlives configuration
        // changes, and the observer is re-attached in initData.
        completeViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(ExtractViewModel::class.java)
        getIntentValue(intent)
        initView()
        initListener()
        initData()
    }

    /**
     * Only the extras are re-read here, and the detail for the new allId is requested by the
     * onResume that follows.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        getIntentValue(intent)
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun getIntentValue(intent: Intent?) {
        allId = intent?.getStringExtra(IntentAllIdString)
        // The ?: false covers a null intent, where the safe call yields null.
        openFirstDialog = intent?.getBooleanExtra(IntentOpenCard, false)?:false
        experienceNum = intent?.getIntExtra(IntentExperienceNum, 0) ?: 0
    }


    private fun initData() {
        completeViewModel.extractDetailLiveData.observe(this) {detail ->
            hideLoading()
            // data is assigned before the null check, so a failed load clears it, and the read and
            // video handlers then do nothing or show the error toast.
            data = detail
            detail ?: return@observe
            refreshUi(detail)
            if (openFirstDialog){
                openFirstDialog = false
                showFirstDialog(detail)
            }

        }

    }

    private fun initListener() {

        binding.backView.setOnClickListener {
            finish()
        }

        //阅读
        binding.readButton.setOnClickListener {
            data?.levelId?.let {
                ReadActivity.launch(this, it.toInt(), 3)
            }
        }

        //查看视频
        binding.worksCover.setOnClickListener {
            // TextUtils.isEmpty is true for both null and "", so a missing works object or URL
            // shows the error toast.
            if (TextUtils.isEmpty(data?.worksVo?.worksUrl)) {
                ToastUtil.show("获取作品视频错误")
                return@setOnClickListener
            }

            PlayVideoActivity.launch(this, data?.worksVo?.worksUrl ?: "", "", true)
        }

    }

    private fun initView() {
        // registerForActivityResult must run before the activity reaches STARTED, which is why
        // this happens in onCreate and not when the dialog opens.
        mapCompleteLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            // The callback runs on any return from the launched activity, whatever its result
            // code, so only experienceNum decides whether the dialog appears.
            if (experienceNum == 0){
                return@registerForActivityResult
            }

            ReadOverDialog.show(this, experienceNum)
        }
    }

    private fun refreshData() {
        // The matching hideLoading is in the LiveData observer.
        showLoading()
        completeViewModel.levelDetailData(allId ?: "")

    }

    /**
     * 关卡作品信息
     */
    private fun refreshUi(data: ExtractDetailEntity) {


        // Each section is updated only when its object is present. worksLayout is made visible
        // here and is not hidden again in this code.
        data.worksVo?.let {worksVo->

            binding.worksLayout.visibility = View.VISIBLE

            var worksCoverUrl = worksVo.worksCoverUrl
            if (TextUtils.isEmpty(worksCoverUrl)) {
                worksCoverUrl = ""
            }
            Glide.with(this).load(worksCoverUrl).into(binding.worksCover)
            // Concatenating with "" turns the value into a String, so a null likesNumber shows
            // "-".
            binding.likesNumberText.text = "" + (worksVo.likesNumber ?: "-")
            var title = worksVo.title
            if (TextUtils.isEmpty(title)) {
                title = "————"
            }
            binding.worksTitleText.text = title
        }

        data.cardResVo?.let {cardResVo->
            Glide.with(this).load(cardResVo.cardImage).into(binding.cardImage)
            var name = cardResVo.name
            if (TextUtils.isEmpty(name)) {
                name = "---"
            }
            binding.cardNameText.text = name
            var typeName = cardResVo.typeName
            if (TextUtils.isEmpty(typeName)) {
                typeName = "--"
            }
            binding.cardTypeText.text = typeName
            // Quality 2 shows the mark, and the same value drives showLimited in showFirstDialog.
            // INVISIBLE keeps the mark's space so the layout does not shift.
            if (cardResVo.cardQuality == 2) {
                binding.cardQualityMark.visibility = View.VISIBLE
            } else {
                binding.cardQualityMark.visibility = View.INVISIBLE
            }
        }
    }

    private fun showFirstDialog(data : ExtractDetailEntity){
        //封装数据
        val cardResVo = data.cardResVo
        // A missing cardResVo still produces an entity, with quality 0 and null text and media
        // fields.
        val guideDialogEntity = PilotGuideDialogEntity(
            data.id,
            data.levelId,
            cardResVo?.cardQuality?:0,
            cardResVo?.name,
            cardResVo?.cardImage,
            cardResVo?.typeName,
            cardResVo?.content,
            cardResVo?.contentAudio,
        )
        val cardQuality = cardResVo?.cardQuality ?: 0
        // guideFirst is passed as the inverse of this stored flag.
        val isPilotGuideDialogFirst = DataManager.getInstance().isPilotGuideDialogFirst
        // Passing mapCompleteLauncher makes the callback registered in initView run when
        // GuideDialogActivity finishes.
        GuideDialogActivity.launch(
            context = this,
            launcher=mapCompleteLauncher,
            buttonEnum = GuideDialogActivity.ButtonEnum.Close,
            buttonTex = "收入我的图鉴",
            dialogTitle = "恭喜完成挑战任务，获得卡片！",
            showReverse = true,
            reverseFirst = true,
            guideFirst = !isPilotGuideDialogFirst,
            showLimited = cardQuality==2,
            dialogEntity = guideDialogEntity,
            titleAudio = "audio/map_complete_title_audio.mp3",
            false,
            false,
            true,
            false
        )
    }

    companion object {

        /**
         * These keys are shared by launch, which writes the extras, and getIntentValue, which
         * reads them back.
         */
        @JvmStatic
        val IntentAllIdString = "allId"
        @JvmStatic
        val IntentOpenCard = "openCardDialog"
        @JvmStatic
        val IntentExperienceNum = "experienceNum"

        @JvmStatic
        fun launch(context: Context, allId: String?, openCardDialog : Boolean = false, experienceNum:Int = 0) {
            // A null or empty allId launches nothing and gives the caller no feedback.
            if (TextUtils.isEmpty(allId)) {
                return
            }
            val intent = Intent(context, MapCompleteDetailActivity::class.java)
            intent.putExtra(IntentAllIdString, allId)
            intent.putExtra(IntentOpenCard, openCardDialog)
            intent.putExtra(IntentExperienceNum, experienceNum)
            context.startActivity(intent)
        }
    }
}
