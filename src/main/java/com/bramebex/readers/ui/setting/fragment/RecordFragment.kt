/*
 * Shows the user's reading record from a SettingsViewModel shared across the host activity.
 * onCreateView inflates the binding and obtains the view model, then onViewCreated styles the
 * progress bar, wires the click listeners and finally observes recordInfoLiveData before calling
 * recordInfo() to request data. Each emitted record is cached in recordInfoBean and rendered by
 * setRecordUpdate. The winning-streak click reads that cache, so it does nothing until the first
 * record has arrived.
 */
package com.bramebex.readers.ui.setting.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bramebex.readers.R
import com.bramebex.readers.entity.RecordInfoBean
import com.bramebex.readers.ui.login.MagicPalaceActivity
import com.bramebex.readers.ui.setting.SettingsViewModel
import com.bramebex.readers.widget.SecretPeasDialog
import com.bramebex.readers.widget.WinningDialog
import unnamed.ContentViewBinder
import unnamed.DurationFormatter
import unnamed.RecordFragmentBinding

class RecordFragment : Fragment() {

    private lateinit var viewModel: SettingsViewModel
    var binding: RecordFragmentBinding? = null

    private var recordInfoBean: RecordInfoBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ContentViewBinder.inflate(inflater, R.layout.fragment_record, container, false) as RecordFragmentBinding?
        viewModel = ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(SettingsViewModel::class.java)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
        initData()
    }

    private fun initData() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // binding is not touched after onDestroyView.
        viewModel.recordInfoLiveData.observe(viewLifecycleOwner, Observer {
            recordInfoBean = it
            recordInfoBean?.let {
                setRecordUpdate(it)
            }
        })
        viewModel.recordInfo()
    }

    private fun initListener() {
        binding?.levelRatingView?.setOnClickListener {
            context?.let {
                MagicPalaceActivity.launch(it)
            }
        }

        binding?.secretView?.setOnClickListener {
            context?.let {
                MagicPalaceActivity.launch(it)
            }
        }

        binding?.winningStreakView?.setOnClickListener {
            // Uses the last cached record; a tap before the first emission is silently ignored.
            recordInfoBean?.let {
                winningStreakDialog(it)
            }
        }
    }

    private fun initView() {
        binding?.progressBar?.setCornerRadius(50f)
        binding?.progressBar?.setProgressColor(Color.parseColor("#FFB656"))
    }

    private fun secretDialog(secret: String) {
        val context = context ?: return
        SecretPeasDialog.show(context, secret)
    }

    @SuppressLint("SetTextI18n")
    private fun setRecordUpdate(data: RecordInfoBean) {
        val magicalTitleName = data.magicalTitleName
        val magicalStar = data.magicalStar
        // An empty title name leaves gradeText with whatever it showed before.
        if (magicalTitleName.isNotEmpty()) {
            binding?.gradeText?.setData(magicalTitleName, magicalStar, Color.parseColor("#D47F47"), 14f)
        }
        binding?.levelRatingView?.setGrading(data.magicalTitleIcon ?: "")
        binding?.levelRatingView?.setRating(data.magicalStarSort.toIntOrNull() ?: 0)

        // Null or non-numeric experience strings fall back to 0 through toIntOrNull.
        val needExperience = data.needExperience?.toIntOrNull() ?: 0
        val currentStarExperience = data.currentStarExperience?.toIntOrNull() ?: 0
        // The fraction, e.g. 50 of 200 gives 0.25, is not clamped, so 300 of 200 gives 1.5; when
        // needExperience is 0 any positive experience counts as full (1f) and none as empty (0f).
        val progress: Float = if (needExperience != 0) currentStarExperience.toFloat() / needExperience else if (currentStarExperience > 0) 1f else 0f
        binding?.progressBar?.setProgress(progress)
        val gap = needExperience - currentStarExperience
        // Clamped at zero, e.g. need 100 and current 130 gives a gap of -30 that is shown as 0.
        val difference = if (gap >= 0) gap else 0
        binding?.progressHintText?.setText("距进阶还差" + difference + "魔法值")

        binding?.winDayText?.setText(data.winDay)
        binding?.readDayText?.setText(data.readDay + "天")
        // readTime is converted to a Long before DurationFormatter turns it into display text.
        binding?.readTimeText?.setText("" + DurationFormatter.format(data.readTime.toLong()))
        binding?.readNumberText?.setText(data.readNumber + "本")
    }

    private fun winningStreakDialog(recordInfoBean: RecordInfoBean) {
        val context = context ?: return

        val winDay = recordInfoBean.winDay
        val currentValue = recordInfoBean.currentValue.toIntOrNull() ?: 0
        val needValue = recordInfoBean.needValue.toIntOrNull() ?: 0

        WinningDialog.show(context, winDay, currentValue, needValue, object : WinningDialog.CallBack() {
            override fun ok() {
            }

            override fun cancel() {
                super.cancel()
            }
        })
    }


    companion object {
        @JvmStatic
        fun newInstance(): RecordFragment {
            return RecordFragment()
        }
    }
}
