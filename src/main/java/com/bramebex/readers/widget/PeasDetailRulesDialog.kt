/*
 * Inflates a rules-detail view once, at construction, so every show call reuses the same view,
 * RecyclerView and adapter. The constructor inflates dialog_detail, sets its width to 500dp and
 * wires the close icon. It also binds dataList to a vertical list through
 * PeasDetailRulesDiaAdapter. show wraps that prebuilt view in a cancellable DialogX dialog over a
 * transparent mask and keeps it in currentDialog, which the close icon dismisses. updateChange
 * redraws the rows.
 */
package com.bramebex.readers.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView
import com.bramebex.readers.R
import com.bramebex.readers.entity.PeasDetailRulesEntity
import com.bramebex.readers.ui.peas.PeasDetailRulesDiaAdapter
import unnamed.DensityUtils
import unnamed.DrawableUtils

class PeasDetailRulesDialog(context: Context, val dataList: List<PeasDetailRulesEntity>
) {
    private var loadView: View? = null
    private var peasAdapter: PeasDetailRulesDiaAdapter?=null
    private var peasRec:RecyclerView?=null
    /**
     * Set only by show. A close click before any show finds null and does nothing, and after
     * several shows it dismisses only the latest dialog.
     */
    private var currentDialog: CustomDialog? = null
    var mContext: Context? = context

    init {
        initView()
    }
    private fun initFind() {
        loadView?.findViewById<ImageView>(R.id.peas_close)
            ?.setOnClickListener {
                currentDialog?.dismiss()
            }
        peasRec = loadView?.findViewById<RecyclerView>(R.id.rec_detail)
        peasRec?.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        peasAdapter = mContext?.let { PeasDetailRulesDiaAdapter(it,dataList) }
        peasRec?.adapter=peasAdapter

    }

    fun initView() {
        // Inflating with a null root drops the layout params of the XML root, so the next line
        // sets the width and height explicitly.
        loadView = LayoutInflater.from(mContext).inflate(R.layout.dialog_detail, null, false)
        loadView?.layoutParams = ViewGroup.LayoutParams( DensityUtils.dp2px(mContext , 500f), ViewGroup.LayoutParams.WRAP_CONTENT)
        initFind()
    }

    fun show(context: Context) {
        if (loadView != null) {
            currentDialog = CustomDialog.build().setMaskColor(
                DrawableUtils.getColor(
                    context,
                    R.color.transparent
                )
            )
                .setCustomView(object :
                    OnBindView<CustomDialog>(loadView) {
                    override fun onBind(dialog: CustomDialog?, v: View) {
                    }
                }).setCancelable(true)
                .show()
        }
    }
    /**
     * Redraws all rows of the existing adapter without passing new data, so the adapter must
     * already see the changed data.
     */
    fun updateChange(){
        peasAdapter?.notifyDataSetChanged()
    }
}
