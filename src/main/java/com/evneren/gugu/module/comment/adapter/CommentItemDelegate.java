/*
 * Binds one top-level comment row: avatar, name, time, text, like count and like state, plus the
 * reply action. Taps on like, the reply button or the whole row go through the listener, which
 * each handler null-checks and guards against rapid clicks.
 */
package com.evneren.gugu.module.comment.adapter;

import android.view.View;
import android.widget.TextView;

import com.evneren.gugu.common.utils.UiUtils;
import com.evneren.gugu.common.utils.format.NumberFormatUtils;
import com.evneren.gugu.component.ui.LikeView;
import com.evneren.gugu.data.component.qiniu.QiniuUrls;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.modules.user.view.UserAvatar;
import com.evneren.gugu.resource.R;
import com.evneren.lib.recyclerview.ItemBinder;
import com.evneren.lib.recyclerview.ViewHolderHelper;

/**
 * Binds the top comment of a thread; its replies use ReplyItemDelegate. listener may be null.
 */
public final class CommentItemDelegate extends ItemBinder<PostComment> {
    private final CommentAdapter.CommentListener listener;
    private final boolean showReply;

    public CommentItemDelegate(CommentAdapter.CommentListener listener, boolean showReply) {
        this.listener = listener;
        this.showReply = showReply;
    }

    @Override
    public final void convert(ViewHolderHelper holder, PostComment comment, int position) {
        UserAvatar avatarView = (UserAvatar) holder.findView(R.id.user_avatar);
        // The avatar URL is requested at a size of 36 by 36 through the image URL helper.
        avatarView.loadAvatarUri(QiniuUrls.serverImageUri(comment.getAvatar(), 36, 36));
        holder.setText(R.id.tv_name, comment.getNickName());
        holder.setText(R.id.tv_time, comment.getCreateTime());
        holder.setText(R.id.tv_content, comment.getMessage());

        TextView likeNumView = (TextView) holder.findView(R.id.tv_like);
        LikeView likeView = (LikeView) holder.findView(R.id.like_view);
        likeNumView.setText(NumberFormatUtils.formatWan(comment.getLikeNum()));
        // hasLike is an int flag, and only 1 shows the row as liked.
        likeView.setHasLike(comment.getHasLike() == 1);
        // The lambda captures this bind's comment and views, and each rebind replaces the click
        // handler.
        likeView.setOnClickListener(v -> onLikeClicked(comment, likeNumView, likeView));

        // showReply hides only the reply button. A tap on the row still reaches onReplyClick.
        holder.setVisible(R.id.tv_reply, showReply);
        holder.setOnClickListener(R.id.tv_reply, v -> onReplyClick(comment));
        holder.itemView.setOnClickListener(v -> onReplyClick(comment));
    }

    private void onLikeClicked(PostComment comment, TextView likeNumView, LikeView likeView) {
        // A liked comment stays liked; the row updates once the listener has sent the like.
        if (listener != null && comment.getHasLike() != 1 && !UiUtils.isRapidClick()) {
            // The listener decides when the callback runs. The callback reads getLikeNum() at that
            // moment, so the count shown is whatever the comment holds by then.
            listener.onCommentAnimate(comment, () -> {
                likeNumView.setText(NumberFormatUtils.formatWan(comment.getLikeNum()));
                likeView.setHasLike(true);
                likeView.playAnimation();
            });
        }
    }

    private void onReplyClick(PostComment comment) {
        if (listener != null && !UiUtils.isRapidClick()) {
            listener.onMoreClick(comment);
        }
    }

    @Override
    public final int getViewType(PostComment data) {
        // Every comment uses this one layout, whatever its data.
        return R.layout.item_post_comment_first;
    }
}
