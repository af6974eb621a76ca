/*
 * Base for reading screens. It decides whether the current book or play list may be read, tracks
 * whether the activity is paused, and shows one reused purchase dialog that closes the screen.
 * hasReadPermission checks the caller's override, then member type, then pay type, and only then
 * falls back to a page limit. The dialog is built on the first showBuyVipDialog call and kept in a
 * field, which isShowBuyVipDialog reads.
 */
package com.bramebex.readers.ui.books

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.YdgBookVo
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo
import com.bramebex.readers.widget.PurchaseBenefitsDialog

open class BaseReadActivity : BaseActivity() {
    private var purchaseBenefitsDialog: PurchaseBenefitsDialog? = null
    open var toFinnish = false
    private var isPaused = false
    /**
     * Open so subclasses can change the page limit used by hasReadPermission.
     */
    open val VIP_READ_PAGE = 4

    /**
     * A null book counts as not VIP; only a memberType of "1" counts as VIP.
     */
    private fun isVip(bean: YdgBookVo?): Boolean {
        bean?.let {
            if(bean.memberType.equals("1")){//1-vip
                return true
            }
        }
        return false
    }

    private fun isFreeBook(bean: YdgBookVo?): Boolean {
        bean?.let {
            if(bean.payType.equals("1")){//1-免费
                return true
            }
        }
        return false
    }

    private fun isVip(bean: YdgBookBriefVo): Boolean {
        return bean.memberType.equals("1")//1-vip
    }

    private fun isFreeBook(bean: YdgBookBriefVo): Boolean {
        return bean.payTypeShow.equals("1")//1-免费
    }

    /**
     * 非VIP、非免费的书只能读到第 VIP_READ_PAGE 页
     */
    fun hasReadPermission(currentPage:Int, bean: YdgBookVo?, canRead:Boolean):Boolean{
        // canRead is checked first and overrides every other rule.
        if(canRead){
            return true
        }
        if(isVip(bean)){
            return true
        }
        if(isVip(bean)){
            return true
        }
        if(isFreeBook(bean)){
            return true
        }
        // With the default limit of 4, page 4 is still allowed and page 5 is refused. A null bean
        // reaches this check because both helpers return false for it.
        if(currentPage > VIP_READ_PAGE){
            return false
        }else{
            return true
        }
    }

    /**
     * A null bean, or one that is neither VIP nor free, returns false.
     */
    fun hasPlayListPermission(bean: YdgBookBriefVo?):Boolean{
        bean?.let {
            if(isVip(bean)){
                return true
            }
            if(isFreeBook(bean)){
                return true
            }
        }
        return false
    }

    /**
     * Null or empty gives "", a single name is returned as is, and more names are joined with ",
     * ", e.g. ["a","b"] gives "a, b".
     */
    fun formatTaskList(taskNameList:List<String>?):String{
        taskNameList?.let {
            return if(  ! it.isNullOrEmpty()  ){
                if(it.size == 1){
                    it.get(0)
                }else {
                    it.joinToString (", " )
                }
            } else {
                ""
            }
        }

        return ""
    }

    fun isActivityPaused(): Boolean {
        return isPaused
    }

    /**
     * isPaused is set after the super call and cleared in onResume, so isActivityPaused reports
     * the state between those two callbacks.
     */
    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    /**
     * True only once the dialog has been built and is showing now.
     */
    fun isShowBuyVipDialog():Boolean{
        if(purchaseBenefitsDialog == null){
            return false
        }else if(purchaseBenefitsDialog!!.isShowing()){
            return true
        }
        return false
    }

    fun showBuyVipDialog() {
        // A portrait request uses the dialog's portrait layout and the full background. Any other
        // orientation uses the landscape one.
        val curOriention = getRequestedOrientation()
        var showDialogType = Configuration.ORIENTATION_LANDSCAPE
        if(curOriention == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            showDialogType = Configuration.ORIENTATION_PORTRAIT
        }

        // The dialog is built once, so its layout type stays the one chosen on the first call;
        // later calls only update the image below.
        if(purchaseBenefitsDialog == null){
            purchaseBenefitsDialog = PurchaseBenefitsDialog(this,PurchaseBenefitsDialog.PurchaseViewType.Read, showDialogType)
        }
        // The listener is set again on each call. Both the go button and close finish this
        // activity, and the go button starts the purchase flow first.
        purchaseBenefitsDialog?.setGoButtonListener(object: PurchaseBenefitsDialog.GoButtonListener{
            override fun buttonClick(viewType: PurchaseBenefitsDialog.PurchaseViewType) {
                PurchaseBenefitsDialog.goPurchase(this@BaseReadActivity)
                this@BaseReadActivity.finish()
            }

            override fun close() {
                this@BaseReadActivity.finish()
            }

        })
        purchaseBenefitsDialog?.setPurchaseImage("", if(showDialogType==Configuration.ORIENTATION_PORTRAIT) R.drawable.bg_buyvip_full else R.drawable.bg_buyvip, "查看详情")
        // Avoids calling show on a dialog that is already visible.
        if(purchaseBenefitsDialog == null || !purchaseBenefitsDialog!!.isShowing()){
            purchaseBenefitsDialog?.show()
        }
    }



}
