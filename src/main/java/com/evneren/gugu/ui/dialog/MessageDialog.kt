/*
 * Builds a message dialog whose content comes from an AlertParams object that the nested Builder
 * fills. The Builder setters store text or string resource ids in params fields. create() makes
 * the dialog and calls apply, which turns ids above zero into strings. apply then picks a one-text
 * layout when params.message or params.title is empty, and a title-plus-message layout otherwise,
 * and binds texts, visibility, listeners and cancel flags. The cancel view runs refreshDesc and
 * the confirm view runs onNegativeClick; each passes the click to a listener from params or else
 * dismisses.
 */
package com.evneren.gugu.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evneren.gugu.app.base.R
import com.evneren.gugu.common.widget.LoadingDialog

/**
 * 消息对话框
 */
class MessageDialog(context: Context) : LoadingDialog(context, R.style.MessageDialogTheme) {

    /**
     * Null until apply stores the params. Click handlers run before that find no listener and
     * simply dismiss.
     */
    protected var params: AlertParams? = null

    /**
     * Runs on every confirm click before the positive listener or dismiss, so it fires even when
     * no listener was given.
     */
    var callback: DialogCallback? = null

    init {
        // Transparent window background so only the drawable set on the dialog view in apply
        // shows. apply repeats these steps for the one-text layout.
        this.window?.setBackgroundDrawableResource(android.R.color.transparent)
        applyScreenSize()
        setCanceledOnTouchOutside(true)
    }

    /**
     * Handler for the cancel view. It runs params.negativeListener, set by setPositiveButton or
     * setPositiveButtonRes, with BUTTON_POSITIVE as the which argument. With a listener the dialog
     * is not dismissed here, so dismissing is up to the listener.
     */
    fun refreshDesc() {
        if (params?.negativeListener != null) {
            params?.negativeListener!!.onClick(this, DialogInterface.BUTTON_POSITIVE)
        } else {
            dismiss()
        }
    }

    /**
     * Handler for the confirm view. callback fires first, then params.positiveListener, set by
     * setNegativeButton or setNegativeButtonRes, gets which = 1. With no listener the dialog
     * dismisses.
     */
    protected fun onNegativeClick() {
        // A local copy lets the null check on params hold as a smart cast for the calls below.
        val params = params
        if (callback!=null){
            callback?.onClick()
        }
        if (params?.positiveListener != null) {
            params.positiveListener!!.onClick(this, 1)
        } else {
            dismiss()
        }
    }

    /**
     * Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException on
     * text it cannot parse. Nothing happens when tv_confirm is not in the current content view.
     */
    fun setConfirmTextColor(color: String) {
        val textView = findViewById<View>(R.id.tv_confirm) as TextView?
        if (textView != null) {
            textView.setTextColor(Color.parseColor(color))
        }
    }

    fun setCancelTextColor(color: String) {
        val textView = findViewById<View>(R.id.tv_cancel) as TextView?
        if (textView != null) {
            textView.setTextColor(Color.parseColor(color))
        }
    }


    /**
     * Collects settings into one AlertParams. create hands that same object to apply, which writes
     * the resolved strings back into it.
     */
    class Builder(private val context: Context) {
        val params: AlertParams = AlertParams()
        private var confirmColor: String? = null
        private var cancelColor: String? = null

        init {
            // Both button texts start null, so a button stays GONE unless a setter gives it text.
            // For example, calling only setPositiveButton("OK", l) leaves tv_confirm hidden and
            // shows tv_cancel reading OK.
            params.positiveText = null
            params.negativeText = null
        }

        /**
         * A non-empty title clears an earlier title id so apply cannot overwrite it. An empty
         * title leaves the id in place.
         */
        fun setTitle(title: CharSequence?): Builder {
            params.message = title

            if (!TextUtils.isEmpty(title)) {
                params.positiveTextColor = 0
            }
            return this
        }

        /**
         * A non-zero id clears earlier title text, and apply later resolves the id into
         * params.message.
         */
        fun setTitleRes(titleId: Int): Builder {
            params.positiveTextColor = titleId
            if (titleId != 0) {
                params.message = null
            }
            return this
        }

        /**
         * Message text goes into params.title. Non-empty text zeroes iconResId so apply will not
         * replace it with a resource string; empty text leaves an earlier id in place.
         */
        fun setMessage(message: CharSequence?): Builder {
            params.title = message

            if (!TextUtils.isEmpty(message)) {
                params.iconResId = 0
            }
            return this
        }

        /**
         * A non-zero id clears earlier message text. apply resolves ids above zero through
         * context.getString into params.title.
         */
        fun setMessageRes(messageId: Int): Builder {
            params.iconResId = messageId
            if (messageId != 0) {
                params.title = null
            }
            return this
        }

