/*
 * Shows the user's magic title, star rating, experience progress and a grid of titles. onCreate
 * binds the layout, obtains the DailyTasksViewModel, sets up the grid and the info button, and
 * then starts loading. Each value emitted by magicLiveData redraws every view from that one
 * object, so the screen holds no state of its own apart from the adapter and its item list.
 */
package com.bramebex.readers.ui.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.ixrevel.launcher.ui.user.adapter.MagicPalaceAdapter
import com.ixrevel.utils.TextUtil
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.CzmmMagicalTitleVo
import com.bramebex.readers.widget.MagicDenseDialog
import unnamed.ContentViewBinder
import unnamed.DailyTasksViewModel
import unnamed.DeviceUtils
import unnamed.MagicPalaceBinding

/**
 *  魔法宫殿
 */
class MagicPalaceActivity : BaseActivity() {
    var mAdapter: MagicPalaceAdapter? = null
    lateinit var binding: MagicPalaceBinding
    private lateinit var viewModel: DailyTasksViewModel
    private var items = mutableListOf<CzmmMagicalTitleVo>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_magic_palace)
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        viewModel = ViewModelProvider(this, factory)[DailyTasksViewModel::class.java]
        initView()
        initData()

    }

    private fun initView() {
        // The grid has four columns and its vertical scrolling is switched off.
        val gridLayoutManager = object : GridLayoutManager(this, 4) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        binding.recyclerView.layoutManager = gridLayoutManager
        // Opens a dialog that shows device information. Its ok handler does nothing, and cancel
        // keeps the base behaviour.
        binding.infoButton.setOnClickListener {
            MagicDenseDialog.show(
                this, DeviceUtils.deviceInfo(),
                object : MagicDenseDialog.CallBack() {
                    override fun ok() {
                    }

                    override fun cancel() {
                        super.cancel()
                    }
                })
        }
    }

    private fun initData() {
        // Loading starts before the observer is attached, which loses nothing because LiveData
        // hands its latest value to an observer once that observer becomes active.
        viewModel.loadData()
        viewModel.magicLiveData().observe(this) {
            // The gap to the next level is clamped at zero. Example: need 100 and current 120 give
            // -20, so the tip shows 0.
            val surplus = it.needExperience - it.currentStarExperience
            var astrict = surplus
            if (surplus <= -1) {
                astrict = 0
            }
            binding.tipText.text =
                TextUtil.updateMagicTextView("距离下次进阶还差 $astrict 魔法值 ", astrict)

            val titleName = it.magicalTitleName
            val goodStar = it.magicalStar
            // An empty title name leaves the previously shown title as it was.
            if (titleName.isNotEmpty()) {
                binding.titleInfo.setData(titleName, goodStar, 13.toFloat())
            }
            // The star rating and the grading icon are set on every emission; a null icon is
            // passed as an empty string.
            binding.levelRating.rating = it.magicalStarSort
            binding.levelRating.setGrading(it.magicalTitleIcon ?: "")
            val currentStarExperience = it.currentStarExperience
            val needExperience = it.needExperience
            // If needExperience is 0, no division is made: any experience gives a full bar, none an
            // empty one.
            val progress = if (needExperience != 0) (it.currentStarExperience.toFloat() / it.needExperience) else if (currentStarExperience > 0) 1f else 0f
            // When current reaches need, the text is capped. Example: 150 of 100 shows "100/100"
            // with a full bar, while 30 of 100 shows "30/100" with a bar at 0.3. A need of 0
            // always takes the else branch, so 5 of 0 shows "5/0" with a full bar.
            if (currentStarExperience >= needExperience && needExperience != 0) {
                binding.expText.text = "$needExperience/$needExperience"
                binding.progressBar?.setProgress(1f)
            } else {
                binding.expText.text = "$currentStarExperience/$needExperience"
                binding.progressBar.progress = progress
            }
            binding.progressBar.setProgressColor(Color.parseColor("#FFB656"))
            // Each non-empty emission replaces the contents of items and then builds a
            // new adapter.
            if (!it.czmmMagicalTitleVos.isEmpty()) {
                items.clear()
                items.addAll(it.czmmMagicalTitleVos)
                mAdapter = MagicPalaceAdapter(this, items)
                binding.recyclerView.adapter = mAdapter
                mAdapter?.notifyDataSetChanged()
            }
        }
    }

    companion object {

        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, MagicPalaceActivity::class.java)
            context.startActivity(intent)

        }
    }
}
