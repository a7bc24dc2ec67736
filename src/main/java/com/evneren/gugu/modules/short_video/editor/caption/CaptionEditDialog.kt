/*
 * Shows a bottom-anchored caption input with clear and done buttons and a three-tab menu. Text
 * changes, tab picks, confirmation and closing are reported through nullable lambda properties,
 * which callers set after construction. The Rx streams on the input and buttons are bound to the
 * tab layout, so they stop when it leaves the window. Picking any tab other than the first hides
 * the keyboard and closes the dialog.
 */
package com.evneren.gugu.modules.short_video.editor.caption

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.res.R
import com.evneren.lib.base.KeyboardUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CaptionEditDialog(context: Activity) : LoadingDialog(context) {

    var onConfirm: (() -> Unit)? = null
    var onTextChanged: ((String) -> Unit)? = null
    var onTabSelected: ((Int) -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    init {
        setContentView(R.layout.short_video_editor_caption_dialog_edit_input)

        // The list order fixes the tab positions that onTabSelected reports, so position 0 is the
        // keyboard tab.
        val tabLayout = findViewById<TabLayout>(R.id.tl_menu_tab).apply {
            listOf(
                R.string.short_video_editor_caption_edit_tab_keyboard,
                R.string.short_video_editor_caption_edit_tab_caption_style,
                R.string.short_video_editor_caption_edit_tab_font_family
            ).forEach {
                addTab(newTab().setText(it))
            }

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {
                    // This calls the listener's own onTabSelected below, so re-tapping a non-first
                    // tab reports it again and closes the dialog, while re-tapping tab 0 does
                    // nothing.
                    if (tab.position != 0) onTabSelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Every pick is reported, tab 0 included, before any dismissal.
                    onTabSelected?.invoke(tab.position)
                    if (tab.position != 0) {
                        KeyboardUtils.hideKeyboard(this@CaptionEditDialog.findViewById(R.id.et_input))
                        this@CaptionEditDialog.dismiss()
                    }
                }
            })
        }

        // textChanges emits the current text on subscribe, so the clear controls get their
        // visibility at once.
        RxTextView.textChanges(findViewById<EditText>(R.id.et_input))
            .compose(RxLifecycleAndroid.bindView<CharSequence>(tabLayout))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val hasText = it.isNotEmpty()
                val view = findViewById<ImageView>(R.id.iv_clear)
                view.visibility = if (hasText) View.VISIBLE else View.GONE
                findViewById<View>(R.id.tv_clear_word).visibility = view.visibility
            }

        // At most one value passes per 100 ms, and the latest text always comes last; for example,
        // five letters typed within 80 ms report the first letter and then the full text.
        RxTextView.textChanges(findViewById<EditText>(R.id.et_input))
            .compose(RxLifecycleAndroid.bindView<CharSequence>(tabLayout))
            .throttleLatest(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                onTextChanged?.invoke(it.toString())
            }

        RxView.clicks(findViewById<ImageView>(R.id.iv_clear))
            .compose(RxLifecycleAndroid.bindView<Any>(tabLayout))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The empty text flows through both text streams, so the clear controls hide and
                // an empty string is reported.
                findViewById<EditText>(R.id.et_input).setText("")
            }

        RxView.clicks(findViewById<ImageView>(R.id.iv_done))
            .compose(RxLifecycleAndroid.bindView<Any>(tabLayout))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                KeyboardUtils.hideKeyboard(findViewById(R.id.et_input))
                dismiss()
                // This runs after dismissal has been requested and the keyboard hidden.
                onConfirm?.invoke()
            }

        // With FLAG_NOT_TOUCH_MODAL set in onStart, outside taps reach the windows behind instead
        // of closing this dialog.
        setCanceledOnTouchOutside(false)
        setOnDismissListener {
            KeyboardUtils.hideKeyboard(findViewById(R.id.et_input))
            onDismiss?.invoke()
            // Clearing the callback makes it run once even if both the cancel and the dismiss
            // listeners fire for one close.
            onDismiss = null
        }
        setOnCancelListener {
            KeyboardUtils.hideKeyboard(findViewById(R.id.et_input))
            onDismiss?.invoke()
            onDismiss = null
        }
    }

    override fun onStart() {
        super.onStart()
        window?.let { window ->
            window.attributes = window.attributes.apply {
                gravity = Gravity.BOTTOM
                width = WindowManager.LayoutParams.MATCH_PARENT
                softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                dimAmount = 0f
            }
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Touches outside the dialog window go to the windows beneath it.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            )
        }
        // The keyboard is shown on every start, in line with SOFT_INPUT_STATE_ALWAYS_VISIBLE.
        KeyboardUtils.showKeyboard(findViewById(R.id.et_input))
    }
}