        /**
         * This text and listener drive tv_cancel: negativeText becomes its label and
         * negativeListener runs in refreshDesc.
         */
        fun setPositiveButton(text: String?, listener: DialogInterface.OnClickListener?): Builder {
            params.negativeText = text
            params.negativeListener = listener
            return this
        }

        /**
         * Drives tv_confirm: positiveText becomes its label and positiveListener runs in
         * onNegativeClick after callback.
         */
        fun setNegativeButton(text: String?, listener: DialogInterface.OnClickListener?): Builder {
            params.positiveText = text
            params.positiveListener = listener
            return this
        }

        /**
         * Resource form of setPositiveButton. apply turns a messageTextColor above zero into
         * negativeText, replacing any text given earlier.
         */
        fun setPositiveButtonRes(textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            params.messageTextColor = textId
            params.negativeListener = listener
            return this
        }

        /**
         * Resource form of setNegativeButton. A titleGravity above zero becomes positiveText in
         * apply.
         */
        fun setNegativeButtonRes(textId: Int, listener: DialogInterface.OnClickListener?): Builder {
            params.titleGravity = textId
            params.positiveListener = listener
            return this
        }


        /**
         * The color strings are applied before apply sets the content view. apply returns this
         * same dialog.
         */
        fun create(): MessageDialog {
            val dialog = MessageDialog(context)
            if (confirmColor != null && !TextUtils.isEmpty(confirmColor)) {
                dialog.setConfirmTextColor(confirmColor!!)
            }

            if (cancelColor != null && !TextUtils.isEmpty(cancelColor)) {
                dialog.setCancelTextColor(cancelColor!!)
            }

            return dialog.apply(params)
        }

    }


