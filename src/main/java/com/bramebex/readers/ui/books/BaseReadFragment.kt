/*
 * Base fragment for reading screens with the same task-name formatting as BaseReadActivity and a
 * helper that runs code on the UI thread only while the fragment is attached.
 */
package com.bramebex.readers.ui.books

import com.bramebex.readers.base.BaseFragment

open class BaseReadFragment : BaseFragment() {

    open var toFinnish = false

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

    fun runOnUiThread(action: () -> Unit){

        // A detached fragment drops the action instead of posting it.
        if (!isAdded) return
        activity?.runOnUiThread { action()}

    }

}
