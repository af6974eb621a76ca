/*
 * Shows a horizontal list of books for one heat model, whose id arrives as a string intent extra.
 * onCreate binds the layout and gets the HeatViewModel. It then reads the id, builds the adapter
 * over mHeatListData and starts the load, so the adapter exists before any data can arrive. Each
 * non-empty channel emission replaces the list's contents in place and notifies the adapter.
 * Tapping an item opens VideoActivity for book type 2 and BookDetailsActivity for any other type.
 */
package com.bramebex.readers.ui.heat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.BaseItemBookEntity
import com.bramebex.readers.entity.HomeChannelEntity
import com.bramebex.readers.entity.HomeItemBookEntity
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import unnamed.ActivityHeatDetailsBinding
import unnamed.ContentViewBinder
import unnamed.HeatDetailsAdapter
import unnamed.HeatViewModel

class HeatDetailsActivity : BaseActivity() {

    private var heatModelId: String? = ""

    private var heatDetailsAdapter: HeatDetailsAdapter? = null

    /**
     * This list is passed to the adapter and indexed by the click handler. It is only cleared and
     * refilled, never reassigned.
     */
    private val mHeatListData: MutableList<HomeItemBookEntity> = ArrayList()

    private lateinit var heatViewModel: HeatViewModel

    private lateinit var binding: ActivityHeatDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_heat_details)
        heatViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[HeatViewModel::class.java]
        getIntentValue()
        initView()
        initData()
    }

    private fun getIntentValue() {
        heatModelId = intent.getStringExtra(Intent_ModelId)
    }

    private fun initData() {
        // Every emission hides the loading state. A null channel, or a null or empty book list,
        // leaves the items already shown unchanged.
        heatViewModel.channelLiveData.observe(this) { channel: HomeChannelEntity? ->
            hideLoading()
            if (channel != null) {
                val list = channel.bookList
                if (list != null && list.isNotEmpty()) {
                    mHeatListData.clear()
                    mHeatListData.addAll(list)
                    heatDetailsAdapter?.notifyDataSetChanged()
                }
            }
        }
        showLoading()
        // A missing extra falls back to "0", so model 0 is loaded. An id of "12" loads model 12. A
        // non-numeric id makes toInt throw NumberFormatException.
        heatViewModel.loadBooks((heatModelId ?: "0").toInt())
    }

    private fun initView() {
        binding.back.setOnClickListener { finish() }
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        heatDetailsAdapter = HeatDetailsAdapter(this, mHeatListData)
        heatDetailsAdapter!!.setOnItemClickListener { position ->
            if (position >= mHeatListData.size) return@setOnItemClickListener
            val item: BaseItemBookEntity = mHeatListData[position]
            // Book type 2 opens the video player with the book name, or with "" when the name is
            // null.
            if (item.getBookType() == 2) {
                VideoActivity.launchBook(
                    this@HeatDetailsActivity,
                    item.getId(),
                    item.getBookName() ?: ""
                )
            } else {
                BookDetailsActivity.launch(this@HeatDetailsActivity, item.getId())
            }
        }
        binding.recyclerView.adapter = heatDetailsAdapter
    }

    companion object {
        @JvmStatic
        val Intent_ModelId = "modelId"

        /**
         * Stores modelId under Intent_ModelId, the same key that getIntentValue reads back.
         */
        @JvmStatic
        fun launch(context: Context, modelId: String) {
            val intent = Intent(context, HeatDetailsActivity::class.java)
            intent.putExtra(Intent_ModelId, modelId)
            context.startActivity(intent)
        }
    }
}
