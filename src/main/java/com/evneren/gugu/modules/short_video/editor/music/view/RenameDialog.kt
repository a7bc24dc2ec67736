/*
 * Asks for a new song name. A text watcher shows the clear controls only while the field has text,
 * and the ok button checks the entered text through the order repository before handing it to the
 * callback. While the check runs, a loading state fills sfv_dialog. A true result passes the text
 * on and dismisses, a false one shows an error toast and empties the field, and an error only
 * removes the loading state. Both buttons send a tracking event before acting.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.widget.LoadingDialog
import com.evneren.gugu.common.widget.stateful.states.LoadingState
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.shortvideo.R
import com.evneren.lib.device.AppContext
import com.evneren.lib.base.ToastUtils
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.short_video_music_dialog_edit_song_name.*
import java.util.concurrent.TimeUnit

class RenameDialog(private val onOkClickListener: (String) -> Unit, context: Context) : LoadingDialog(context) {
    init {
        setContentView(R.layout.short_video_music_dialog_edit_song_name)
        et_edit_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // True when s is null or empty, so the clear controls hide in either case;
                // tv_clear_word copies the icon's visibility.
                if (s?.isEmpty() != false) {
                    iv_clear_word.visibility = View.GONE
                } else {
                    iv_clear_word.visibility = View.VISIBLE

                }
                findViewById<View>(R.id.tv_clear_word).visibility = iv_clear_word.visibility
            }

        })
        iv_clear_word.setOnClickListener {
            // Emptying the field fires onTextChanged, which hides the clear controls again.
            et_edit_name.setText("")
        }
        tv_cancel.setOnClickListener {
            BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,musiclist_renamepopup_cancel_click,115")
            dismiss()
        }
        // Only the first tap in each 300 ms window is handled, and the subscription ends when
        // tv_ok is detached.
        RxView.clicks(tv_ok).compose(RxLifecycleAndroid.bindView<Any>(tv_ok)).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe {
            BiManagerUtils.trackPageEventV2("1,click,video_processor_music_list,musiclist_renamepopup_allow_click,115")
            val editable = et_edit_name.text
            if (editable.isNullOrEmpty()) {
                ToastUtils.showResId(R.string.short_video_no_name)
            } else {
                sfv_dialog.setContent(LoadingState())
                // Results are delivered on the main thread because they touch views, and the
                // request is bound to tv_ok so it stops if the dialog's views detach.
                RepositoryFactory.getOrderRepository().checkPhoneExists(editable.toString()).compose(RxLifecycleAndroid.bindView<Boolean>(tv_ok)).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    sfv_dialog.clear()
                    if (it) {
                        onOkClickListener.invoke(editable.toString())
                        dismiss()
                    } else {
                        ToastUtils.show(AppContext.getApplication().getString(R.string.short_video_music_error_name))
                        et_edit_name.setText("")
                    }
                }) {
                    sfv_dialog.clear()
                }
            }
        }
    }
}
