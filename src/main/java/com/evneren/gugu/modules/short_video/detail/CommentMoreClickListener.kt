/*
 * Handles the overflow tap on a comment and picks delete or report from the isMine flag. For the
 * viewer's own comment it logs two events and shows a confirmation MessageDialog whose positive
 * callback hands the comment id to the view model. For anyone else's comment it logs a report
 * event and opens ReportActivity.
 */
package com.evneren.gugu.modules.short_video.detail

import android.view.View
import com.evneren.gugu.data.component.bi.BiManagerUtils
import com.evneren.gugu.data.model.comment.PostComment
import com.evneren.gugu.modules.im.contact.report.ReportActivity
import com.evneren.gugu.ui.dialog.AlertParams
import com.evneren.gugu.ui.dialog.DialogCallback
import com.evneren.gugu.ui.dialog.MessageDialog

class CommentMoreClickListener(
    private val item: ChumanShortVideoDetailActivity.CommentItem,
    private val isMine: Boolean,
    private val comment: PostComment
): View.OnClickListener {
    override fun onClick(v: View?) {
        // When releaseOrientationLock returns false the tap stops here, so no event is logged and
        // no dialog or screen opens.
        if (item.activity.releaseOrientationLock()) {
            if (isMine) {
                BiManagerUtils.trackPageEventV2("1,click,videodetail_commentlist,comment_delete,113")
                BiManagerUtils.trackPageEventV2("1,show,videodetail_commentlist_deletemoment_pop,deletecommentpop_show,113")
                MessageDialog(item.activity).apply(AlertParams().apply {
                    title = "\u5220\u9664\u8bc4\u8bba\u540e\uff0c\u4e0b\u9762\u56de\u590d\u4e5f\u4f1a\u88ab\u5220\u9664\uff0c\u786e\u5b9a\u5220\u9664\uff1f"
                    positiveText = "\u786e\u5b9a"
                    negativeText = "\u53d6\u6d88"
                }).apply {
                    // Only the positive button gets a callback, which sends the comment id to
                    // viewModel.inputs.showMessage; the adapter list is not touched here.
                    callback = object : DialogCallback {
                        override fun onClick() {
                            item.activity.viewModel.inputs.showMessage(comment.commentId)
                        }
                    }
                    show()
                }
            } else {
                BiManagerUtils.trackPageEventV2("1,report,videodetail_commentlist,comment_report,113", "${item.activity.curVideoId}_51_" + comment.commentId)
                // The comment id and the true flag are passed to startAsAuthor together with the
                // activity's hostContext.
                ReportActivity.startAsAuthor(
                    item.activity.hostContext,
                    comment.commentId,
                    true
                )
            }
        }
    }
}
