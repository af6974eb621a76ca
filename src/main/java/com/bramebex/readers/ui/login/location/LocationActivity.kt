/*
 * Shows the countries grouped under letter sections and returns the one the user taps to the
 * caller as an activity result. onCreate fills countryList from CountryEntity.getAll(), builds the
 * adapter over that map and then registers the observer. onResume asks LocationViewModel to fetch
 * only when CountryEntity.getAll() is empty. A non-null fetch result is loaded into CountryEntity,
 * copied into countryList and pushed to the adapter, while side bar letters scroll the list to
 * their section.
 */
package com.bramebex.readers.ui.login.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.login.location.entity.CountryEntity
import com.bramebex.readers.widget.SideBar
import androidx.activity.result.ActivityResultLauncher
import unnamed.ContentViewBinder
import unnamed.LocationActivityBinding
import unnamed.LocationAdapter

class LocationActivity : BaseActivity() {

    /**
     * Keys of the result Intent extras that carry the chosen country's name, mobile prefix and
     * pinyin.
     */
    companion object {

        @JvmStatic
        val countryIntentStr:String = "countryStr"

        @JvmStatic
        val countryIntentMobile: String = "countryMobile"

        @JvmStatic
        val countryIntentPinYin: String = "countryPinYin"

        /**
         * Starts the picker through the caller's launcher, so the result reaches the callback
         * registered with that launcher.
         */
        @JvmStatic
        fun launch(context: Context, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(context, LocationActivity::class.java)
            launcher.launch(intent)
        }
    }
    private lateinit var locationViewModel: LocationViewModel

    private var locationAdapter: LocationAdapter? = null

    /**
     * Keyed by section letter; putAll into a LinkedHashMap keeps the iteration order of the source
     * map, so sections keep the order CountryEntity.getAll() gives them.
     */
    private val countryList = LinkedHashMap<String, List<CountryEntity>>()
    
    lateinit var binding: LocationActivityBinding
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentViewBinder.setContentView(this, R.layout.activity_location)
        locationViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(application)
        )[LocationViewModel::class.java]
        
        countryList.clear()
        countryList.putAll(CountryEntity.getAll())
        // initView runs first so that locationAdapter exists by the time the observer refreshes
        // it.
        initView()
        initData()
    }

    private fun initData() {

        locationViewModel.countryCode.observe(this) {
            // A failed request posts null, which is ignored here, so the list stays as it was.
            if (it != null) {
                CountryEntity.loadData(it)
                val map = CountryEntity.getAll()
                countryList.clear()
                countryList.putAll(map)
                // The adapter receives the same map instance it was built with, now refilled.
                locationAdapter?.updateData(countryList)
            }
        }

    }

    private fun initView() {
        binding.backButton.setOnClickListener { finish() }

        locationAdapter = LocationAdapter(this, countryList)
        locationAdapter?.setOnItemClickListener {
            val intent = Intent()
            intent.putExtra(countryIntentStr, it.country)
            intent.putExtra(countryIntentMobile, it.mobilePrefix)
            intent.putExtra(countryIntentPinYin, it.pinyin)
            // The launcher's callback gets RESULT_OK with the three extras; leaving through the
            // back button finishes without setResult, so the caller sees RESULT_CANCELED.
            setResult(RESULT_OK, intent)
            finish()
        }
        val layoutManager = LinearLayoutManager(this)


        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = locationAdapter

        binding.sideBar.setOnLetterChangeListener(object : SideBar.OnLetterChangeListener {
            override fun onLetterChange(letter: String) {
                binding.letterText.setVisibility(View.VISIBLE)
                binding.letterText.text = letter
                // A result of -1, including when the adapter is still null, leaves the list where
                // it is.
                val sectionPosition = locationAdapter?.getPositionForSection(letter) ?: -1
                // Offset 0 puts the section's first row at the very top instead of only making it
                // visible.
                if (sectionPosition != -1) layoutManager.scrollToPositionWithOffset(
                    sectionPosition,
                    0
                )
            }

            override fun onReset() {
                // Hides the floating letter that onLetterChange showed.
                binding.letterText.setVisibility(View.GONE)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Each resume with an empty country cache sends a new request; once data is cached, no
        // request is made.
        if (CountryEntity.getAll().size <= 0) {
            locationViewModel.countryCode()
        }
    }
}
