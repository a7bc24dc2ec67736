/*
 * Applies a page of loaded comments to the activity's adapter, whose items are split into headers,
 * contents and footers. Each call receives a Pair of a refresh flag and the loaded list. A refresh
 * replaces the contents, and any other call appends to them. Afterwards the footer holds
 * activity.pool when items arrived, or activity.scrollState when a refresh came back empty. After
 * a refresh with a target commentId, it collapses the app bar, scrolls to that comment after a
 * short delay and may open its reply detail.
 */
package com.evneren.gugu.modules.short_video.detail

import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.evneren.gugu.app.R
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.gugu.modules.short_video.detail.widget.ShortVideoRecyclerView
import com.evneren.lib.app.widget.StatusInsetFrameLayout
import com.evneren.lib.base.CollectionUtils
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import kotlin.Pair

class CommentsLoadedConsumer(
    private val activity: ChumanShortVideoDetailActivity
): Consumer<Any> {
    override fun accept(data: Any) {
        val pair = data as Pair<*, *>
        val isRefresh = pair.first as Boolean
        val list = pair.second as List<Any>
        val adapter = activity.adapterContent
        if (isRefresh) {
            adapter.items.contents.clear()
        }
        // Both footers are removed first so neither is left over from the previous page before the
        // right one is added back.
        if (adapter.items.footers.contains(activity.pool)) {
            adapter.items.footers.remove(activity.pool)
        }
        if (adapter.items.footers.contains(activity.scrollState)) {
            adapter.items.footers.remove(activity.scrollState)
        }
        // A non-empty page appends its items and restores pool. An empty load-more leaves no
        // footer, while an empty refresh shows scrollState.
        if (!CollectionUtils.isEmpty(list)) {
            adapter.items.contents.addAll(list)
            adapter.items.footers.add(activity.pool)
        } else {
            if (isRefresh) {
                adapter.items.footers.add(activity.scrollState)
            }
        }
        adapter.notifyDataSetChanged()

        // After a refresh, scroll to the comment the page was opened for
        if (isRefresh && activity.commentId != null) {
            val contentSize = adapter.items.contents.size()
            // i is the index within contents, and the scroll target adds the header count, so with
            // 2 headers the comment at index 3 is adapter position 5.
            for (i in 0 until contentSize) {
                val item: Any = adapter.items.contents[i]
                if (item is PostComment && TextUtils.equals(item.commentId, activity.commentId)) {
                    activity.findViewById<AppBarLayout>(R.id.appBar).setExpanded(false, false)
                    // The 200 ms timer is bound to the activity's DESTROY event, so the scroll is
                    // dropped if the activity is destroyed first; otherwise it runs on the main
                    // thread.
                    Observable.timer(200, TimeUnit.MILLISECONDS)
                        .compose(activity.bindUntilEvent<Long>(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val rv = activity.findViewById<ShortVideoRecyclerView>(R.id.rvContent)
                            val lm = rv.layoutManager as LinearLayoutManager
                            val p = i + activity.adapterContent.items.headers.size()
                            val titleBar = activity.findViewById<StatusInsetFrameLayout>(R.id.titleBar)
                            // Offsetting by titleBar.height places the comment just below the
                            // title bar instead of hidden under it.
                            lm.scrollToPositionWithOffset(p, titleBar.height)
                        }
                    if (!TextUtils.isEmpty(activity.replyId)) {
                        activity.showCommentDetail(item, activity.replyId)
                    }
                    // Only the first matching comment is handled.
                    break
                }
            }
        }
    }
}
