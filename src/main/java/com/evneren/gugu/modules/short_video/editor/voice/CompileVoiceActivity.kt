/*
 * Lets the user enter or review text, choose a voice and speed, and request a synthesized voice
 * clip through CompileVoiceViewModel, previewing it with MusicPlayer before handing it back to the
 * caller. Play, voice selection and confirm each build a CompileInfo request and pass it to
 * viewModel.actions.showCompileResult. The result comes back through observeCompileInfo, which is
 * subscribed in onStart, and its needFinishPage flag decides between previewing the clip and
 * finishing with RESULT_OK. The last result received is kept in compileInfo, and its duration and
 * filePath feed later requests and decide whether playback restarts from zero. Editing, changing
 * voice or changing speed pauses the player and resets the progress view.
 */
package com.evneren.gugu.modules.short_video.editor.voice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.utils.UiUtils
import com.evneren.gugu.common.widget.stateful.StatefulView
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.editor.CompileInfo
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.music.view.MusicPlayer
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.evneren.lib.device.AppContext
import com.evneren.lib.device.DimenUtils
import com.evneren.lib.exception.ExceptionMessages
import com.evneren.lib.base.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.JvmStatic

class CompileVoiceActivity : BaseActivity() {

    private var entryFrom: String? = null
    /**
     * Last result received from the view model. It stays null until the first result arrives, so
     * requests made before then send duration 0.
     */
    private var compileInfo: CompileInfo? = null
    private var caption: String? = null
    /**
     * Read from the intent and copied untouched into the final result in onStart.
     */
    private var inPoint: Long = 0
    /**
     * Replace mode caps the input at the caption's length, shows the caption as the hint, hides
     * the caption toggle and locks the speed slider.
     */
    private var isReplace: Boolean = false
    /**
     * Raw speed value from the intent or the slider. It is sent unchanged in every request and in
     * the final result.
     */
    private var speed: Int = 0
    /**
     * Null until a voice is picked, so play and confirm send "" until then. voiceId and categoryId
     * are attached only to the final result.
     */
    private var voiceName: String? = null
    private var voiceId: String = ""
    private var categoryId: String = ""

    private val viewModel: CompileVoiceViewModel by viewModels {
        CompileVoiceViewModel.CompileVoiceViewModelViewModelFactory()
    }

    /**
     * Created on first use. The first callback mirrors the media player's playing state onto the
     * play icon. The second empties the progress bar and restarts the control view's progress with
     * the last known duration, passing false.
     */
    private val player: MusicPlayer by lazy {
        MusicPlayer({
            findViewById<ImageView>(R.id.iv_play).isSelected = player.mediaPlayer.isPlaying
        }, {
            findViewById<ProgressBar>(R.id.pb_play_progress).progress = 0
            findViewById<VoiceControlView>(R.id.vcv_control).startPlayProgress(compileInfo?.duration ?: 0, false)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_editor_voice_activity_compile_voice)
        StatusBarUtils.setDarkStatusIcon(this, false)

        entryFrom = intent?.extras?.getString(EXTRA_FROM)
        caption = intent?.extras?.getString(EXTRA_CAPTION)
        // getLong already returns 0 for a missing key, so the elvis only covers a missing intent
        // or extras bundle.
        inPoint = intent?.extras?.getLong(EXTRA_IN_POINT) ?: 0
        isReplace = intent?.getBooleanExtra(EXTRA_IS_REPLACE, false) ?: false
        speed = intent?.getIntExtra(EXTRA_SPEED, 0) ?: 0

        // In caption mode the original caption is shown read-only, and every compile request uses
        // that caption instead of the typed text.
        if (entryFrom == FROM_CAPTION) {
            findViewById<TextView>(R.id.tv_content).apply {
                visibility = View.VISIBLE
                text = caption
            }
        }

        findViewById<EditText>(R.id.et_content).setOnEditorActionListener setOnEditorActionListener@{ _, actionId, _ ->
            return@setOnEditorActionListener when (actionId) {
                // Returning true consumes the Done or Enter action after hiding the keyboard. Any
                // other action falls through to the default handling.
                EditorInfo.IME_ACTION_DONE, EditorInfo.IME_NULL -> {
                    UiUtils.setSoftInputVisible(findViewById<EditText>(R.id.et_content), false)
                    true
                }
                else -> false
            }
        }

        // Focusing the input pauses playback and resets progress with false. Voice and speed
        // changes pass true instead.
        findViewById<EditText>(R.id.et_content).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                player.pause()
                findViewById<VoiceControlView>(R.id.vcv_control).resetProgress(false)
            }
        }

