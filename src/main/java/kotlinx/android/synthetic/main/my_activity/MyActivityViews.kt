/*
 * Activity extension getters for the profile screen: the back button, the avatar, the nickname
 * row, the draft, movie, feedback, cache, protocol, privacy and about entries, the logout button
 * and the account labels. Each read runs findViewById with the type given as the type argument.
 */
package kotlinx.android.synthetic.main.my_activity

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.sydelia.chumanlite.R
import com.evneren.gugu.modules.user.view.UserAvatar

// Views of my_activity, as MyActivity reads them (replaces the kotlinx.android.synthetic plugin).
val Activity.iv_back get() = findViewById<ImageView>(R.id.iv_back)
/**
 * The activity_short_viedo_home package also declares user_avatar on Activity, so a file importing
 * both cannot use the short name.
 */
val Activity.user_avatar get() = findViewById<UserAvatar>(R.id.user_avatar)
val Activity.layout_user_nickname get() = findViewById<View>(R.id.layout_user_nickname)
val Activity.tv_local_draft get() = findViewById<TextView>(R.id.tv_local_draft)
val Activity.iv_local_draft_red_point get() = findViewById<View>(R.id.iv_local_draft_red_point)
val Activity.tv_my_movie get() = findViewById<TextView>(R.id.tv_my_movie)
val Activity.tv_feedback get() = findViewById<TextView>(R.id.tv_feedback)
val Activity.tv_clear_cache get() = findViewById<TextView>(R.id.tv_clear_cache)
val Activity.tv_user_protocol get() = findViewById<TextView>(R.id.tv_user_protocol)
val Activity.tv_privacy get() = findViewById<TextView>(R.id.tv_privacy)
val Activity.tv_about get() = findViewById<TextView>(R.id.tv_about)
/**
 * Typed as TextView despite the btn prefix. A Button in the layout still fits, since Button
 * extends TextView.
 */
val Activity.btn_logout get() = findViewById<TextView>(R.id.btn_logout)
val Activity.tv_account_label get() = findViewById<TextView>(R.id.tv_account_label)
val Activity.tv_nickname get() = findViewById<TextView>(R.id.tv_nickname)
val Activity.tv_uid get() = findViewById<TextView>(R.id.tv_uid)
