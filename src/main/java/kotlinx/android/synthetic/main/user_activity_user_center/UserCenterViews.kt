/*
 * Lookups of the user centre's title bar, avatar and two text lines from the activity's window.
 * Their types are inferred from findViewById, so a missing id gives an unchecked null.
 */
package kotlinx.android.synthetic.main.user_activity_user_center

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import cn.sydelia.chumanlite.R
import com.evneren.lib.app.widget.titlebar.TitleBar

// Views of user_activity_user_center, as UserCenterActivity reads them.
val Activity.tb_title get() = findViewById<TitleBar>(R.id.tb_title)
val Activity.iv_head get() = findViewById<ImageView>(R.id.iv_head)
val Activity.tv_name get() = findViewById<TextView>(R.id.tv_name)
val Activity.tv_number get() = findViewById<TextView>(R.id.tv_number)
