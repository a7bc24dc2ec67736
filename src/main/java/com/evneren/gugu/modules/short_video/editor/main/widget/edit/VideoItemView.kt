/*
 * Builds one clip's strip item from its inflated layout and passes user actions outward through
 * three nullable callbacks. The picture's width is set once, here at construction, from the clip's
 * in and out points in milliseconds. Selection switches between the mask and the drag layout, and
 * a finished drag on the drag layout becomes a new out point counted from the in point. The
 * transition button's look is set from outside through updateTransition.
 */
package com.evneren.gugu.modules.short_video.editor.main.widget.edit

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.data.model.short_video.editor.TransitionInfo
import com.evneren.gugu.data.model.short_video.editor.VideoClipInfo
import com.evneren.gugu.editor.R
import com.evneren.gugu.modules.short_video.editor.main.model.EditorDimens

/**
 * One clip on the frame strip: its picture as wide as the clip lasts (EditorDimens.px40 pixels a
 * second), a mask that selects it on tap, and the transition button drawn before it.
 */
@SuppressLint("ViewConstructor")
class VideoItemView(context: Context, val clipInfo: VideoClipInfo) : ConstraintLayout(context, null, 0) {
    var onVideoSelectListener: ((VideoClipInfo?) -> Unit)? = null
    var onVideoOutPointChangedListener: ((VideoClipInfo, Long) -> Unit)? = null
    var onVideoTransitionClickListener: (() -> Unit)? = null

    private val dragLayout: VideoDragLayout
    private val mask: View
    private val transitionButton: ImageView

    init {
        View.inflate(context, R.layout.short_video_editor_main_item_video, this)
        clipChildren = false
        clipToPadding = false
        dragLayout = findViewById(R.id.vdl_drag_layout)
        mask = findViewById(R.id.v_mask)
        transitionButton = findViewById(R.id.iv_video_transition)
        // Milliseconds to seconds, then px40 pixels per second, cut toward zero by toInt: a clip
        // from 1000 to 3500 ms is 2.5 × px40 pixels wide.
        dragLayout.layoutParams.width = ((clipInfo.outPoint - clipInfo.inPoint) / 1000.0 * EditorDimens.px40).toInt()
        // A tap flips the selection and passes the clip, or null when it turns selection off, so
        // the listener can clear its own choice.
        mask.setOnClickListener {
            hasSelected = !hasSelected
            onVideoSelectListener?.invoke(if (hasSelected) clipInfo else null)
        }
        // Only the finished report is forwarded; the new out point is the in point plus the whole
        // seconds, so an in point of 1000 ms and 3 seconds gives 4000 ms.
        dragLayout.setOnChangeListener(VideoDragLayout.TimeChangeListener { seconds, finished ->
            if (finished) onVideoOutPointChangedListener?.invoke(clipInfo, clipInfo.inPoint + seconds * 1000)
        })
        transitionButton.setOnClickListener { onVideoTransitionClickListener?.invoke() }
    }

    val rightDragWidth: Int
        get() = dragLayout.rightDragWidth

    /**
     * Setting this keeps the drag layout and the mask in step: selected hides the mask, unselected
     * shows it.
     */
    var hasSelected = false
        set(value) {
            field = value
            dragLayout.setHasSelected(value)
            mask.visibility = if (value) View.GONE else View.VISIBLE
        }

    /**
     * Changes only the mask's visibility, not hasSelected, so the two can disagree.
     */
    var maskVisible: Boolean
        get() = mask.visibility == View.VISIBLE
        set(value) {
            mask.visibility = if (value) View.VISIBLE else View.GONE
        }

    var transitionVisible: Boolean
        get() = transitionButton.visibility == View.VISIBLE
        set(value) {
            transitionButton.visibility = if (value) View.VISIBLE else View.GONE
        }

    /** Shows whether a transition is set before this clip, and whether it is the one being edited. */
    fun updateTransition(transition: TransitionInfo?, selected: Boolean) {
        // A null transition and an empty one both show as none.
        transitionButton.isActivated = transition != null && !transition._isEmpty
        transitionButton.isSelected = selected
    }
}