        findViewById<EditText>(R.id.et_content).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val count = s?.length ?: 0
                val max = caption?.length ?: 0
                // When replacing, the new text may not be longer than the original caption
                if (isReplace && count > max) {
                    findViewById<EditText>(R.id.et_content).apply {
                        setText(s?.subSequence(0, max) ?: "")
                        setSelection(length())
                    }
                    ToastUtils.show("\u539f\u6587\u6848\u4e3a${max}\u4e2a\u5b57\uff0c\u65b0\u6587\u6848\u4e0d\u53ef\u8d85\u8fc7\u539f\u6587\u6848\u54e6")
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The truncating setText in afterTextChanged triggers this callback again, so the
                // counter ends at the trimmed length.
                findViewById<TextView>(R.id.tv_num).text = (s?.length ?: 0).toString()
            }
        })
        findViewById<EditText>(R.id.et_content).setOnClickListener {
            player.pause()
            findViewById<VoiceControlView>(R.id.vcv_control).resetProgress(false)
        }

        findViewById<TitleBar>(R.id.tb_title).apply {
            setTitle(AppContext.getApplication().getString(R.string.short_video_editor_voice_title))
            setTitleColor(DimenUtils.getColor(R.color.white))
        }
        var closeIA = TitleBarText.Builder(ACTION_CLOSE, this).apply {
            title = getString(R.string.common_close)
            textColor = DimenUtils.getColor(R.color.white)
            clickListener = View.OnClickListener {
                // The second argument, from sourceCode, tells caption entry apart from free-text
                // entry in the tracked event.
                BiManagerUtils.trackPageEventV2(
                        "1,click,video_processor_text_to_speech,addspeech_cancel_click,115", sourceCode())
                finish()
            }
        }.build()
        findViewById<TitleBar>(R.id.tb_title).addLeftAction(closeIA)

        var rightIA = TitleBarText.Builder(ACTION_IMG, this).apply {
            title = getString(R.string.confirm)
            textColor = DimenUtils.getColor(R.color.white)
            clickListener = View.OnClickListener {
                findViewById<EditText>(R.id.et_content).run {
                    UiUtils.setSoftInputVisible(this, false)
                    val text = text
                    val placeholder = hint
                    // An empty field is still accepted when a hint exists, because in replace mode
                    // the hint holds the caption that will be used.
                    if (text.isNullOrEmpty() && placeholder.isNullOrEmpty()) {
                        ToastUtils.showResId(R.string.short_video_editor_voice_no_text)
                        return@OnClickListener
                    }
                    // Caption mode always compiles the caption. Otherwise typed text wins, and the
                    // hint is the fallback. Example: replace mode with an empty field and hint
                    // "abc" compiles "abc".
                    val tempContent = when {
                        entryFrom == FROM_CAPTION -> caption ?: ""
                        text.toString().isEmpty() -> placeholder.toString()
                        else -> text.toString()
                    }
                    // needFinishPage true marks this as the final request, so the onStart
                    // subscriber returns the result and finishes instead of previewing.
                    viewModel.actions.showCompileResult(
                        CompileInfo(
                            duration = compileInfo?.duration ?: 0,
                            needFinishPage = true,
                            voice = voiceName ?: "",
                            speed = speed,
                            text = tempContent
                        )
                    )
                }
            }
        }.build()
        findViewById<TitleBar>(R.id.tb_title).addRightAction(rightIA)

        // Both values are passed to showCategories so the category view can preselect the caller's
        // voice. Each defaults to "" when absent.
        val voiceCategory = intent?.getStringExtra(EXTRA_VOICE_CATEGORY) ?: ""
        val defaultVoiceId = intent?.getStringExtra(EXTRA_VOICE_ID) ?: ""

        findViewById<VoiceCategoryView>(R.id.vcv_category).run {
            val fragmentManager = supportFragmentManager
            biPrefix = sourceCode()
            // Bound to the view's lifecycle, so these subscriptions end when the category view
            // detaches.
            viewModel.queries.observeCategories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe { categories ->
                        showCategories(categories, fragmentManager, sourceCode(), voiceCategory, defaultVoiceId)
                    }

            viewModel.queries.observeLoadState()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleAndroid.bindView(this))
                    .subscribe { state -> showCategoryState(state, viewModel) }

            // Called after both streams are subscribed, so the categories and load state already
            // have observers when loading starts.
            viewModel.actions.loadCategories()
        }

        findViewById<VoiceCategoryView>(R.id.vcv_category).setOnVoiceSelectListener(object : VoiceCategoryView.VoiceSelectListener {
            override fun onVoiceSelected(name: String, vId: String, cId: String, needCompile: Boolean) {
                voiceName = name
                voiceId = vId
                categoryId = cId
                player.pause()
                findViewById<VoiceControlView>(R.id.vcv_control).resetProgress(true)
                // needCompile triggers an immediate preview with the new voice name. The text
                // precedence here gives the same outcome as play and confirm.
                if (needCompile) {
                    findViewById<EditText>(R.id.et_content).run {
                        val text = text
                        if (text.isNullOrEmpty() && hint.isNullOrEmpty()) {
                            ToastUtils.showResId(R.string.short_video_editor_voice_no_text)
                            // Returns from onVoiceSelected only. The voice name, id and category
                            // set above have already been stored.
                            return
                        }
                        val tempContent = when {
                            entryFrom == FROM_CAPTION -> caption ?: ""
                            text.toString().isNotEmpty() -> text.toString()
                            else -> hint.toString()
                        }
                        viewModel.actions.showCompileResult(
                                CompileInfo(
                                        duration = compileInfo?.duration ?: 0,
                                        needFinishPage = false,
                                        voice = name,
                                        speed = speed,
                                        text = tempContent
                                )
                        )
                    }
                }
            }
        })

        // Flips the selected state of iv_create_caption. onStart reads it as needCreateCaption.
        // The event is tracked only when the toggle turns on.
        findViewById<LinearLayout>(R.id.ll_caption).setOnClickListener {
            findViewById<ImageView>(R.id.iv_create_caption).isSelected =
                    !findViewById<ImageView>(R.id.iv_create_caption).isSelected
            if (findViewById<ImageView>(R.id.iv_create_caption).isSelected) {
                BiManagerUtils.trackPageEventV2("1,click,video_processor_text_to_speech,add_subtitle,115")
            }
        }

        findViewById<VoiceControlView>(R.id.vcv_control).setCallBack(object : VoiceControlView.PlaybackCallback {
            override fun onPlayClick() {
                BiManagerUtils.trackPageEventV2(
                        "1,click,video_processor_text_to_speech,play_icon_click,115", sourceCode())
                UiUtils.setSoftInputVisible(findViewById<EditText>(R.id.et_content), false)
                // A tap while playing works as stop: it pauses, resets progress and sends no
                // compile request.
                if (player.mediaPlayer.isPlaying) {
                    player.pause()
                    findViewById<VoiceControlView>(R.id.vcv_control).resetProgress(false)
                    return
                }
                findViewById<ProgressBar>(R.id.pb_play_progress).progress = 0
                findViewById<EditText>(R.id.et_content).run {
                    val text = text
                    val placeholder = hint
                    if (text.isNullOrEmpty() && placeholder.isNullOrEmpty()) {
                        ToastUtils.showResId(R.string.short_video_editor_voice_no_text)
                        return
                    }
                    val tempContent = when {
                        entryFrom == FROM_CAPTION -> caption ?: ""
                        text.toString().isEmpty() -> placeholder.toString()
                        else -> text.toString()
                    }
                    viewModel.actions.showCompileResult(
                        CompileInfo(
                            duration = compileInfo?.duration ?: 0,
                            needFinishPage = false,
                            voice = voiceName ?: "",
                            speed = speed,
                            text = tempContent
                        )
                    )
                }
            }

            // Only the value is stored and the preview stopped. A new compile happens on the next
            // play, voice pick or confirm.
            override fun onSpeedChange(speedValue: Int) {
                BiManagerUtils.trackPageEventV2(
                        "1,slide,video_processor_text_to_speech,speed_bar_slide,115", sourceCode())
                speed = speedValue
                player.pause()
                findViewById<VoiceControlView>(R.id.vcv_control).resetProgress(true)
            }
        })

        if (isReplace) {
            if (!caption.isNullOrEmpty()) findViewById<EditText>(R.id.et_content).hint = caption
            findViewById<LinearLayout>(R.id.ll_caption).apply {
                visibility = View.INVISIBLE
                isClickable = false
            }
            // The slider shows speed + 100 and is disabled, so a replaced clip keeps the speed it
            // was passed.
            findViewById<VoiceCategoryView>(R.id.vcv_category)?.setSpeedProgress(speed + 100)
            findViewById<VoiceCategoryView>(R.id.vcv_category)?.setSpeedProgressEnable(false)
        }
    }

    /**
     * Returns "2" in caption mode and "1" otherwise. It is used as the source for tracked events
     * and inside the confirm event's label.
     */
    private fun sourceCode(): String = if (entryFrom == FROM_CAPTION) "2" else "1"

    /**
     * The leave event is tracked only for caption entry.
     */
    override fun onPagePaused() {
        super.onPagePaused()
        if (entryFrom == FROM_CAPTION) {
            BiManagerUtils.trackPageEventV2("1,leave,video_processor_voice,voice_leave,115")
        }
    }

    override fun onStart() {
        super.onStart()
        // bindActivity ends this subscription at onStop, so each onStart subscribes afresh without
        // stacking duplicate observers.
        viewModel.queries.observeCompileInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe { info ->
                    if (!info.needFinishPage) {
                        var isSameFile = false
                        // A result with a different file path than the previous one seeks the
                        // player to 0. An equal path sets isSameFile, which goes to the progress
                        // view. Example: with compileInfo still null and path "a", the paths
                        // differ, so it seeks to 0.
                        if (compileInfo?.filePath != info.filePath) {
                            player.seekTo(0)
                        } else {
                            isSameFile = true
                        }
                        // A zero duration skips playback, but the result is still stored in
                        // compileInfo below.
                        if (info.duration != 0L) {
                            findViewById<VoiceControlView>(R.id.vcv_control).startPlayProgress(info.duration, isSameFile)
                            player.play(info.filePath)
                            findViewById<ImageView>(R.id.iv_play).isSelected = true
                        }
                    } else {
                        // A final result with zero duration returns early, so the page stays open
                        // and compileInfo is not updated.
                        if (info.duration == 0L) return@subscribe
                        info.trimIn = 0
                        // trimOut is the duration times 1000. Example: duration 3000 gives trimOut
                        // 3000000 and trimIn 0.
                        info.trimOut = info.duration * 1000
                        info.voiceId = voiceId
                        info.categoryId = categoryId
                        info.inPoint = inPoint
                        info.needCreateCaption = findViewById<ImageView>(R.id.iv_create_caption).isSelected
                        info.speed = speed
                        // The label joins the replace flag ("2" or "1"), sourceCode, the category
                        // id and the voice id. Example: free-text entry, not replacing, category c
                        // and voice v gives "1_1_c_v".
                        BiManagerUtils.trackPageEventV2("1,click,video_processor_text_to_speech,addspeech_confirm_click,115",
                                "${if (isReplace) "2" else "1"}_${sourceCode()}_${info.categoryId}_${info.voiceId}")
                        // Returns the completed info together with the entry mode and the replace
                        // flag, so the caller can tell how the voice was requested.
                        setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra(EXTRA_DATA, info)
                            putExtra(EXTRA_FROM, entryFrom)
                            putExtra(EXTRA_IS_REPLACE, isReplace)
                        })
                        finish()
                    }
                    // Kept for the next request's duration and for the same-file check. This line
                    // is reached by preview results and by final results with a nonzero duration.
                    compileInfo = info
                }
        viewModel.queries.observeRefreshState()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .subscribe {
                    // Loading shows a loading overlay. Failure shows the error message, resets
                    // progress with true and clears the overlay. Any other status just clears it.
                    when (it) {
                        is LoadStatus.Loading -> {
                            findViewById<StatefulView>(R.id.sv_state_compile).setContent(LoadingState())
                        }
                        is LoadStatus.Failure -> {
                            ToastUtils.show(ExceptionMessages.getErrorMessage(it.error))
                            findViewById<VoiceControlView>(R.id.vcv_control).resetProgress(true)
                            findViewById<StatefulView>(R.id.sv_state_compile).clear()
                        }
                        else -> findViewById<StatefulView>(R.id.sv_state_compile).clear()
                    }
                }
    }

    override fun onStop() {
        super.onStop()
        // Pauses playback whenever the page is no longer visible. The player is released only in
        // onDestroy.
        player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    companion object {
        private const val EXTRA_FROM = "from"
        private const val EXTRA_CAPTION = "caption"
        private const val EXTRA_IN_POINT = "in_point"
        private const val EXTRA_IS_REPLACE = "extra_is_replace"
        private const val EXTRA_SPEED = "extra_speed"
        private const val EXTRA_VOICE_CATEGORY = "extra_voice_category"
        private const val EXTRA_VOICE_ID = "extra_voice_id"
        private const val EXTRA_DATA = "extra_data"
        private const val FROM_CAPTION = "from_caption"
        private const val ACTION_CLOSE = "action_close"
        private const val ACTION_IMG = "action_img"
        const val REQUEST_CODE_COMPILE_VOICE = 5009

        @JvmStatic
        fun start(activity: ActivityStarter, extra: String?, caption: String?, inPoint: Long) {
            val intent = Intent(activity.context, CompileVoiceActivity::class.java)
            intent.putExtra(EXTRA_FROM, extra)
            intent.putExtra(EXTRA_CAPTION, caption)
            intent.putExtra(EXTRA_IN_POINT, inPoint)
            activity.startActivityForResult(intent, REQUEST_CODE_COMPILE_VOICE)
        }
    }
}
