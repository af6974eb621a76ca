/*
 * Shows the user's membership cards, where the first AccountUserBean fills the header title and
 * action button and the remaining ones fill a horizontal list. initView runs from onViewCreated,
 * builds the adapter over accountUserList, registers the observer and shows the placeholder.
 * onResume then asks the view model for card info each time the fragment resumes. The observer
 * hides loading and refills the list in place. It then reveals the list.
 */
package com.bramebex.readers.ui.setting.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseFragment
import com.bramebex.readers.entity.AccountUserBean
import com.bramebex.readers.ui.setting.SettingsViewModel
import com.bramebex.readers.ui.setting.adapter.UserRightsAdapter
import com.bramebex.readers.widget.PurchaseBenefitsDialog
import unnamed.ContentViewBinder
import unnamed.RightsFragmentBinding

class RightsFragment : BaseFragment() {

    private lateinit var viewModel: SettingsViewModel
    var binding: RightsFragmentBinding? = null

    /**
     * Backing list handed to the adapter at construction; the observer clears and refills it
     * instead of reassigning it, then notifies the adapter.
     */
    var accountUserList: MutableList<AccountUserBean> = mutableListOf()

    var userRightsAdapter: UserRightsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ContentViewBinder.inflate(inflater, R.layout.fragment_rights, container, false) as RightsFragmentBinding?
        viewModel = ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(SettingsViewModel::class.java)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Requesting on every resume refreshes the cards, for example after returning from a
        // purchase screen.
        viewModel.accountCardInfo()
    }

    private fun initData() {
        viewModel.accountUserLiveData.observe(viewLifecycleOwner, Observer {
            hideLoading()
            // A null emission only hides loading, leaving the placeholder visible.
            if (it == null) return@Observer

            // With an empty list the header keeps its previous texts while the list is emptied and
            // still made visible.
            if (it.isNotEmpty()) {
                initImageBig(it)
            }

            accountUserList.clear()
            accountUserList.addAll(it)
            // The first entry is shown in the header, not in the list
            if (it.isNotEmpty()) {
                accountUserList.removeAt(0)
            }
            userRightsAdapter?.notifyDataSetChanged()
            openPlaceholder(false)
        })
    }

    private fun initView() {
        binding?.rightsList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        userRightsAdapter = UserRightsAdapter(requireContext(), accountUserList)
        userRightsAdapter?.goPurchaseListener = object : UserRightsAdapter.GoPurchaseListener {
            // Only cardType 1 opens the general purchase flow; every other value opens the book
            // purchase flow.
            override fun purchase(cardType: Int) {
                if (cardType == 1) {
                   context?.let {
                       PurchaseBenefitsDialog.goPurchase(it)
                   }
                } else {
                    context?.let {
                        PurchaseBenefitsDialog.goBookPurchase(it)
                    }
                }
            }
        }
        binding?.rightsList?.adapter = userRightsAdapter

        binding?.actionButton?.setOnClickListener {
            context?.let {
                PurchaseBenefitsDialog.goPurchase(it)
            }
        }
        // Must run after the adapter is attached, and from onViewCreated so that
        // viewLifecycleOwner is available.
        initData()
        openPlaceholder(true)
    }

    private fun initImageBig(accountUserBeans: List<AccountUserBean>) {
        // Callers pass a non-empty list, since index 0 is read without a check.
        val accountUserBean = accountUserBeans[0]
        binding?.titleText?.setText("自由畅读所有精品书籍")
        // buyType 1 and any unlisted value keep the default title and share one button text.
        // Values 2 and 4 put expiredTimeStr in the title. Value 3 shows a fixed expired title, and
        // 2, 3 and 4 share the other button text.
        when (accountUserBean.buyType) {
            1 -> binding?.actionButton?.setText("去开通")
            2, 4 -> {
                binding?.titleText?.setText("有效期至" + accountUserBean.expiredTimeStr)
                binding?.actionButton?.setText("去续费")
            }
            3 -> {
                binding?.titleText?.setText("已过期")
                binding?.actionButton?.setText("去续费")
            }
            else -> binding?.actionButton?.setText("去开通")
        }
    }

    fun openPlaceholder(open: Boolean) {
        if (open) {
            // INVISIBLE rather than GONE keeps the list's layout space, so showing the placeholder
            // does not shift the surrounding views.
            binding?.rightsList?.visibility = View.INVISIBLE
            binding?.placeholder?.visibility = View.VISIBLE
        } else {
            binding?.rightsList?.visibility = View.VISIBLE
            binding?.placeholder?.visibility = View.INVISIBLE
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(): RightsFragment {
            return RightsFragment()
        }
    }
}
