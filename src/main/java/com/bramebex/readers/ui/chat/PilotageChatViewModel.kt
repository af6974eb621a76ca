/*
 * Runs a scripted chat in which guide prompts, challenge questions and the user's answers appear
 * one at a time as list items, and each item can be spoken aloud before the next one shows. Every
 * new item goes through addToView into a queue. processQueue drains that queue on the main thread,
 * appends each item to chatList and republishes the list through chatListMutableLiveData. Guide
 * texts come from two maps loaded from the server: guideMap holds the grade-selection onboarding
 * started by pilotGuide, and questionsGuideVosMap holds the challenge texts started by
 * challengeQuestion, keyed by strings such as "welcome", "fail" or "victory". Network actions
 * share the isSending flag so that only one request runs at a time, and the maps, lists, index and
 * ids are written to a Bundle under "key" so they survive recreation.
 */
package com.bramebex.readers.ui.chat

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.kongzue.dialogx.dialogs.PopTip
import com.ixrevel.http_lib.ApiCallback
import com.ixrevel.http_lib.Data
import com.bramebex.readers.entity.AccountInfoBean
import com.bramebex.readers.entity.Option
import com.bramebex.readers.entity.PilotGuideEntity
import com.bramebex.readers.entity.Question
import com.bramebex.readers.pilot.entity.ChallengeOverEntity
import com.bramebex.readers.pilot.entity.CommitAnswerEntity
import com.bramebex.readers.pilot.entity.PilotageGuideVos
import com.bramebex.readers.pilot.entity.PilotageOptions
import com.bramebex.readers.pilot.entity.PilotageQuestionEntity
import com.bramebex.readers.pilot.entity.PilotageQuestions
import com.bramebex.readers.pilot.entity.WorksShareEntity
import com.bramebex.readers.ui.chat.bean.PilotageItemBean
import com.bramebex.readers.ui.chat.bean.PilotageType
import java.io.File
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLogger
import unnamed.FileUtils
import unnamed.Repository
import unnamed.ToastUtil
import unnamed.TtsPlayer
import unnamed.FileUploader

/**
 * Takes the SavedStateHandle so that both the chat LiveData and the Bundle restored in init
 * outlive the process.
 */
