/*
 * Shows a front-camera preview and records video into MediaStore, reporting each finished clip to
 * a host through the GetLifecycle callback. Construction inflates the layout, wires the buttons
 * and, if the view is visible, starts the camera; binding happens later, when the camera provider
 * is ready, and only if getLifecycle returns an owner by then. captureVideo works as a toggle
 * keyed on recording: it starts a session when recording is null and stops it otherwise. Recorder
 * events then drive the button states, the elapsed-time label and the callback.
 */
package com.bramebex.readers.ui.books.widget

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Range
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.OptIn
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.MirrorMode
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.lifecycle.LifecycleOwner
import com.google.common.util.concurrent.ListenableFuture
import com.bramebex.readers.R
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import unnamed.AppLogger
import androidx.camera.camera2.interop.Camera2Interop.Extender as ExperimentalBuilderHelper
import androidx.camera.camera2.interop.ExperimentalCamera2Interop as ExperimentalCameraApi

class VideoQuestionRightView : LinearLayout {
    private val TAG = "VideoQuestionView"
    val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"

    /**
     * Stays null until the camera provider listener in startCamera builds it, and captureVideo
     * returns at once while it is null.
     */
    var videoCapture: VideoCapture<Recorder>? = null
    /**
     * Set when the recorder reports Start; it feeds both the on-screen timer and the duration
     * reported on success.
     */
    private var recordingStartTime: Long = 0
    /**
     * Runs on the main looper; every stop path clears all its callbacks with
     * removeCallbacksAndMessages(null) so the timer runnable stops re-posting.
     */
    var timeHandler = Handler(context.mainLooper)


