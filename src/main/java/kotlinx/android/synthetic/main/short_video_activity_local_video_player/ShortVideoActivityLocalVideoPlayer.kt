/*
 * Extension getters for the local player screen's back button and PostVideoView. Each read looks
 * the view up by id again.
 */
package kotlinx.android.synthetic.main.short_video_activity_local_video_player

import android.app.Activity
import android.widget.ImageView
import com.evneren.gugu.module.post.player.PostVideoView
import com.evneren.gugu.res.R

val Activity.btnBack: ImageView get() = findViewById(R.id.btnBack)
val Activity.v_video: PostVideoView get() = findViewById(R.id.v_video)