    fun apply(params: AlertParams): MessageDialog {
        // Ids above zero are resolved into strings, and a resolved string replaces any text
        // already in the same field. Ids of zero or below are ignored.
        if (params.positiveTextColor > 0) {
            params.message = context.getString(params.positiveTextColor)
        }
        if (params.iconResId > 0) {
            params.title = context.getString(params.iconResId)
        }
        if (params.messageTextColor > 0) {
            params.negativeText = context.getString(params.messageTextColor)
        }

        if (params.titleGravity > 0) {
            params.positiveText = context.getString(params.titleGravity)
        }
        // Chooses the layout. For example, setTitle("Saved") with no message leaves params.title
        // empty, so dialog_only_title is used; setting both picks dialog_command_v2.
        if (TextUtils.isEmpty(params.message) || TextUtils.isEmpty(params.title)) {
            this.setContentView(R.layout.dialog_only_title)//设置布局
            this.window?.setBackgroundDrawableResource(android.R.color.transparent)//设置window背景
            this.applyScreenSize()
            this.setCanceledOnTouchOutside(true)

            // Reads the bg_dialog drawable from MessageDialogTheme. The TypedArray must be
            // recycled once the drawable has been read.
            var typedArray = this.context.theme.obtainStyledAttributes(R.style.MessageDialogTheme, intArrayOf(R.attr.bg_dialog))
            val drawable = typedArray.getDrawable(R.styleable.dialog_background_bg_dialog)
            typedArray.recycle()
            val mDialogView = this.findViewById<View>(R.id.dialog) as LinearLayout
            mDialogView.background = drawable

            // The layout must contain tv_cancel and tv_confirm, because !! throws
            // NullPointerException if either is missing.
            val tv_cancel = this.findViewById<View>(R.id.tv_cancel) as TextView?
            tv_cancel!!.setOnClickListener { refreshDesc() }

            val tv_confirm = this.findViewById<View>(R.id.tv_confirm) as TextView?
            tv_confirm!!.setOnClickListener { onNegativeClick() }
            // The listener reads this.params when the event fires, so it sees the params assigned
            // a few lines below.
            this.setOnCancelListener { dialog ->
                if (this.params != null && this.params!!.cancelListener != null) {
                    this.params!!.cancelListener!!.onCancel(dialog)
                }
            }
            this.setOnDismissListener { dialog ->
                if (this.params != null && this.params!!.dismissListener != null) {
                    this.params!!.dismissListener!!.onDismiss(dialog)
                }
            }

            if (params.positiveTextColor > 0) {
                params.message = context.getString(params.positiveTextColor)
            }
            if (params.iconResId > 0) {
                params.title = context.getString(params.iconResId)
            }
            if (params.messageTextColor > 0) {
                params.negativeText = context.getString(params.messageTextColor)
            }

            if (params.titleGravity > 0) {
                params.positiveText = context.getString(params.titleGravity)
            }


            this.params = params

            val tvCancel = this.findViewById<View>(R.id.tv_cancel) as TextView?
            if (tvCancel != null) {
                tvCancel.setText(params.negativeText)
            }

            val tvConfirm = this.findViewById<View>(R.id.tv_confirm) as TextView?
            if (tvConfirm != null) {
                tvConfirm.setText(params.positiveText)
            }

            // Whichever text is non-empty lands in tv_title. For example, message "Saved" with
            // title null skips this step, and the next step sets "Saved". If both are empty, the
            // second step runs last and sets message.
            if (TextUtils.isEmpty(params.message)) {
                findViewById<TextView>(R.id.tv_title).setText(params.title)
            }

            if (TextUtils.isEmpty(params.title)) {
                findViewById<TextView>(R.id.tv_title).setText(params.message)
            }


            findViewById<TextView>(R.id.tv_cancel).visibility = if (TextUtils.isEmpty(params.negativeText)) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_confirm).visibility = if (TextUtils.isEmpty(params.positiveText)) View.GONE else View.VISIBLE

            // showTitle controls cancelling with the back key, and cancelable controls cancelling
            // by a touch outside. cancelable must not be null here because of !!.
            this.setCancelable(params.showTitle)
            this.setCanceledOnTouchOutside(params.cancelable!!)

        } else {
            this.setContentView(R.layout.dialog_command_v2)//设置布局
            var typedArray = this.context.theme.obtainStyledAttributes(R.style.MessageDialogTheme, intArrayOf(R.attr.bg_dialog))
            val drawable = typedArray.getDrawable(R.styleable.dialog_background_bg_dialog)
            typedArray.recycle()
            val mDialogView = this.findViewById<View>(R.id.dialog) as LinearLayout

            mDialogView.background = drawable

            this.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { refreshDesc() }
            this.findViewById<TextView>(R.id.tv_confirm).setOnClickListener { onNegativeClick() }
            this.setOnCancelListener { dialog ->
                if (this.params != null && this.params!!.cancelListener != null) {
                    this.params!!.cancelListener!!.onCancel(dialog)
                }
            }
            this.setOnDismissListener { dialog ->
                if (this.params != null && this.params!!.dismissListener != null) {
                    this.params!!.dismissListener!!.onDismiss(dialog)
                }
            }

            this.params = params
            val tvCancel = this.findViewById<TextView>(R.id.tv_cancel)
            if (tvCancel != null) {
                tvCancel.text = this.params!!.negativeText
            }

            val tvConfirm = this.findViewById<TextView>(R.id.tv_confirm)
            if (tvConfirm != null) {
                tvConfirm.text = this.params!!.positiveText
            }

            // In this layout params.message fills tv_title and params.title fills tv_msg.
            findViewById<TextView>(R.id.tv_title).setText(params.message)
            var tv_msg = this.findViewById<TextView>(R.id.tv_msg)
            tv_msg.setText(params.title)
            // layoutId is used as a Gravity value, with 0 meaning Gravity.CENTER.
            findViewById<TextView>(R.id.tv_msg).gravity = if (params.layoutId == 0) Gravity.CENTER else params.layoutId
            findViewById<TextView>(R.id.tv_cancel).visibility = if (TextUtils.isEmpty(params.negativeText)) View.GONE else View.VISIBLE
            findViewById<TextView>(R.id.tv_confirm).visibility = if (TextUtils.isEmpty(params.positiveText)) View.GONE else View.VISIBLE

            findViewById<TextView>(R.id.tv_msg).visibility = if (TextUtils.isEmpty(params.title)) {
                View.GONE
            } else {
                View.VISIBLE
            }


            // canceledOnTouchOutside must not be null here. When it is true, the title is
            // recolored with color_primary_1_2.
            if (params.canceledOnTouchOutside!!) {
                val title = findViewById<TextView>(R.id.tv_title)
                title.setTextColor(title.resources.getColor(R.color.color_primary_1_2))
            }



            with(params) {
                // negativeTextColor is used as a drawable resource for ivIcon, and 0 hides the
                // icon.
                if (negativeTextColor != 0) {
                    findViewById<ImageView>(R.id.ivIcon).setImageResource(negativeTextColor)
                    findViewById<ImageView>(R.id.ivIcon).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.ivIcon).visibility = View.GONE
                }

                // Integer.MIN_VALUE means no offset. Any other maxHeight shifts ivIcon vertically
                // by that many pixels.
                if (maxHeight != Integer.MIN_VALUE) {
                    findViewById<ImageView>(R.id.ivIcon).translationY = maxHeight.toFloat()
                }

            }


            this.setCancelable(params.showTitle)
            this.setCanceledOnTouchOutside(params.cancelable!!)

        }
        // Returns this so create can return apply's result directly.
        return this
    }
}
