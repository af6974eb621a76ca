/*
 * Shows a pinyin card for a character or word and plays its pronunciation. launch picks the
 * portrait or landscape class and passes the fields as extras. onCreate then locks the
 * orientation, reads the extras, finds the views and plays the sound at once. The audio comes from
 * the book's own file when present; otherwise it comes from a cached file in the audio folder,
 * which is downloaded from a signed URL when missing. The static isShowPinYinDialog is raised by
 * launch and cleared in onDestroy.
 */
package com.bramebex.readers.ui.books

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixrevel.http_lib.HttpClient
import com.bramebex.readers.R
import com.bramebex.readers.base.App
import com.bramebex.readers.base.BaseActivity
import com.bramebex.readers.base.DataManager
import java.io.File
import unnamed.AppContextHolder
import unnamed.AudioPlayer
import unnamed.AppLogger
import unnamed.HttpDownloader
import unnamed.ToastUtil
import unnamed.UrlSigner

open class PinyinDialogActivity : BaseActivity(), View.OnClickListener {
    private var mPhoneticTextView: TextView? = null
    private var mDialogTextView: TextView? = null
    private var mAudioImg: ImageView? = null
    private var mImageFinish: ImageView? = null
    private var phonetic: String? = null
    private var mBookId: Int? = null
    private var tone: String? = null
    private var dialogTex: String? = null
    private var extraGuide:Boolean = false

    override fun setLandscape(): Boolean {
        return false
    }


    /**
     * A LANDSCAPE extra of 1 requests landscape; 0, the default, or any other value requests
     * portrait.
     */
    var isLandscape:Int? = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isLandscape = intent.getIntExtra("LANDSCAPE",0)

        if(isLandscape == 1){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        setContentView(R.layout.dialog_pinyin)

        setBottomNavigation()
        // getIntentValue must run before setValue, which plays audio from mBookId, dialogTex and
        // tone. initView must follow setContentView so the views exist.
        getIntentValue()
        initView()
        setValue()
    }


    private fun getIntentValue() {
        val intent = intent
        phonetic = intent.getStringExtra(PHONETIC)
        // Defaults to 0, so the later mBookId!! does not fail.
        mBookId = intent.getIntExtra(BOOK_ID, 0)
        tone = intent.getStringExtra(Tone)
        dialogTex = intent.getStringExtra(TEXT)
        extraGuide = intent.getBooleanExtra(Guide, false)
        // Result code 90 is set here and again in onDestroy when the guide extra is true; launch
        // never adds that extra.
        if(extraGuide){
            setResult(90)
        }

    }

    private fun audioPlay() {
        //优先使用书本目录下的拼音音频，否则使用音频目录下的文件（不存在时下载）
        val mp3FileTts:File = DataManager.getPinyinAudioFileTts(mBookId!!, dialogTex, tone)
        // When the book's file exists, playOrDownloadAudio plays it straight away, so the URL only
        // matters in the other branch.
        if(mp3FileTts.exists()){
            playOrDownloadAudio(Base_Url + dialogTex + "(" + tone + ")" + Last_Url, mp3FileTts)
        }else{
            val url = Base_Url + dialogTex + "(" + tone + ")" + Last_Url
            // The cache file is named after the URL's last segment, e.g. a URL ending in
            // "/ma(1).mp3" is stored as "ma(1).mp3".
            playOrDownloadAudio(url, File(App.audioPath, getNameFromUrl(url)))
        }
    }

    private fun playOrDownloadAudio(url: String?, audioPth: File) {
        // An empty URL does nothing, even if the file exists.
        if (!TextUtils.isEmpty(url)) {
            if (audioPth.exists()) {
                AppLogger.log(TAG, "audioPth:exists"+audioPth)
                play(audioPth)
            } else {
                AppLogger.log(TAG, "audioPth:down"+audioPth)
                val signedUrl = UrlSigner.sign(url)
                HttpDownloader.getInstance().download(signedUrl, audioPth.toString(), object : HttpClient.OnDownloadListener {
                    override fun onSuccess() {
                        // Plays only after the download finishes; onFailed shows a toast and
                        // leaves nothing to play.
                        play(audioPth)
                    }

                    override fun onFailed(e: Exception?) {
                        ToastUtil.show("播放出现问题请稍后重试")
                    }

                    override fun onProgress(progress: Int) {
                        AppLogger.log(TAG, "onProgress:"+progress)
                    }

                })
            }
        }
    }

