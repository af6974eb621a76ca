/*
 * Shows a horizontally scrolling list of challenge questions for one level and lets the user play
 * each question's audio, one row at a time. onCreate sets up the binding and the view model, reads
 * the level and week from the intent, builds the adapter and click handlers, then subscribes to
 * the challenge data and asks the view model to load it. Each row's playing state is the isPlayer
 * flag of its entry in uncoverList. Both the adapter's voice callback and the playback listener
 * change that flag, then rebind the row with a "voice" payload. The start button opens PPTActivity
 * with the level and week and closes this screen.
 */
package com.bramebex.readers.ui.uncover

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bramebex.readers.R
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.ui.PPTActivity
import com.bramebex.readers.ui.uncover.adapter.ChallengeUncoverAdapter
import com.bramebex.readers.ui.uncover.bean.ChallengeEntity
import com.bramebex.readers.ui.uncover.bean.ChallengeUncoverVo
import unnamed.ActivityChallengeUncoverBinding
import unnamed.AudioPlaybackManager
import unnamed.ChallengeViewModel

class ChallengeUncoverActivity : BaseActivity() {
    private lateinit var binding: ActivityChallengeUncoverBinding
    private lateinit var uncoverViewModel: ChallengeViewModel
    private var uncoverAdapter: ChallengeUncoverAdapter? = null
    private var linearLayoutManager: LinearLayoutManager? = null
    /**
     * This list is passed to the adapter's constructor, and the positions reported by the adapter
     * and captured by playAudio are used as indexes into it.
     */
    private val uncoverList: MutableList<ChallengeUncoverVo> = ArrayList()
    private var mediaPlayerManager: AudioPlaybackManager? = null
    /**
     * Starts as "n", but getIntentValue overwrites it with the intent extra, which is null when
     * that extra is absent.
     */
    private var currentWeek: String? = "n"
    private var levelId: String? = ""

    private fun getIntentValue() {
        val intent = intent
        currentWeek = intent.getStringExtra(weekIntentString)
        levelId = intent.getStringExtra(levelIntentString)
    }

    private fun initData() {
        // Each non-null result updates the title and appends its questions, so a second emission
        // adds rows rather than replacing them. A null or empty question list still updates the
        // title but leaves the rows unchanged.
        uncoverViewModel.challenge.observe(this) { challengeEntity: ChallengeEntity? ->
            if (challengeEntity != null) {
                setUpdateUi(challengeEntity)
                val questionVoList = challengeEntity.questionVoList
                if (questionVoList.isNullOrEmpty()) return@observe
                uncoverList.addAll(questionVoList)
                uncoverAdapter?.notifyDataSetChanged()
            }
        }
        uncoverViewModel.loadChallenge(levelId)
    }

    private fun initListener() {
        binding.startView.setOnClickListener {
            // A null level or week is sent as an empty string. Calling finish means going back
            // from PPTActivity does not return here.
            PPTActivity.launch(
                this,
                levelId ?: "",
                currentWeek ?: ""
            )
            finish()
        }
        binding.backView.setOnClickListener { finish() }
    }

    private fun initView() {
        //initAdapter
        mediaPlayerManager = AudioPlaybackManager.createInstance()
        uncoverAdapter = ChallengeUncoverAdapter(R.layout.item_challenge_uncover, uncoverList)
        uncoverAdapter?.uncoverOnClick =
            object : ChallengeUncoverAdapter.UncoverOnClick {
                override fun onClickVoice(
                    oldPosition: Int,
                    isCurrent: Boolean,
                    audioUrl: String,
                    parentPosition: Int
                ) {
                    // Handles a tap while a different row is playing; an oldPosition of -1 means
                    // nothing was playing. For example, if row 2 is playing and row 5 is tapped,
                    // row 2's flag is cleared, the player is reset, row 5 is flagged, both rows
                    // are rebound and row 5's audio starts.
                    if (!isCurrent && oldPosition != -1) {
                        // Another item was playing: stop it and start the tapped one
                        val challengeUncoverVo1 =
                            uncoverList[oldPosition]
                        challengeUncoverVo1.isPlayer = false
                        uncoverList[oldPosition] = challengeUncoverVo1
                        mediaPlayerManager?.reset()
                        val challengeUncoverVo2 =
                            uncoverList[parentPosition]
                        challengeUncoverVo2.isPlayer = true
                        uncoverList[parentPosition] = challengeUncoverVo2
                        uncoverAdapter?.notifyItemChanged(oldPosition, "voice")
                        uncoverAdapter?.notifyItemChanged(parentPosition, "voice")
                        playAudio(audioUrl, parentPosition)
                    } else {
                        // Reached when the tapped row is the current one or nothing is playing.
                        // The flag is toggled: turning it off resets the player, and turning it on
                        // starts audioUrl.
                        val challengeUncoverVo =
                            uncoverList[parentPosition]
                        if (challengeUncoverVo.isPlayer) {
                            challengeUncoverVo.isPlayer = false
                            uncoverList[parentPosition] = challengeUncoverVo
                            mediaPlayerManager?.reset()
                        } else {
                            challengeUncoverVo.isPlayer = true
                            uncoverList[parentPosition] = challengeUncoverVo
                            playAudio(audioUrl, parentPosition)
                        }
                        // This single rebind covers both branches of the toggle.
                        uncoverAdapter?.notifyItemChanged(parentPosition, "voice")
                    }
                }
            }
        linearLayoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.adapter = uncoverAdapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    /**
     * The listener keeps the position it was created with. Completion and error both clear that
     * row's flag and rebind it, so its icon returns to idle. Progress updates are ignored.
     */
    private fun playAudio(audio: String, position: Int) {
        mediaPlayerManager?.prepareUriSource(this, audio,
            object : AudioPlaybackManager.PlaybackListener {
                override fun onCompletion(
                    mp: MediaPlayer?,
                    isCompletion: Boolean
                ) {
                    val challengeUncoverVo = uncoverList[position]
                    challengeUncoverVo.isPlayer = false
                    uncoverList[position] = challengeUncoverVo
                    uncoverAdapter?.notifyItemChanged(position, "voice")
                }

                override fun onError() {
                    val challengeUncoverVo = uncoverList[position]
                    challengeUncoverVo.isPlayer = false
                    uncoverList[position] = challengeUncoverVo
                    uncoverAdapter?.notifyItemChanged(position, "voice")
                }

                override fun onUpdate(current: Long) {}
            })
    }

    private fun setUpdateUi(challengeEntity: ChallengeEntity) {
        // The title joins fixed text, the week sequence number, more fixed text ending in a space,
        // and the theme name.
        binding.titleView.text = "\u7b2c" + challengeEntity.sequence + "\u5468 " + challengeEntity.themeName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge_uncover)
        val factory = ViewModelProvider.AndroidViewModelFactory(application)
        uncoverViewModel =
            ViewModelProvider(this, factory)[ChallengeViewModel::class.java]
        // Order matters here: levelId must be read before initData calls loadChallenge, and
        // initView must create the adapter before the observer notifies it.
        getIntentValue()
        initView()
        initListener()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the audio manager when the screen is destroyed, whether or not audio is
        // playing.
        mediaPlayerManager?.release()
    }

    companion object {
        @JvmStatic
        val weekIntentString = "week"

        @JvmStatic
        val levelIntentString = "levelId"

        @JvmStatic
        fun launch(context: Context, levelId: String, title: String) {
            val intent = Intent(context, ChallengeUncoverActivity::class.java)
            intent.putExtra(levelIntentString, levelId)
            intent.putExtra(weekIntentString, title)
            context.startActivity(intent)
        }
    }
}