class PilotageChatViewModel(
    application: Application, savedStateHandle: SavedStateHandle,
) : AndroidViewModel(application) {
    companion object {

        /**
         * The chat LiveData is stored in the SavedStateHandle directly under this key, while the
         * other keys name entries inside the Bundle registered under "key" in init.
         */
        const val SAVE_STATE_KEY_LIVEDATA_CHAT_LIST = "saved_state_handle_live_data_chat_list"
        const val SAVE_STATE_KEY_GUIDE_MAP = "saved_state_handle_guideMap"
        const val SAVE_STATE_KEY_QUESTION_GUIDE_MAP = "saved_state_handle_questions_guideVosMap"
        const val SAVE_STATE_KEY_CHAT_LIST = "saved_state_handle_chat_list"
        const val SAVE_STATE_KEY_QUESTION_LIST = "saved_state_handle_question_list"
        const val SAVE_STATE_KEY_CURRENT_QUESTION_INDEX =
            "saved_state_handle_currentQuestionsIndex"
        const val SAVE_STATE_KEY_CURRENT_WORK_ID = "SAVE_STATE_KEY_CURRENT_WORK_ID"
        const val SAVE_STATE_KEY_CURRENT_CHALLENGE_TYPE = "SAVE_STATE_KEY_CURRENT_CHALLENGE_TYPE"
        const val SAVE_STATE_KEY_CURRENT_RESELECT = "SAVE_STATE_KEY_CURRENT_RESELECT"
    }

    /**
     * Backed by the SavedStateHandle, so the last published list comes back with the ViewModel.
     * processQueue assigns the chatList instance itself, so observers receive the same mutable
     * list each time.
     */
    val chatListMutableLiveData: MutableLiveData<List<PilotageItemBean>> =
        savedStateHandle.getLiveData(
            SAVE_STATE_KEY_LIVEDATA_CHAT_LIST
        )
    /**
     * Set to true for two seconds each time a victory item is displayed, driven by
     * showSuccessAnim.
     */
    val showAnimMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Set to true only when reselectLevel succeeds in startPlan.
     */
    val startPlanMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Within this class it is only ever set to false, and only in failure callbacks.
     */
    val showLoadingMutableLiveData = MutableLiveData<Boolean>()
    /**
     * Receives the result of goGetCared and stays unchanged when the response carries no data.
     */
    val pilotageChallengeOverMutableLiveData = MutableLiveData<ChallengeOverEntity>()
    /**
     * Becomes null after a failed account query, and a successful response with no data leaves it
     * unchanged.
     */
    var refreshUserLiveData = MutableLiveData<AccountInfoBean?>()

    /**
     * Holds the onboarding guide questions keyed by type string ("text", "grade", "open" and their
     * "_b" variants). pilotGuide fills it and showGuide reads it.
     */
    var guideMap = HashMap<String, Question>()
    /**
     * Holds the items already displayed, in display order, and only processQueue appends to it.
     */
    var chatList = ArrayList<PilotageItemBean>()
    /**
     * Holds the challenge guide texts and audio keyed by the server's type string, used for the
     * welcome, correct, fail, newTask, video, victory, share and reward messages.
     */
    var questionsGuideVosMap = HashMap<String, PilotageGuideVos>()
    /**
     * Holds the current challenge's questions. currentQuestionsIndex points into this list, and an
     * index at or past its size means the challenge is finished.
     */
    var questionsList = ArrayList<PilotageQuestions>()
    /**
     * Holds the id of the submitted work. A non-empty value selects the plain victory item and
     * triggers shareData.
     */
    var workId = ""
    /**
     * Records the previous question's type so that challengeQuestionNextStep can insert a
     * "newTask" message when the type changes.
     */
    var lastQuestionType = 0
    /**
     * Sent to reselectLevel by startPlan. showGuide(2) sets it to 1 and showGuideOk sets it to 0.
     */
    var reselect = 1
    /**
     * Set before each request and cleared in that request's callbacks; the answer methods also
     * refuse to run while items are still queued.
     */
    var isSending = false
    /**
     * Holds items waiting to be shown; processQueue takes only the head, and only while nothing is
     * being delayed or spoken.
     */
    private val messageQueue: Queue<PilotageItemBean> = LinkedList()
    /**
     * Main-thread scope for queue work, cancelled in onCleared; the SupervisorJob keeps one failed
     * child from cancelling the others.
     */
    private val queueScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    var challengeType = 1
    /**
     * True while an item is in its delay or being spoken, which keeps processQueue from starting
     * another item; stopAudio clears it.
     */
    var isSpeaking = false

    /**
     * Index of the question now being answered, advanced only after a correct choice or an
     * accepted video.
     */
    var currentQuestionsIndex = 0

    private val bookRepository = Repository.getInstance()

    /**
     * Restores the saved fields only when the Bundle exists, that is after recreation; on a fresh
     * start every field keeps its default.
     */
    init {
        savedStateHandle.get<Bundle>("key")?.let {
            guideMap = it.getSerializable(SAVE_STATE_KEY_GUIDE_MAP) as HashMap<String, Question>
            questionsGuideVosMap =
                it.getSerializable(SAVE_STATE_KEY_QUESTION_GUIDE_MAP) as HashMap<String, PilotageGuideVos>
            chatList =
                it.getSerializable(SAVE_STATE_KEY_CHAT_LIST) as ArrayList<PilotageItemBean>
            questionsList =
                it.getSerializable(SAVE_STATE_KEY_QUESTION_LIST) as ArrayList<PilotageQuestions>
            currentQuestionsIndex = it.getInt(SAVE_STATE_KEY_CURRENT_QUESTION_INDEX)
            workId = it.getString(SAVE_STATE_KEY_CURRENT_WORK_ID, "")
            challengeType = it.getInt(SAVE_STATE_KEY_CURRENT_CHALLENGE_TYPE)
            reselect = it.getInt(SAVE_STATE_KEY_CURRENT_RESELECT)
        }
        // The provider runs each time state is saved and reads the fields at that moment, so it
        // captures every change made since init.
        savedStateHandle.setSavedStateProvider("key") {
            val bundle = Bundle()
            println("setSavedStateProvider")
            bundle.putSerializable(SAVE_STATE_KEY_GUIDE_MAP, guideMap)
            bundle.putSerializable(SAVE_STATE_KEY_QUESTION_GUIDE_MAP, questionsGuideVosMap)
            bundle.putSerializable(SAVE_STATE_KEY_CHAT_LIST, chatList)
            bundle.putSerializable(SAVE_STATE_KEY_QUESTION_LIST, questionsList)
            bundle.putInt(SAVE_STATE_KEY_CURRENT_QUESTION_INDEX, currentQuestionsIndex)
            bundle.putString(SAVE_STATE_KEY_CURRENT_WORK_ID, workId)
            bundle.putInt(SAVE_STATE_KEY_CURRENT_CHALLENGE_TYPE, challengeType)
            bundle.putInt(SAVE_STATE_KEY_CURRENT_RESELECT, reselect)
            bundle
        }
    }

    /**
     * Every displayed item passes through here. Items are queued rather than shown at once, so
     * messages appear in order and each waits for the previous item's audio to finish.
     */
    private fun addToView(bean: PilotageItemBean) {
        messageQueue.add(bean)
        processQueue()
    }

    /**
     * Builds the user's answer bubble from the chosen option: an option of type 1 becomes a text
     * bubble, and any other type becomes an image bubble carrying the option image. Content and
     * audio are copied in both cases.
     */
    private fun answerBean(select: PilotageOptions): PilotageItemBean {
        val newBean = PilotageItemBean()
        when (select.type) {
            1 -> {
                newBean.type = PilotageType.rightText
            }

            else -> {
                newBean.type = PilotageType.rightImage
                newBean.imageUrl = select.image.orEmpty()
            }
        }
        newBean.content = select.content.orEmpty()
        newBean.contentAudio = select.contentAudio
        return newBean
    }

    /**
     * Shows one item at a time: it sets isSpeaking, waits 500 ms, appends the head of the queue
     * and publishes the list. If the item has audio, it waits for the TTS player to finish or fail
     * before calling itself for the next item; items without audio chain on right after the delay.
     * Example: with three queued items where only the middle one has audio, they appear at 0.5 s,
     * 1 s, and 0.5 s after the middle item's speech ends.
     */
    private fun processQueue() {
        // This check keeps a second call from starting a parallel consumer while an item is still
        // in progress.
        if (isSpeaking || messageQueue.isEmpty()) return
        isSpeaking = true

        queueScope.launch {
            val bean = messageQueue.poll() ?: return@launch

            // The pause runs before the item is added, so even the first queued item appears half
            // a second late.
            delay(500)
            chatList.add(bean)
            showSuccessAnim(bean)
            chatListMutableLiveData.value = chatList
            if (bean.contentAudio.isNullOrEmpty()) {
                isSpeaking = false
                processQueue()
            } else {
                // Both callbacks release the flag and move on, so a failed speech does not stall
                // the queue.
                TtsPlayer.getInstance().speak(bean.contentAudio, object : TtsPlayer.SpeakListener {
                    override fun onCompletion(success: Boolean?, path: String?) {
                        isSpeaking = false
                        processQueue()
                    }

                    override fun onError(msg: String?) {
                        isSpeaking = false
                        processQueue()
                    }
                })
            }
        }

    }

    /**
     * Requests share data for the finished work and adds a "share" card with the "share" guide
     * text whether the request succeeds or fails. After a failure the card's worksShareEntity is
     * null. While another request is running, it shows a toast and returns.
     */
    private fun shareData(workId: String) {
        if (isSending) {
            ToastUtil.show("正在回答中，请稍后")
            return
        }
        isSending = true
        bookRepository.getWorksShare(workId)?.enqueue(object :
            ApiCallback<Data<WorksShareEntity?>>() {
            override fun onFailure(s: String?) {
                PopTip.show(s)
                val newBean = PilotageItemBean()
                newBean.type = PilotageType.share
                val vos = questionsGuideVosMap["share"]
                newBean.content = vos?.guide.orEmpty()
                newBean.contentAudio = vos?.audio
                newBean.worksShareEntity = null
                addToView(newBean)
                isSending = false
            }

            override fun onSuccess(data: Data<WorksShareEntity?>?) {
                    // Without share data the card is still added, as on failure, so the chat can
                    // go on to the reward.
                    val newBean = PilotageItemBean()
                    newBean.type = PilotageType.share
                    val vos = questionsGuideVosMap["share"]
                    newBean.content = vos?.guide.orEmpty()
                    newBean.contentAudio = vos?.audio
                    newBean.worksShareEntity = data?.data
                    addToView(newBean)
                isSending = false
            }
        })
    }

    /**
     * Only victory items trigger the effect: the flag turns true, holds for 2000 ms, then turns
     * false, and other types do nothing. It runs in a new main-thread scope rather than
     * queueScope.
     */
    private fun showSuccessAnim(message: PilotageItemBean?) {
        CoroutineScope(Dispatchers.Main).launch {
            if (message!!.type == PilotageType.leftTextVictory || message.type == PilotageType.leftTextVictoryWithOk) {
                showAnimMutableLiveData.value = true
                delay(2000)
                showAnimMutableLiveData.value = false
            }
        }
    }

    /**
     * Queues the "newTask" guide text. challengeQuestionNextStep calls it when the question type
     * changes between steps.
     */
    fun addNewTask() {
        val newBean = PilotageItemBean()
        newBean.type = PilotageType.leftText
        val vos = questionsGuideVosMap["newTask"]
        newBean.content = vos?.guide.orEmpty()
        newBean.contentAudio = vos?.audio
        addToView(newBean)
    }


    /**
     * Submits the chosen option of a challenge question. It refuses while a request is running or
     * items are still queued, so the user cannot answer before the prompt has finished showing. It
     * stops any speech first and computes correctness locally as correct == 1, sending that with
     * the option id.
     */
    fun answerTextSelect(item: PilotageItemBean, option: Int) {
        if (isSending || !messageQueue.isEmpty()) {
            ToastUtil.show("正在回答中，请稍后")
            return
        }
        stopAudio()
        isSending = true
        var select: PilotageOptions? = null
        // option must be a valid index into pilotageOptions, because an index past the end throws.
        if (item.pilotageOptions != null) {
            select = item.pilotageOptions!![option]
        }
        if (select != null) {
            bookRepository.commitSelectAnswer(
                item.questionId,
                select.correct != null && select.correct == 1,
                select.id
            ).enqueue(object : ApiCallback<Data<CommitAnswerEntity?>?>() {

                override fun onFailure(s: String) {
                    PopTip.show(s)
                    showLoadingMutableLiveData.value = false
                    isSending = false
                }

                override fun onSuccess(data: Data<CommitAnswerEntity?>?) {
                    // A wrong answer echoes the choice, adds the "fail" text and shows the same
                    // question again, because the index is not advanced and next is false, so no
                    // newTask message appears. Example: a wrong answer on question 2 of 5 leaves
                    // the index at 1 and queues question 2 again.
                    if (select.correct == null || select.correct != 1) {
                        val newBean = answerBean(select)
                        addToView(newBean)
                        val newBean2 = PilotageItemBean()
                        newBean2.type = PilotageType.leftText
                        val vos = questionsGuideVosMap["fail"]
                        newBean2.content = vos?.guide.orEmpty()
                        newBean2.contentAudio = vos?.audio
                        addToView(newBean2)
                        isSending = false
                        challengeQuestionNextStep(false)
                    } else {
                        val newBean = answerBean(select)
                        addToView(newBean)
                        val newBean2 = PilotageItemBean()
                        newBean2.type = PilotageType.leftText
                        val vos = questionsGuideVosMap["correct"]
                        newBean2.content = vos?.guide.orEmpty()
                        newBean2.contentAudio = vos?.audio
                        addToView(newBean2)
                        isSending = false
                        // Incrementing before the call makes challengeQuestionNextStep show the
                        // next question, or the victory item if this was the last one.
                        currentQuestionsIndex++
                        challengeQuestionNextStep()
                    }
                }
            })
        }
    }

    /**
     * Loads the challenge once: if questions are already present, for example after a state
     * restore, it returns without a request. On success it maps each guide by its type (every
     * guide needs a non-null type or the map step throws), replaces the question list, then queues
     * the welcome text and the current question.
     */
    fun challengeQuestion(levelId: String, type: Int) {
        if (questionsList.size > 0) return
        bookRepository.getPilotageQuestion(levelId, type)
            .enqueue(object : ApiCallback<Data<PilotageQuestionEntity?>?>() {

                override fun onFailure(error: String?) {
                    PopTip.show(error)
                    showLoadingMutableLiveData.value = false
                }

                override fun onSuccess(res: Data<PilotageQuestionEntity?>?) {
                    val data = res?.data
                    if (data != null) {
                        data.guideVos?.forEach { questionsGuideVosMap[it.type!!] = it }
                        data.questions?.let {
                            questionsList.clear()
                            questionsList.addAll(it)
                            showChallengeTipsOne()
                            // next is false here so that the first question is not preceded by a
                            // newTask message.
                            challengeQuestionNextStep(false)
                        }
                    }
                }
            })
    }

    /**
     * Queues the question at currentQuestionsIndex, or the victory item once the index reaches the
     * list size. Type 1 becomes a choice question whose text or image form follows the first
     * option's type, type 2 a video question and type 3 a video upload; other types, and type 1
     * with no options, get no type assigned here. Example: types [1,1,3] with the index moving
     * from 1 to 2, where lastQuestionType 1 differs from 3, so newTask is queued before the upload
     * question.
     */
    fun challengeQuestionNextStep(next: Boolean = true) {
        if (questionsList.size > this.currentQuestionsIndex) {
            val question: PilotageQuestions = questionsList[this.currentQuestionsIndex]
            // The index > 0 check means the first question never gets a newTask message in front
            // of it.
            if (next && currentQuestionsIndex > 0) {
                if (lastQuestionType != question.type) addNewTask()
            }
            lastQuestionType = question.type ?: 0
            val newBean = PilotageItemBean()
            if (question.type == 1) {
                if (question.options != null && question.options!!.isNotEmpty()) {
                    if (question.options!![0].type == 1) {
                        newBean.type = PilotageType.leftSelectTextQuestion
                    } else {
                        newBean.type = PilotageType.leftSelectImageQuestion
                    }
                }
            } else if (question.type == 2) {
                newBean.type = PilotageType.leftTextVideoQuestion
            } else if (question.type == 3) {
                newBean.type = PilotageType.leftTextVideoUpload
            }
            newBean.content = question.stem.orEmpty()
            newBean.questionId = question.id.toString()
            newBean.imageUrl = question.image.orEmpty()
            newBean.contentAudio = question.stemAudio
            newBean.pilotageOptions = question.options
            addToView(newBean)
        } else {
            // With a submitted work the plain victory item is used and the share card follows it;
            // without a work the WithOk variant is used and nothing is shared.
            val newBean = PilotageItemBean()
            if (!workId.isEmpty()) {
                newBean.type = PilotageType.leftTextVictory
            } else {
                newBean.type = PilotageType.leftTextVictoryWithOk
            }
            val vos = questionsGuideVosMap["victory"]
            newBean.content = vos?.guide.orEmpty()
            newBean.contentAudio = vos?.audio
            addToView(newBean)
            if (!workId.isEmpty()) shareData(workId)
        }
    }

    /**
     * Queues the "reward" guide text as a leftTextReward item and fetches nothing.
     */
    fun finishChallengeReward() {
        val newBean = PilotageItemBean()
        newBean.type = PilotageType.leftTextReward
        val vos = questionsGuideVosMap["reward"]
        newBean.content = vos?.guide.orEmpty()
        newBean.contentAudio = vos?.audio
        addToView(newBean)
    }

    /**
     * Ends the challenge for levelId on the server and publishes the result, using the same
     * isSending guard as the other requests.
     */
    fun goGetCared(levelId: String) {
        if (isSending) {
            ToastUtil.show("正在回答中，请稍后")
            return
        }
        isSending = true
        bookRepository.getChallengeOver(levelId)?.enqueue(object :
            ApiCallback<Data<ChallengeOverEntity?>>() {
            override fun onFailure(s: String?) {
                PopTip.show(s)
                showLoadingMutableLiveData.value = false
                isSending = false
            }

            override fun onSuccess(data: Data<ChallengeOverEntity?>?) {
                val data = data?.data
                if (data != null) {
                    pilotageChallengeOverMutableLiveData.value = data
                }
                isSending = false
            }
        })
    }

    /**
     * Cancels queued display work and stops any speech when the ViewModel is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        queueScope.cancel()
        TtsPlayer.getInstance().stop()
    }

    /**
     * Loads the onboarding guide once, skipping the request when guideMap is already filled. A
     * pilotStatus of 2 returns without showing anything; otherwise the questions are mapped by
     * type and showGuide(1) starts the flow.
     */
    fun pilotGuide() {
        if (guideMap.size > 0) return
        bookRepository.pilotGuide.enqueue(object : ApiCallback<Data<PilotGuideEntity?>>() {
            override fun onFailure(error: String?) {
                PopTip.show(error)
                showLoadingMutableLiveData.value = false
            }

            override fun onSuccess(data: Data<PilotGuideEntity?>?) {
                if (data?.data != null) {
                    if (data.data!!.pilotStatus == 2) return
                    data.data!!.questionList?.forEach { guideMap[it.type] = it }
                    showGuide(1)
                }
            }
        })
    }

    /**
     * Refreshes account info, and a failure posts null so that observers can tell the refresh
     * failed.
     */
    fun queryUserInfo() {
        bookRepository.getAccountInfo().enqueue(object : ApiCallback<Data<AccountInfoBean?>?>() {
            override fun onFailure(s: String) {
                refreshUserLiveData.value = null
            }

            override fun onSuccess(data: Data<AccountInfoBean?>?) {
                if (data?.data != null) {
                    refreshUserLiveData.value = data.data
                }
            }
        })
    }

    /**
     * Records a video answer whose url is already known: it sets workId, shows the video bubble
     * and the "video" praise text, then advances. Unlike upLoadVideo, it sends nothing and has no
     * isSending guard.
     */
    fun resultVideo(videoUrl: String?, cameraVideoUri: String, workId: String) {
        this.workId = workId
        val newBean = PilotageItemBean()
        newBean.type = PilotageType.rightVideo
        newBean.videoUrl = videoUrl ?: ""
        newBean.bitmap = cameraVideoUri
        addToView(newBean)
        showChallengeAwesome()
        currentQuestionsIndex++
        challengeQuestionNextStep()
    }

    /**
     * Sends the chosen grade's gradeId and, on success, echoes the grade name as the user's bubble
     * and continues with showGuide(3). It uses the same guards as answerTextSelect, and option
     * must index optionList.
     */
    fun selectGrade(item: PilotageItemBean, option: Int) {
        AppLogger.log("selectGrade", "selectGrade isSending:$isSending")
        if (isSending || !messageQueue.isEmpty()) {
            ToastUtil.show("正在回答中，请稍后")
            return
        }
        stopAudio()
        isSending = true
        var select: Option? = null
        if (item.optionList != null) select = item.optionList!![option]
        if (select != null) {
            bookRepository.requestGradeUuid(select.gradeId)
                .enqueue(object : ApiCallback<Data<Any?>?>() {
                    override fun onFailure(error: String?) {
                        PopTip.show(error)
                        showLoadingMutableLiveData.value = false
                        isSending = false
                    }

                    override fun onSuccess(data: Data<Any?>?) {
                        val newBean = PilotageItemBean()
                        newBean.type = PilotageType.rightText
                        newBean.content = select.name
                        newBean.contentAudio = select.audio ?: ""
                        addToView(newBean)
                        showGuide(3)
                        isSending = false
                    }
                })
        }
    }

    /**
     * Queues the "video" guide text, which follows each video answer.
     */
    fun showChallengeAwesome() {
        val newBean = PilotageItemBean()
        newBean.type = PilotageType.leftText
        val vos = questionsGuideVosMap["video"]
        newBean.content = vos?.guide.orEmpty()
        newBean.contentAudio = vos?.audio
        addToView(newBean)
    }

    /**
     * Shows the welcome text only when starting from the first question.
     */
    fun showChallengeTipsOne() {
        if (currentQuestionsIndex == 0) {
            val newBean = PilotageItemBean()
            newBean.type = PilotageType.leftText
            val vos = questionsGuideVosMap["welcome"]
            newBean.content = vos?.guide.orEmpty()
            newBean.contentAudio = vos?.audio
            addToView(newBean)
        }
    }

    /**
     * Runs the onboarding steps. Step 1 shows the intro: the "text" entry is followed at once by
     * step 2, while "text_b" shows a reselect-grade item and stops. Step 2 resets reselect to 1
     * and shows the grade choices from "grade" or else "grade_b". Step 3 shows the start-plan item
     * from "open" or the enter-plan item from "open_b". In each step the plain key wins when both
     * are present, and a step with neither key adds nothing.
     */
    fun showGuide(index: Int) {
        when (index) {
            3 -> {
                if (guideMap.containsKey("open")) {
                    val question: Question = guideMap["open"]!!
                    val newBean = PilotageItemBean()
                    newBean.type = PilotageType.leftStartPlan
                    newBean.content = question.stem
                    newBean.contentAudio = question.stemAudio
                    addToView(newBean)
                } else if (guideMap.containsKey("open_b")) {
                    val question: Question = guideMap["open_b"]!!
                    val newBean = PilotageItemBean()
                    newBean.type = PilotageType.leftEnterPlan
                    newBean.content = question.stem
                    newBean.contentAudio = question.stemAudio
                    addToView(newBean)
                }
            }

            2 -> {
                reselect = 1
                if (guideMap.containsKey("grade")) {
                    val question: Question = guideMap["grade"]!!
                    val newBean = PilotageItemBean()
                    newBean.type = PilotageType.leftSelectGradeQuestion
                    newBean.content = question.stem
                    newBean.contentAudio = question.stemAudio
                    newBean.optionList = question.optionList
                    addToView(newBean)
                } else if (guideMap.containsKey("grade_b")) {
                    val question: Question = guideMap["grade_b"]!!
                    val newBean = PilotageItemBean()
                    newBean.type = PilotageType.leftSelectGradeQuestion
                    newBean.content = question.stem
                    newBean.contentAudio = question.stemAudio
                    newBean.optionList = question.optionList
                    addToView(newBean)
                }
            }

            1 -> {
                if (guideMap.containsKey("text")) {
                    val question: Question = guideMap["text"]!!
                    val newBean = PilotageItemBean()
                    newBean.content = question.stem
                    newBean.contentAudio = question.stemAudio
                    newBean.type = PilotageType.leftText
                    addToView(newBean)
                    showGuide(2)
                } else if (guideMap.containsKey("text_b")) {
                    val question: Question = guideMap["text_b"]!!
                    val newBean = PilotageItemBean()
                    newBean.content = question.stem
                    newBean.contentAudio = question.stemAudio
                    newBean.type = PilotageType.leftReSelectGrade
                    addToView(newBean)
                }
            }
        }
    }

    /**
     * Sets reselect to 0 before step 3, so a later startPlan sends 0 instead of the 1 set by
     * showGuide(2).
     */
    fun showGuideOk() {
        reselect = 0
        showGuide(3)
    }


    /**
     * Sends reselect to the server and signals startPlanMutableLiveData on success.
     */
    fun startPlan() {
        if (isSending) {
            ToastUtil.show("正在回答中，请稍后")
            return
        }
        isSending = true
        bookRepository.reselectLevel(reselect).enqueue(object : ApiCallback<Data<Any?>?>() {

            override fun onFailure(error: String?) {
                PopTip.show(error)
                isSending = false
                showLoadingMutableLiveData.value = false
            }

            override fun onSuccess(data: Data<Any?>?) {
                startPlanMutableLiveData.value = true
                isSending = false
            }
        })
    }

    /**
     * Stops speech and clears isSpeaking, so an interrupted item no longer blocks processQueue
     * from starting the next one.
     */
    fun stopAudio() {
        TtsPlayer.getInstance().stop()
        isSpeaking = false
    }

    /**
     * Uploads the recorded file, then submits the returned url as the answer to questionId. The
     * video bubble, the praise text and the step to the next question are queued only after the
     * server accepts the answer. A failed upload shows a toast and clears isSending.
     */
    fun upLoadVideo(questionId: String, cameraVideoUri: Uri, context: Context) {

        if (isSending) {
            ToastUtil.show("正在回答中，请稍后")
            return
        }
        // The empty-Uri check runs before isSending is set, so rejecting it does not leave the
        // guard on.
        if (cameraVideoUri.toString().isEmpty()) {
            ToastUtil.show("获取视频错误，请重新录制")
            return
        }
        isSending = true
        val file: File = FileUtils.fileFromUri(context, cameraVideoUri.toString())
        FileUploader.getInstance().uploadFile(file.absoluteFile.toString(),
            object : FileUploader.UploadCallback {
                override fun onResult(url: String?) {
                    val newBean = PilotageItemBean()
                    newBean.type = PilotageType.rightVideo
                    newBean.videoUrl = url ?: ""
                    newBean.bitmap = cameraVideoUri.toString()
                    bookRepository.commitWorksAnswer(url, 10, questionId)
                        .enqueue(object : ApiCallback<Data<CommitAnswerEntity?>>() {
                            override fun onFailure(s: String) {
                                PopTip.show(s)
                                showLoadingMutableLiveData.value = false
                                isSending = false
                            }

                            override fun onSuccess(data: Data<CommitAnswerEntity?>) {
                                // An empty workId here leads later to the WithOk victory item and
                                // no share request.
                                workId = data.data?.workId ?: ""
                                addToView(newBean)
                                showChallengeAwesome()
                                isSending = false
                                currentQuestionsIndex++
                                challengeQuestionNextStep()
                            }
                        })
                }

                override fun onError(error: String?) {
                    ToastUtil.show("上传失败，请稍后重试")
                    isSending = false
                }
            })
    }
}
