/*
 * Keeps the home age selection consistent across a list of GradeListDTO items, their adapter, an
 * optional label and DataManager's stored selection. setSelectedAge handles picking a position: it
 * flips the select flags and saves the choice. updateAgeData rebuilds the list from fresh data and
 * reselects the stored or given id. Both write the chosen name through setTexAge when a selection
 * is made, bracketing it when openAgeTexPer is true.
 */
package com.bramebex.readers.ui.home

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.bramebex.readers.adapter.HomeSelectAgeAdapter
import com.bramebex.readers.base.DataManager
import com.bramebex.readers.entity.AccountInfoBean
import com.bramebex.readers.entity.CacheAgeSettingEntity
import unnamed.ConfigManager

open class UpdateAgeDialogUtil {

    companion object {

        @JvmStatic
        fun setSelectedAge(
            selectAgeDataList: MutableList<AccountInfoBean.GradeListDTO>,
            selectAgeAdapter: HomeSelectAgeAdapter?,
            openAgeTexPer: Boolean,
            refreshAgeSelectTex: TextView?,
            position: Int,
            oldSelectPos: Int
        ) {
            // Logged-in users return before anything changes, so this path applies only when not
            // logged in.
            val loggedIn = ConfigManager.getInstance().isLoggedIn()
            if (loggedIn) {
                return
            }
            // 更新新选中的状态
            val dto: AccountInfoBean.GradeListDTO = selectAgeDataList.get(position)
            dto.setSelect(true)
            selectAgeDataList[position] = dto

            // 更新之前选中的状态为未选中
            if (oldSelectPos != -1) {
                val oddDto: AccountInfoBean.GradeListDTO = selectAgeDataList.get(oldSelectPos)
                oddDto.setSelect(false) // 取消选中状态
                selectAgeDataList[oldSelectPos] = oddDto
                selectAgeAdapter?.notifyItemChanged(oldSelectPos)
            }
            val ageStr: String = dto.getName()
            setTexAge(openAgeTexPer, refreshAgeSelectTex, ageStr)

            //保存选中数据
            DataManager.getInstance().setSelectAgeId(dto.getId())
            DataManager.getInstance().setHomeAgeList(selectAgeDataList)

            DataManager.getInstance()
                .setHomeSelectAge(CacheAgeSettingEntity(dto.getName(), dto.getId()))
            selectAgeAdapter?.notifyItemChanged(position)

        }

        @JvmStatic
        fun sp2px(context: Context?, sp: Float): Float {
            // A null context returns sp unchanged; otherwise 14 sp at a scaledDensity of 2.0 gives
            // 28f.
            if (context == null) {
                return sp
            }
            return (sp * (context.resources.displayMetrics.scaledDensity))
        }

        @JvmStatic
        fun updateAgeData(
            currentAgeList: MutableList<AccountInfoBean.GradeListDTO>,
            newGradeList: List<AccountInfoBean.GradeListDTO>,
            openAgeTexPer: Boolean,
            refreshAgeSelectTex: TextView?,
            selectAgeAdapter: HomeSelectAgeAdapter?,
            gradeId: String? = ""

        ): Boolean {
            // The target list is emptied first, so it is rebuilt entirely from newGradeList even
            // when nothing matches.
            currentAgeList.clear()
            var flagAge = false
            var ageStr = ""
            val id = DataManager.getInstance().getSelectAgeId()
            // A non-empty gradeId overrides the stored id; null or an empty value falls back to
            // DataManager's saved id.
            val systemAgeId: String = if (TextUtils.isEmpty(gradeId)) {
                id
            } else {
                gradeId ?: ""
            }
            if (TextUtils.isEmpty(systemAgeId)) {
                currentAgeList.addAll(newGradeList)
            } else {
                for (i in 0 until newGradeList.size) {
                    val dto: AccountInfoBean.GradeListDTO = newGradeList[i]
                    // Only matching items are flagged, and the others keep whatever select value
                    // they arrived with. If several items match, the last one's name wins.
                    if (systemAgeId == dto.getId()) {
                        //更新选中的状态
                        dto.setSelect(true)
                        flagAge = true
                        ageStr = dto.getName()
                        DataManager.getInstance().setSelectAgeId(dto.getId())
                    }
                    currentAgeList.add(dto)
                }
            }
            selectAgeAdapter?.notifyDataSetChanged()
            // Returns true when no item matched, which includes an empty systemAgeId; false means
            // a match was found and saved.
            if (flagAge) {
                //保存选中数据
                DataManager.getInstance().setHomeAgeList(currentAgeList)
                DataManager.getInstance()
                    .setHomeSelectAge(CacheAgeSettingEntity(ageStr, systemAgeId))
                setTexAge(openAgeTexPer, refreshAgeSelectTex, ageStr)
            } else {
                //未找到选中项
                return true
            }
            return false
        }


        private fun setTexAge(openAgeTexPer: Boolean, refreshAgeSelectTex: TextView?,
                              ageStr: String) {
            var ageStr1 = ageStr

            // For example, a name X is shown as (X) when openAgeTexPer is true; a null TextView
            // makes this a no-op.
            if (openAgeTexPer) {
                ageStr1 = "($ageStr)"
            }
            refreshAgeSelectTex?.text = ageStr1
        }

    }
}