    /**
     * All host interaction goes through this; while it is null, start clicks never record and the
     * results are not delivered anywhere.
     */
    var getLifecycle: GetLifecycle? = null
    var previewView: PreviewView? = null
    var recordDuration: TextView? = null
    var recordStart: ImageView? = null
    var recordStop: ImageView? = null
    var recordRerecord: ImageView? = null
    var recordPreview: ImageView? = null
    var recordComplete: ImageView? = null
    var recordSample: ImageView? = null
    /**
     * Non-null means a session is active, which is the state captureVideo uses to choose between
     * start and stop.
     */
    var recording: Recording? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun captureVideo() {
        if (videoCapture == null) {
            return
        }
        // Disabling both buttons keeps repeated taps from starting a second session while one is
        // starting or stopping; the error branch or finishRecord enables them again.
        recordStart?.isEnabled = false
        recordRerecord?.isEnabled = false
        if (recording != null) {
            // 停止当前录像
            recording?.stop()
            // The stop path clears the timer and hides the label at once, while the clip's result
            // arrives later in the Finalize event.
            timeHandler.removeCallbacksAndMessages(null)
            recordDuration?.visibility = GONE
            // Clearing the reference here lets the next call start a new session, for example from
            // the rerecord button.
            recording = null
            return
        }

        // create and start a new recording session
        val name = SimpleDateFormat(FILENAME_FORMAT, Locale.US)
            .format(System.currentTimeMillis())
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            // RELATIVE_PATH is only set above API 28; older versions omit it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/CameraX-Video")
            }
        }
        val mediaStoreOutputOptions = MediaStoreOutputOptions
            .Builder(context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
            .setContentValues(contentValues)
            .build()
        recording = videoCapture!!.output
            .prepareRecording(context, mediaStoreOutputOptions)
            .apply {
                // Audio is added only when RECORD_AUDIO is already granted; otherwise the clip is
                // recorded without sound.
                if (PermissionChecker.checkSelfPermission(
                        context,
                        Manifest.permission.RECORD_AUDIO
                    ) ==
                    PermissionChecker.PERMISSION_GRANTED
                ) {
                    withAudioEnabled()
                }
            }
            .start(ContextCompat.getMainExecutor(context)) { recordEvent ->
                if (recordEvent is VideoRecordEvent.Start) {
                    // The Start event swaps the start and rerecord buttons for the stop button and
                    // begins the once-per-second timer.
                    recordStop?.visibility = VISIBLE
                    recordStart?.visibility = GONE
                    recordRerecord?.visibility = GONE
                    startTimer()
                } else if (recordEvent is VideoRecordEvent.Finalize) {
                    // Finalize arrives both after a requested stop and on failure, so the timer is
                    // cleared on both paths.
                    timeHandler.removeCallbacksAndMessages(null)
                    recordDuration?.visibility = GONE
                    if (!recordEvent.hasError()) {
                        val msg = "Video capture succeeded: " +
                                recordEvent.outputResults.outputUri
                        AppLogger.i(TAG, msg)
                        // Duration is measured at finalize against the Start time: a Start at
                        // 10000 ms and a Finalize at 25500 ms give 15500.
                        getLifecycle?.videoData(
                            recordEvent.outputResults.outputUri.toString() + "",
                            System.currentTimeMillis() - recordingStartTime
                        )
                        finishRecord()
                    } else {
                        // On error the session is closed and dropped, and the start button comes
                        // back so the user can try again.
                        recording?.close()
                        recording = null
                        AppLogger.d(
                            TAG, "Video capture ends with error: " +
                                    recordEvent.error
                        )
                        // An empty URI with a duration of 0 is how the host learns the capture
                        // failed.
                        getLifecycle?.videoData("", 0)
                        recordStart?.visibility = VISIBLE
                        recordStart?.isEnabled = true
                        recordStop?.visibility = GONE
                    }
                }
            }
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.widget_video_question_nexel_right, this)
        previewView = findViewById(R.id.previewView)
        recordDuration = findViewById(R.id.record_duration)
        recordStart = findViewById(R.id.record_start)
        recordStop = findViewById(R.id.record_stop)
        recordRerecord = findViewById(R.id.record_rerecord)
        recordPreview = findViewById(R.id.record_preview)
        recordComplete = findViewById(R.id.record_complete)
        recordSample = findViewById(R.id.record_sample)
        // Only the start and sample buttons are visible at first; the others appear as the
        // recording moves between states.
        recordRerecord?.visibility = GONE
        recordPreview?.visibility = GONE
        recordComplete?.visibility = GONE
        recordStop?.visibility = GONE
        recordDuration?.visibility = GONE
        recordStart?.setOnClickListener {
            // The host can veto a recording by returning false, for example to ask for permissions
            // first.
            if (getLifecycle?.startRecorder() == true) {
                captureVideo()
            }
        }
        recordStop?.setOnClickListener { captureVideo() }
        // Rerecord hides the preview and complete buttons and then starts a fresh session, since
        // recording is already null after the last stop.
        recordRerecord?.setOnClickListener {
            recordPreview?.visibility = GONE
            recordComplete?.visibility = GONE
            captureVideo()
        }
        recordPreview?.setOnClickListener { getLifecycle?.preVideoRecorder() }
        recordComplete?.setOnClickListener { getLifecycle?.upLoadVideo() }
        // The tag tracks the sample toggle: 1 means closed and 2 means open, and each click flips
        // it, swaps the icon and tells the host.
        recordSample?.tag = 1
        recordSample?.setOnClickListener {
            if (recordSample?.tag == 1) {
                recordSample?.tag = 2
                recordSample?.setImageResource(R.drawable.ic_ques_sample_open)
                getLifecycle?.sampleClick(true)
            } else {
                recordSample?.tag = 1
                recordSample?.setImageResource(R.drawable.ic_ques_sample_close)
                getLifecycle?.sampleClick(false)
            }
        }
        // The camera is started only if the view is visible during construction; no other method
        // here calls startCamera.
        if (visibility == VISIBLE) startCamera()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the timer on detach so the repeating runnable does not keep updating a detached
        // label.
        timeHandler.removeCallbacksAndMessages(null)
    }

    private fun startCamera() {
        AppLogger.d(TAG, "startCamera")
        val cameraProviderFuture: ListenableFuture<ProcessCameraProvider> =
            ProcessCameraProvider.getInstance(context)
        // The provider is obtained asynchronously, and everything below runs on the main executor
        // once the future completes.
        cameraProviderFuture.addListener({
            val cameraProvider = cameraProviderFuture.get()
            // The same 5 to 30 fps range is requested for both the preview and the video capture.
            val videoFrameRateMin = 5
            val videoFrameRateMax = 30

            // 1、预览参数
            val preview = Preview.Builder().setTargetFrameRate(
                Range<Int>(videoFrameRateMin, videoFrameRateMax)
            ).build()
            preview.setSurfaceProvider(previewView?.surfaceProvider)

            // 录制参数
            val recorder = Recorder.Builder()
                .setQualitySelector(QualitySelector.from(Quality.HD))
                .build()
            // MIRROR_MODE_ON_FRONT_ONLY mirrors the recorded file only when the front camera is in
            // use, which is the camera selected below.
            videoCapture = VideoCapture.Builder(recorder)
                .setTargetFrameRate(Range<Int>(videoFrameRateMin, videoFrameRateMax))
                .setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
                .build()

            // 2、选择相机
            val cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA


            // unbindAll comes first so that binding again does not collide with use cases bound
            // earlier; binding is skipped when the host returns no owner.
            try {
                // 3、先解绑相机再绑定
                cameraProvider.unbindAll()
                val lifecycleOwner = getLifecycle?.getLifecycleOwner()
                if (lifecycleOwner != null) {
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        videoCapture
                    )
                }
                AppLogger.d(TAG, "bindToLifecycl")
            } catch (exc: Exception) {
                AppLogger.e(TAG, "Use case binding failed", exc)
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * The runnable re-posts itself every 1000 ms until the handler is cleared. The UTC "mm:ss"
     * format shows 75000 ms as "01:15" and wraps at an hour, so 3600000 ms shows as "00:00".
     */
    private fun startTimer() {
        recordingStartTime = System.currentTimeMillis()
        recordDuration?.visibility = VISIBLE
        timeHandler.post(object : Runnable {
            override fun run() {
                val duration = System.currentTimeMillis() - recordingStartTime
                val sdf = SimpleDateFormat("mm:ss", Locale.getDefault())
                // the value is an elapsed duration, not a local time
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                val formattedDuration = sdf.format(duration)
                recordDuration?.text = formattedDuration
                timeHandler.postDelayed(this, 1000)
            }
        })
    }

    /**
     * Wraps the builder in the Camera2 interop Extender without setting any options, then returns
     * the built use case without binding it.
     */
    @OptIn(ExperimentalCameraApi::class)
    fun buildImageAnalysis(): ImageAnalysis {
        val builder = ImageAnalysis.Builder()
        ExperimentalBuilderHelper(builder)
        val imageAnalysis = builder.build()

        return imageAnalysis
    }

    /**
     * Success state: start and stop are hidden, and rerecord, preview and complete are shown, with
     * rerecord re-enabled after captureVideo disabled it.
     */
    fun finishRecord() {
        recordStart?.visibility = GONE // 结束录制的时候显示上传的View
        recordDuration?.visibility = GONE
        recordRerecord?.visibility = VISIBLE
        recordRerecord?.isEnabled = true
        recordPreview?.visibility = VISIBLE
        recordComplete?.visibility = VISIBLE
        recordStop?.visibility = GONE
    }

    /**
     * Host callbacks: the owner for camera binding, a gate before recording, the result URI and
     * duration, and the preview, upload and sample-toggle actions.
     */
    interface GetLifecycle {
        fun getLifecycleOwner(): LifecycleOwner
        fun startRecorder():Boolean
        fun videoData(videoUri: String, workTime: Long)
        fun preVideoRecorder()
        fun upLoadVideo()
        fun sampleClick(show: Boolean)
    }
}
