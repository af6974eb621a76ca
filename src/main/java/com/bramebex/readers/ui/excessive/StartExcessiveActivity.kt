/*
 * Opens a level screen for a link. It reads a link ID and a level ID from the launching intent,
 * asks the ViewModel for that link's level list, and hands the list to ExcessiveManager together
 * with the level ID. A loading view covers the screen from creation until shortly after the first
 * data arrives.
 */
package com.bramebex.readers.ui.excessive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.ExcessiveLevelBean
import unnamed.ActivityExcessiveBinding
import unnamed.ExcessiveManager

class StartExcessiveActivity : BaseActivity() {
    var linkId: String? = null
    var levelId: String? = null

    private lateinit var binding: ActivityExcessiveBinding
    private lateinit var excessiveViewModel: ExcessiveViewModel

    /**
     * Cleared and refilled on each non-empty emission, so ExcessiveManager is handed only the
     * latest list.
     */
    private val excessiveList = mutableListOf<ExcessiveLevelBean>()

    lateinit var bean: ExcessiveLevelBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_excessive)
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        excessiveViewModel = ViewModelProvider(this, factory).get(ExcessiveViewModel::class.java)
        showLoading()
        initView()
        // initView must run first, because initData dereferences linkId with !! and throws if the
        // extra was absent.
        initData()
    }

    private fun initData() {
        // The ViewModel survives configuration changes, so a fetch is issued only while no level
        // data is held yet; otherwise the observer below receives the retained value.
        if (excessiveViewModel.excessiveLevelData.value == null) {
            excessiveViewModel.linkDetailData(linkId!!)
        }
        excessiveViewModel.excessiveLevelData.observe(this, Observer {
            hideLoading()
            if (it != null) {
                // An empty list keeps the previous contents and does not restart the manager,
                // though the loading view is still hidden.
                if (it.isEmpty()) return@Observer
                excessiveList.clear()
                excessiveList.addAll(it)
                ExcessiveManager.getInstance().start(this, excessiveList, levelId)
            }
        })
    }

    private fun initView() {
        linkId = intent.getStringExtra(intentLinkId)
        levelId = intent.getStringExtra(intentlevelId)
    }

    override fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    // The loading view is hidden three seconds after the data arrives.
    override fun hideLoading() {
        binding.loadingView.postDelayed({
            binding.loadingView.visibility = View.GONE
        },3000)
    }

    companion object {
        @JvmStatic
        val intentLinkId = "linkId"
        val intentlevelId = "levelId"
        @JvmStatic
        fun launch(context: Context, linkId: String, levelId: String) {
            val intent = Intent(context, StartExcessiveActivity::class.java)
            intent.putExtra(intentLinkId, linkId)
            intent.putExtra(intentlevelId, levelId)
            context.startActivity(intent)
        }
    }
}
