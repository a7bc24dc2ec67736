package com.evneren.gugu.modules.short_video.editor.main

import com.evneren.gugu.common.R
import com.evneren.gugu.data.model.short_video.TemplateJsonEntry
import com.evneren.gugu.data.model.short_video.editor.AudioInfo
import com.evneren.gugu.data.model.short_video.editor.CaptionInfo
import com.evneren.gugu.data.model.short_video.editor.StickerInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.data.model.short_video.editor.VideoFilterInfo
import com.evneren.gugu.data.model.short_video.editor.VoiceDataInfo
import com.evneren.gugu.modules.short_video.editor.clip.select.ClipImageData
import com.evneren.gugu.modules.short_video.editor.main.command.AudioEdit
import com.evneren.gugu.modules.short_video.editor.main.command.CaptionEdit
import com.evneren.gugu.modules.short_video.editor.main.command.ClipCommand
import com.evneren.gugu.modules.short_video.editor.main.command.EditCommand
import com.evneren.gugu.modules.short_video.editor.main.command.FilterCommand
import com.evneren.gugu.modules.short_video.editor.main.command.StickerEdit
import com.evneren.gugu.modules.short_video.editor.main.command.VoiceAction
import com.evneren.gugu.modules.short_video.editor.main.store.EditorState
import com.evneren.gugu.modules.short_video.editor.main.store.SeekPosition
import com.evneren.gugu.modules.short_video.editor.main.util.PointUtils
import com.evneren.gugu.modules.short_video.editor.template.TemplateEditorStub
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.ToastUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.io.File

class ShortVideoEditorViewModel {

    private var templateId: String? = null
    private var templateIndex = 0

    private var viewWidth = 0

    private lateinit var showPanelSubject: ViewObservableSubject<Pair<EditCommand?, Boolean>>
    private lateinit var toObservableSubject: ViewObservableSubject<Any>
    private lateinit var addClipSubject: ViewObservableSubject<VideoClipInfo>
    private lateinit var addClipsSubject: ViewObservableSubject<Triple<List<ClipImageData>?, Boolean, Boolean>>
    private lateinit var hideLoadingSubject: ViewObservableSubject<Any>
    private lateinit var replaceClipSubject: ViewObservableSubject<Pair<VideoClipInfo?, ClipImageData?>>
    private lateinit var replaceAudioSubject: ViewObservableSubject<Pair<AudioInfo?, AudioInfo?>>
    private lateinit var replaceFilterSubject: ViewObservableSubject<Pair<VideoFilterInfo?, VideoFilterInfo?>>
    private lateinit var replaceStickerSubject: ViewObservableSubject<Pair<StickerInfo?, StickerInfo?>>
    private lateinit var replaceVoiceSubject: ViewObservableSubject<Pair<VoiceDataInfo?, VoiceDataInfo?>>
    private lateinit var saveDraftSubject: ViewObservableSubject<Any>
    private lateinit var publishSubject: ViewObservableSubject<Long>
    private lateinit var showHelpSubject: ViewObservableSubject<ShortVideoEditorContract.ComicHelpType>
    private lateinit var clipSelectedSubject: ViewObservableSubject<ClipImageData.ColorImageData>

    private lateinit var loadingTransformer: ObservableTransformer<Any, Any>

    init {
        // All subjects are lateinit. They must be created here, before any EditorViewImpl method
        // posts to them.
        setupSubjects()
    }

    private fun setupSubjects() {
        showPanelSubject = ViewObservableSubject()
        toObservableSubject = ViewObservableSubject()
        addClipSubject = ViewObservableSubject()
        hideLoadingSubject = ViewObservableSubject()
        replaceClipSubject = ViewObservableSubject()
        replaceAudioSubject = ViewObservableSubject()
        replaceFilterSubject = ViewObservableSubject()
        replaceStickerSubject = ViewObservableSubject()
        replaceVoiceSubject = ViewObservableSubject()
        showHelpSubject = ViewObservableSubject()
        addClipsSubject = ViewObservableSubject()
        saveDraftSubject = ViewObservableSubject()
        publishSubject = ViewObservableSubject()
        clipSelectedSubject = ViewObservableSubject()
    }

    // EditorViewImpl lives in ShortVideoEditorViewModel.2.kt, the view model in the build.
}
