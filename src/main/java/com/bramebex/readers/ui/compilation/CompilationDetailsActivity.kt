/*
 * Shows one compilation of items in a grid. `launch` passes the compilation ID as an extra, and
 * `onCreate` then binds the layout, gets the view model, wires the views, registers observers and
 * requests the data, in that order. Each time the view model publishes the compilation, the
 * observer refills the grid, sets the header texts, image and tag chips, and picks one of two
 * styles: white on the image when a URL is present, or a light plain background when it is not. A
 * selection mode lets the user mark items and post shelf changes. A successful post closes the
 * mode and reloads the compilation.
 */
package com.bramebex.readers.ui.compilation

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.appbar.AppBarLayout
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.compilation.adapter.CompilationDetailsAdapter
import com.bramebex.readers.ui.details.BookDetailsActivity
import com.bramebex.readers.ui.video.VideoActivity
import kotlin.math.abs
import unnamed.CompilationDetailsBinding
import unnamed.ConfirmDialog
import unnamed.ContentViewBinder
import unnamed.DeviceUtils
import unnamed.DrawableUtils
import unnamed.SpacingItemDecoration

class CompilationDetailsActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun launch(context: Context, id: Int, clearTask: Boolean = false) {
            val intent = Intent(context, CompilationDetailsActivity::class.java)
            // The key "ID" must match the one read in `initData`. A missing extra is read back as
            // 0.
            intent.putExtra("ID", id)
            if (clearTask) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            context.startActivity(intent)
        }
    }

    lateinit var binding: CompilationDetailsBinding

    lateinit var compilationViewModel: CompilationViewModel

    lateinit var adapter: CompilationDetailsAdapter

    /**
     * The offset listener reads this flag. It is true when the compilation has no image URL, so
     * the header image fades while collapsing. It is false when a URL is present, so the image
     * stays opaque.
     */
    var isDescImageAlpha = true  //描述背景图透明

    /**
     * The ID is kept so the shelf observer can reload the same compilation after an update.
     */
    var id = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_compilation_details) as CompilationDetailsBinding
        compilationViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(this.application)).get(CompilationViewModel::class.java)
        // `initView` creates the adapter before the observers are registered, because the
        // observers call `replaceData` on it. `initData` starts the request last.
        initView()
        initObserve()
        initData()
    }

    private fun initView() {
        // The adapter gets the view model's own list object. The view model clears and refills
        // that same list in place.
        adapter = CompilationDetailsAdapter(R.layout.compilation_details_item,compilationViewModel.list)

        // Tablets get 4 columns and phones get 5.
        if (DeviceUtils.isTablet()) {
           binding.compilationList.layoutManager = GridLayoutManager(this, 4)
        } else {
            binding.compilationList.layoutManager =GridLayoutManager(this, 5)
        }

        binding.compilationList.addItemDecoration(SpacingItemDecoration(this, spaceHorizontal = 1, spaceLeftRightPadding = 0, spaceTopBottomPadding = 0))
        binding.compilationList.adapter = adapter

        (binding.compilationList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // This holds the vertical distance in window pixels between the name view and the top
        // view. It is measured in `post`, after layout. Until that block runs, `diff` is 0 and the
        // image does not move.
        var diff = 0
        binding.compilationName.post {
            val location = IntArray(2)
            binding.compilationName.getLocationInWindow(location)
            val location1 = IntArray(2)
            binding.compilationTop.getLocationInWindow(location1)
            diff = location[1] - location1[1]
        }
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            val max = appBarLayout?.totalScrollRange
            if (max != null) {
                val abs = abs(i).toFloat()
                // `result` is the collapsed fraction from 0 to 1. For example, a total scroll
                // range of 300 and an offset of -150 give 0.5, so the intro and tags drop to alpha
                // 0.5.
                val result = abs / max
                binding.compilationIntro.alpha = 1 - result
                binding.compilationTags.alpha = 1 - result
                // The image fades only in the no-image style. With a compilation image it is held
                // at full alpha.
                if (isDescImageAlpha) {
                    binding.compilationImage.alpha = 1 - result
                } else {
                    binding.compilationImage.alpha = 1f
                }
                // The image moves down by twice the measured distance times the fraction. For
                // example, `diff` 120 and `result` 0.5 give 120 px.
                binding.compilationImage.translationY = diff * 2 * result
            }
        })

        //返回
        binding.compilationBack.setOnClickListener { finish() }

        binding.compilationTags.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        //进入选择模式，已在书架的默认选中
        binding.compilationBtn.setOnClickListener {
            // When `detectLogin` returns true, the handler stops before any selection changes.
            if (detectLogin(this)) return@setOnClickListener
            for (datum in compilationViewModel.list) {
                // Items already on the shelf (`bookshelfType` 1) start selected. Unless the user
                // clears them, they go out among the selected items on confirm.
                if (datum.bookshelfType == 1) {
                    datum.isSelect = true
                }
            }
            toggleSelect(true)
        }

        //取消
        binding.compilationCancel.setOnClickListener {
            toggleSelect(false)
        }

        //加入书架
        binding.compilationConfirm.setOnClickListener {
            ConfirmDialog.show(this, "确定加入选中内容吗", object : ConfirmDialog.ConfirmCallback() {
                override fun ok() {
                    // Both the selected and the unselected items are taken from the adapter's
                    // current state and passed on together.
                    val selectItem = adapter.getSelectItem()
                    val unSelectItem = adapter.getUnSelectItem()
                    compilationViewModel.postUpdateBookShelf(selectItem, unSelectItem)
                }
            })
        }

        adapter.setOnItemChildClickListener { _, view, position ->
            val id = view.id
            // Only taps on the select-state icon toggle an item. Other child views are ignored.
            if (R.id.ivSelectState == id) {
                adapter.toggleSelect(position)
            }
        }

        adapter.setOnItemClickListener { _, _, position ->
            if (adapter.openSelect) return@setOnItemClickListener
            // Taps do nothing while selection mode is open. Otherwise `bookType` 1 opens book
            // details, and any other type opens the video screen with the item's name.
            val item = adapter.getItem(position)

            item?.let {

                if (item.bookType == 1) {
                    BookDetailsActivity.launch(this, item.id)
                } else {
                    VideoActivity.launchBook(this, item.id, item.bookName)
                }
            }

        }

    }

    private fun initData() {
        id = intent.getIntExtra("ID", 0)
        // Loading stays visible until the `liveData` observer calls `hideLoading`.
        showLoading()
        compilationViewModel.getList(id)
    }

    private fun initObserve() {

        // When the posted value is true, selection mode closes, which also clears the marks. The
        // compilation is then reloaded so the shelf states refresh.
        compilationViewModel.bookShelf.observe(this) {
            //加入书架回调
            if (it == true) {
                toggleSelect(false)
                compilationViewModel.getList(id)
            }
        }

        compilationViewModel.liveData.observe(this) {

            // The view model has already refilled `list` before setting the value, so
            // `replaceData` sees the new items.
            adapter.replaceData(compilationViewModel.list)
            // A non-empty URL selects the white style with the dark overlay and an opaque image.
            // An empty or null URL hides the overlay, sets the light background and lets the image
            // fade.
            val isNullOrEmpty = TextUtils.isEmpty(it.compilationUrl)
            if (!isNullOrEmpty) {

                setViewSettings()

                setScrollImageAlpha(false)
            } else {
                if (binding.compilationImageBlack.visibility == View.VISIBLE) {
                    binding.compilationImageBlack.visibility = View.INVISIBLE
                }
                binding.compilationLayout.setBackgroundColor(Color.parseColor("#FFF5D8"))
                setScrollImageAlpha(true)
            }

            val windowManager = resources.displayMetrics
            val width = windowManager.widthPixels
            // The query asks the image service to limit the image's long side to the screen width
            // in pixels. For example, a 1080 px wide screen gives `l_1080`.
            Glide.with(binding.compilationImage).load(it.compilationUrl + "?x-oss-process=image/resize,l_${width},m_mfit")
                .placeholder(R.drawable.ic_default)
                .into(binding.compilationImage)

            binding.compilationName.text = it.compilationName
            binding.compilationIntro.text = it.compilationIntro

            // A new tag adapter is built on every emission over the view model's tag list. Chip
            // colours follow whether this compilation has an image URL.
            binding.compilationTags.adapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.detail_type_item,compilationViewModel.tags) {
                override fun convert(helper: BaseViewHolder, item: String) {
                    if (!TextUtils.isEmpty(it.compilationUrl)) {
                        helper.setTextColor(R.id.type, Color.WHITE)
                        helper.setBackgroundRes(R.id.type, R.drawable.tags_image_bg)
                    } else {
                        helper.setTextColor(R.id.type, Color.parseColor("#fff18f23"))
                        helper.setBackgroundRes(R.id.type, R.drawable.tags_text_bg)
                    }
                    helper.setText(R.id.type, item)
                }
            }

            hideLoading()
        }
    }

    private fun setScrollImageAlpha(isAlpha: Boolean) {
        // Only later offset callbacks read the new flag. The current alpha stays as it is until
        // the app bar moves again.
        isDescImageAlpha = isAlpha
    }

    private fun setViewSettings() {
        //设置样式
        binding.compilationName.setTextColor(Color.WHITE)
        binding.compilationIntro.setTextColor(Color.WHITE)
        binding.compilationBack.setImageDrawable(DrawableUtils.getDrawable(this, R.drawable.icon_return_white))
        binding.compilationBtn.setTextColor(Color.WHITE)
        binding.compilationBtn.background = DrawableUtils.getDrawable(this, R.drawable.white_stroke3_bg)
        binding.compilationBtn.setPadding(0, 0, 0, 0)
        binding.compilationCancel.setTextColor(Color.WHITE)
        binding.compilationCancel.background = DrawableUtils.getDrawable(this, R.drawable.white_stroke3_bg)
        binding.compilationCancel.setPadding(0, 0, 0, 0)
        binding.compilationConfirm.setTextColor(Color.WHITE)
        binding.compilationConfirm.background = DrawableUtils.getDrawable(this, R.drawable.white_stroke3_bg)
        binding.compilationConfirm.setPadding(0, 0, 0, 0)

        if (binding.compilationImageBlack.visibility != View.VISIBLE) {
            binding.compilationImageBlack.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun toggleSelect(open: Boolean) {
        // Opening shows confirm and cancel and hides the enter button. Closing reverses this and
        // clears all selections through `cancelSelect`.
        if (open) {
            adapter.openSelect = true
            binding.compilationConfirm.visibility = View.VISIBLE
            binding.compilationCancel.visibility = View.VISIBLE
            binding.compilationBtn.visibility = View.GONE
        } else {
            adapter.openSelect = false
            binding.compilationConfirm.visibility = View.GONE
            binding.compilationCancel.visibility = View.GONE
            binding.compilationBtn.visibility = View.VISIBLE
            adapter.cancelSelect()
        }
        // A full refresh lets every visible item redraw its selection state for the new mode.
        adapter.notifyDataSetChanged()
    }

}