    private fun play(audioPth: File) {
        // Posted to the UI thread because it is reached both from clicks and from the download
        // listener.
        runOnUiThread {
            AppLogger.log(TAG, "audioPth:"+audioPth)
            if (audioPth.exists()) {
                AudioPlayer.getInstance().play(audioPth.toString(), object : AudioPlayer.PlayListener {
                    override fun onError(msg: String?) {//错误回调
                        ToastUtil.show("播放出现问题请稍后重试")
                        AppLogger.log(TAG, "播放出现问题请稍后重试：" + msg)
                        // Deleting a file that failed to play means the next tap looks for it
                        // again, and downloads it when it was the cached copy.
                        if(audioPth.exists()){
                            audioPth.delete()
                        }

                    }

                    override fun onCompletion(success: Boolean?, path: String?) {//播放完毕回调
                    }
                })
            }
        }
    }

    private fun initView() {
        mPhoneticTextView = findViewById<TextView>(R.id.tv_shengmu_yu)
        mDialogTextView = findViewById<TextView>(R.id.tv_text)
        mAudioImg = findViewById<ImageView>(R.id.img_audio)
        mImageFinish = findViewById<ImageView>(R.id.img_finish)
        mAudioImg?.setOnClickListener(this)
        mImageFinish?.setOnClickListener(this)
    }

    private fun setValue() {
        // 获取拼音详情读音
        audioPlay()
        mPhoneticTextView?.text = phonetic
        mDialogTextView?.setText(dialogTex)
    }

    private fun getNameFromUrl(url: String?): String? {
        // Null gives null; without a slash lastIndexOf is -1, so the whole string is returned.
        url ?: return null
        return try {
            url.substring(url.lastIndexOf("/") + 1)
        } catch (e: Exception) {
            AppLogger.log("ReadActivity", "getNameFromUrl:" + e.message)
            ""
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Each tap replays the sound, using the cached file once it exists.
            R.id.img_audio -> audioPlay()
            R.id.img_finish -> finish()
        }
    }

    override fun onDestroy() {
        if(extraGuide){
            setResult(90)
        }
        super.onDestroy()
        // Cleared after super, so the flag drops only when this screen is destroyed.
        isShowPinYinDialog = false
    }

    companion object {
        var isShowPinYinDialog:Boolean = false
        /**
         * A getter, so the resource string is read on each access rather than stored.
         */
        private val Base_Url: String get() = AppContextHolder.getContext().getString(R.string.pinyin_base_url)
        private const val Last_Url = ".mp3"

        const val LANDSCAPE = "LANDSCAPE" //是否横屏

        const val PHONETIC = "phonetic"
        const val BOOK_ID = "bookId"
        const val Tone = "tone"
        const val TEXT = "text"
        const val Guide = "guide"

        fun launch(context: Context, phonetic: String?, bookId: Int?, tone: String?, dialog_tex: String?,  isLandscape:Int?) {
            val intent:Intent
            // Null or any value other than 1 opens the portrait subclass; only 1 opens this class.
            if(isLandscape == null || isLandscape != 1){ //竖屏
                intent = Intent(context, PinyinDialogPortraitActivity::class.java)
            }else {
                intent = Intent(context, PinyinDialogActivity::class.java)
            }
            intent.putExtra(PHONETIC, phonetic)
            intent.putExtra(BOOK_ID, bookId)
            intent.putExtra(Tone, tone)
            intent.putExtra(TEXT, dialog_tex)
            intent.putExtra(LANDSCAPE, isLandscape)
            // Set before the start call, so it is already true while the new activity is starting.
            isShowPinYinDialog = true
            context.startActivity(intent)
        }
    }
}
