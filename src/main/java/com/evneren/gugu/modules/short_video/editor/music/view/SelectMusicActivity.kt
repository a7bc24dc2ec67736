/*
 * Screen for picking a music track: it hosts AddMusicFragment and hands the chosen ShortMusic back
 * to the caller as an activity result. start launches it for a result with request code 5008.
 * onCreate stores the incoming is_replace flag in the companion, and finishWithResult returns that
 * flag with the track and two timing values, then finishes.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.short_video.ShortMusic
import com.evneren.gugu.resource.R
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.widget.StatusBarUtils

class SelectMusicActivity : BaseActivity() {
    companion object Launcher {
        /**
         * Static, so it holds the flag from the most recently created instance. start adds no
         * is_replace extra, so launches through it read false.
         */
        var isReplace = false
            private set
        val launcher get() = this

        @JvmStatic
        fun start(starter: ActivityStarter) {
            starter.startActivityForResult(
                Intent(
                    starter.context,
                    SelectMusicActivity::class.java
                ), 5008
            )
        }

        @JvmStatic
        fun finishWithResult(
            activity: Activity,
            music: ShortMusic,
            currentTimeStamp: Int,
            duration: Int
        ) {
            val intent = Intent()
            // The two Int timing values are widened to Long under extra_order and outPoint, so
            // readers must ask for long extras.
            intent.putExtra("extra_data", music as Parcelable)
            intent.putExtra("extra_order", currentTimeStamp.toLong())
            intent.putExtra("outPoint", duration.toLong())
            intent.putExtra("is_replace", isReplace)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.short_video_music_activity_select_music)
        isReplace = intent?.getBooleanExtra("is_replace", false) ?: false
        StatusBarUtils.setDarkStatusIcon(this, false)

        val fragment: Fragment = AddMusicFragment()
        findViewById<FrameLayout>(R.id.fl_fragment).visibility = View.VISIBLE
        this.safelyFragmentManager.beginTransaction()
            .replace(
                R.id.fl_fragment, fragment
            ).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit()
    }

    override fun onPageResumed() {
        super.onPageResumed()
        // Each resume sends both tracking events again.
        BiManagerUtils.trackPageEventV2("1,show,video_processor_music_list,pv,115")
        BiManagerUtils.trackPageEventV2("1,show,video_processor_music_list,musiclist_addlocaltab_show,115")
    }
}
