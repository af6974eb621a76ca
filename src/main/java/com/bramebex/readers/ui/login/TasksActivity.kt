/*
 * Shows a screen of daily tasks. onCreate binds the layout, gets the view model, attaches an
 * adapter to a shared list, then observes the view model's tasks, so initView must run before
 * initData. Each emission refills the list and redraws it, and onStart requests a refresh every
 * time the screen becomes visible.
 */
package com.bramebex.readers.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.entity.DailyTasksBean
import androidx.databinding.DataBindingUtil as ContentBindings
import unnamed.DailyTasksAdapter
import unnamed.DailyTasksViewModel
import unnamed.TasksActivityBinding

class TasksActivity : BaseActivity() {
    private lateinit var binding: TasksActivityBinding
    private lateinit var dailyAdapter: DailyTasksAdapter
    private lateinit var dailyViewModel: DailyTasksViewModel
    /**
     * The adapter keeps this same list instance, so updates clear and refill it in place instead
     * of replacing it.
     */
    private val mList = mutableListOf<DailyTasksBean>()

    companion object {
        fun launch(context: Context) {
            // When detectLogin returns true, the activity is not started.
            if (detectLogin(context)) {
                return
            }
            context.startActivity(Intent(context, TasksActivity::class.java))
        }
    }

    private fun initData() {
        dailyViewModel.dailyTasks().observe(this) {
            // A null emission is ignored, so the previously shown tasks stay on screen.
            it?.let {
                mList.clear()
                mList.addAll(it)
                dailyAdapter.notifyDataSetChanged()
            }
        }
    }

    private fun initView() {
        with(binding) {
            backButton.setOnClickListener {
                finish()
            }

            //每日任务
            dailyTasksList.layoutManager = LinearLayoutManager(this@TasksActivity)
            dailyAdapter = DailyTasksAdapter(mList, this@TasksActivity)
            dailyTasksList.adapter = dailyAdapter

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ContentBindings.setContentView(this, R.layout.tasks_activity)
        dailyViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(this.application)
        ).get(DailyTasksViewModel::class.java)
        initView()
        initData()
    }

    override fun onStart() {
        super.onStart()
        dailyViewModel.refresh()
    }
}
