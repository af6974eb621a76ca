/*
 * Shows a right-to-left sliding dialog that hosts a caller-supplied age adapter in a fixed,
 * non-scrolling horizontal list. Two flags shape it. `cancel` governs both the exit icon and
 * whether back or outside taps close the dialog. `showInterest` toggles the finish button and
 * adjusts the bottom padding to match. Button taps report to the callback first and then hide the
 * dialog with its exit animation.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import com.bramebex.readers.adapter.HomeSelectAgeAdapter
import kotlin.jvm.JvmStatic
import unnamed.DensityUtils
import unnamed.ResourceUtils

object SelectAgeDialog {
    /**
     * Returns the dialog already shown, so callers can hold it and dismiss it later. A null
     * adapter leaves the list empty. A null callBack still lets the buttons close the dialog.
     */
    @JvmStatic
    fun showAgeDialog(
        context: Context,
        adapter: HomeSelectAgeAdapter?,
        cancel: Boolean,
        showInterest: Boolean,
        callBack: CallBack?
    ): CustomDialog? {
        val builder = CustomDialog.build()
        // Enter slides in from the right and exit slides out to the left. These are the animations
        // `hideWithExitAnim` plays below.
        return builder.setAnimResId(R.anim.slide_in_from_right, R.anim.slide_out_to_left)
            .setMaskColor(ResourceUtils.getColor(context, R.color.common_gray_color))
            .setCustomView(
                object : OnBindView<CustomDialog>(R.layout.home_select_age_dialog) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                        val exit = v.findViewById<ImageView>(R.id.exit)
                        val finish = v.findViewById<LinearLayout>(R.id.finish)
                        val llDialog = v.findViewById<LinearLayout>(R.id.ll)
                        if (cancel) {
                            exit.visibility = View.VISIBLE
                        } else {
                            // INVISIBLE rather than GONE keeps the icon's space, so the header
                            // layout does not shift when closing is disallowed.
                            exit.visibility = View.INVISIBLE
                        }
                        if (showInterest) {
                            // With the finish button shown, bottom padding is removed because the
                            // button fills that space.
                            llDialog.setPadding(llDialog.paddingLeft, llDialog.paddingTop, llDialog.paddingRight, 0)
                            finish.visibility = View.VISIBLE
                        } else {
                            // Without the finish button, 36 dp of bottom padding is added so the
                            // list does not sit flush against the dialog's edge.
                            llDialog.setPadding(llDialog.paddingLeft, llDialog.paddingTop, llDialog.paddingRight, DensityUtils.dpToPx(context, 36f))
                            finish.visibility = View.GONE
                        }
                        // The callback runs before hiding, so it fires while the dialog is still
                        // on screen.
                        exit.setOnClickListener {
                            callBack?.cancel()
                            dialog?.hideWithExitAnim()
                        }
                        finish.setOnClickListener {
                            callBack?.interest()
                            dialog?.hideWithExitAnim()
                        }
                        val rcView = v.findViewById<RecyclerView>(R.id.rc)
                        // 横向排列且禁止滑动
                        rcView.layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                                // Returning false blocks user swipes. All items must therefore fit
                                // in the visible width.
                                override fun canScrollHorizontally(): Boolean {
                                    return false
                                }
                            }
                        rcView.adapter = adapter
                    }
                })
            .setCancelable(cancel).show()
    }

    /**
     * Both hooks are open no-ops, so a caller overrides only the events it cares about.
     */
    open class CallBack {
        open fun interest() {}
        open fun cancel() {}
    }
}
