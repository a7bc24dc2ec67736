/*
 * Getters whose types are inferred from the findViewById type argument. Each access repeats the
 * lookup on the current activity.
 */
package kotlinx.android.synthetic.main.activity_short_viedo_home

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.common.widget.pull_to_refresh.ChuManRefreshLayout
import com.evneren.gugu.modules.user.view.UserAvatar
import com.evneren.home.R

// Views of activity_short_viedo_home, as ShortVideoHomeActivity reads them.
val Activity.recycler_view get() = findViewById<RecyclerView>(R.id.recycler_view)
/**
 * The my_activity package also declares user_avatar on Activity, so importing both makes the short
 * name ambiguous.
 */
val Activity.user_avatar get() = findViewById<UserAvatar>(R.id.user_avatar)
val Activity.iv_video_edit get() = findViewById<View>(R.id.iv_video_edit)
val Activity.swipe_refresh get() = findViewById<ChuManRefreshLayout>(R.id.swipe_refresh)
val Activity.iv_draft_red_point get() = findViewById<View>(R.id.iv_draft_red_point)
