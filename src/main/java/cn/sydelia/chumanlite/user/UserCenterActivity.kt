/*
 * Shows a user's profile header above that user's short video list. onCreate reads the id from the
 * intent and adds the list fragment with that id. It then subscribes to the view model's user info
 * before requesting it. Page tracking sends different events for one's own page and for anyone
 * else's.
 */
package cn.sydelia.chumanlite.user

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import cn.sydelia.chumanlite.R
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.imageloader.ImageLoaderManager
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.component.qiniu.QiniuUrls
import com.evneren.gugu.data.model.user.UserInfo
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.lib.app.ActivityStarter
import com.evneren.lib.app.widget.StatusBarUtils
import com.evneren.lib.app.widget.titlebar.TitleBarText
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.user_activity_user_center.*

class UserCenterActivity : BaseActivity() {

    private val viewModel: UserCenterViewModel by viewModels { UserCenterViewModel.UserCenterViewModelFactory() }

    private var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_activity_user_center)
        StatusBarUtils.setDarkStatusIcon(this, false)
        // This may be null; the fragment then receives null and the request receives an empty
        // string.
        userId = intent?.getStringExtra("user_id")
        val builder = TitleBarText.Builder("action_close", this)
        builder.title = getString(R.string.common_back)
        builder.clickListener = View.OnClickListener { finish() }
        val action = builder.build()
        tb_title.addLeftAction(action)
        val fb = supportFragmentManager.beginTransaction()
        val fragment = ShortVideoListFragment()
        val bundle = Bundle()
        bundle.putSerializable("extra_id", userId)
        fragment.arguments = bundle
        // Adding only on a fresh create keeps a restored fragment from being doubled; otherwise
        // the fragment built above is discarded.
        if (savedInstanceState == null) fb.add(R.id.fl_content, fragment).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit()

        // The subscription is made before the request below and lasts until DESTROY, and its
        // updates run on the main thread.
        viewModel.userInfoProvider.provideUserInfo()
            .compose(bindUntilEvent<UserInfo>(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The avatar is requested at 30 by 30; with a null profile, the name and number
                // become null.
                ImageLoaderManager.with(this).load(QiniuUrls.serverImageUri(it.profile?.avatar, 30, 30))
                    .placeHolder(R.drawable.yhzy_tx)
                    .error(R.drawable.yhzy_tx).into(iv_head)
                tv_name.text = it.profile?.nickname
                tv_number.text = it.profile?.chumanId
            }

        viewModel.userInfoRequester.requestUserInfo(userId ?: "")
    }

    override fun onPageResumed() {
        super.onPageResumed()
        BiManagerUtils.trackPageEventV2(if (userId == UserSettings.getUserId()) "1,show,person_index_M,person_index_M,120,400010001" else "1,show,person_index_G,person_index_G,120,400020001")
    }

    companion object {

        @JvmStatic
        fun start(starter: ActivityStarter, userId: String?) {
            // Put under the user_id key that onCreate reads.
            val intent = Intent(starter.context, UserCenterActivity::class.java)
            intent.putExtra("user_id", userId)
            starter.startActivity(intent)
        }

    }
}
